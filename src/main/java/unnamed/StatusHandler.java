/*
 * Abstract base whose onStatus subclasses implement for a record, a project code and a user id,
 * with the public bridge and listener.
 */
package unnamed;

/**
 * 服务申请的基类
 */
public abstract class StatusHandler {
	public DataBridge bridge;
	public MessageListener service;

	public abstract void onStatus(MedicalRecord project, String projectCode, String userId);
}
