/*
 * Abstract base for loading a list: subclasses implement onSession and work with the public
 * bridge, listener and item list fields.
 */
package unnamed;

import java.util.List;

/**
 * 加载科室列表的基类
 */
public abstract class SessionHandler {
	public DataBridge bridge;
	public DoctorListView listener;
	public List itemList;

	public abstract void onSession();
}
