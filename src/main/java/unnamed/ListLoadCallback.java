/*
 * Two no-argument hooks; implementers get only the event, with no page or state.
 */
package unnamed;

/**
 * XListView 的下拉刷新与加载更多监听
 */
public interface ListLoadCallback {

	void onRefresh();

	void onLoadMore();
}
