/*
 * Abstract base that gives order subclasses a shared bridge and a response listener.
 */
package unnamed;

/**
 * 服务下单的基类
 */
public abstract class InfoHandler {
	public DataBridge bridge;
	public ResponseListener service;

	public abstract void onInfo(String questionnaireId, String userId);

	public abstract void onInfoWithId(String orderId, String projectId, String doctorId);
}
