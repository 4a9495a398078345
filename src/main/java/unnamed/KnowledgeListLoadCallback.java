/*
 * On pull-to-refresh, reloads the knowledge list from offset 0. On load-more, fetches the next
 * page. In both cases the offset is kept in the activity's pageNo.
 */
package unnamed;

import com.telnotro.medicalapp.ui.knowledge.KnowledgeListActivity;

/**
 * 下拉与加载更多的回调
 *
 */
public class KnowledgeListLoadCallback implements ListLoadCallback {

	final KnowledgeListActivity activity;
	
	public KnowledgeListLoadCallback(KnowledgeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = "0";
		KnowledgeListActivity.loadKnowledgeFor(activity, 2, activity.pageNo, "10", "2", activity.columnType, activity.listId);
	}

	@Override
	public void onLoadMore() {
		int size = activity.items.size();
		// The offset is the number of items already shown; for example, 20 loaded items request
		// from offset 20.
		activity.pageNo = String.valueOf(size);
		KnowledgeListActivity.loadKnowledgeFor(activity, 2, activity.pageNo, "10", "2", activity.columnType, activity.listId);
	}

}
