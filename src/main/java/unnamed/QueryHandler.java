/*
 * Abstract base for paged doctor loading; subclasses share the bridge, both views and itemList.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 分页加载医生列表的基类
 */
public abstract class QueryHandler {
	public DataBridge bridge;
	public DoctorPageView pageView;
	public DoctorListView listView;
	public List itemList;

	public abstract void loadDoctors(RequestParams params, int page, int refresh);
}
