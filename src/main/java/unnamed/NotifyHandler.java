/*
 * Abstract base that gives doctor lookup subclasses a shared bridge and a doctor-selection
 * listener.
 */
package unnamed;

/**
 * 按医生码查找医生的基类
 */
public abstract class NotifyHandler {
	public DataBridge bridge;
	public DoctorSelectListener service;

	public abstract void onNotify(String doctorCode, String userId, String projectCode);
}
