/*
 * Synchronized, so concurrent first calls create only one instance, and initList runs once right
 * after creation.
 */
package unnamed;

/**
 * 全进程共用一个医生数据桥(DoctorPresenter)，首次取用时创建
 */
public class BridgeProvider {
	private static DataBridge bridge;

	public static synchronized DataBridge getBridge() {
		if (bridge == null) {
			bridge = new DoctorPresenter();
			bridge.initList();
		}
		return bridge;
	}
}
