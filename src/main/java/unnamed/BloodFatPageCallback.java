/*
 * Pull-to-refresh restarts the list at offset "0". Load-more starts at the number of items already
 * held, so with 20 loaded the next page of 10 starts at "20".
 */
package unnamed;

import com.telnotro.medicalapp.ui.knowledge.KnowBloodFatActivity;

/**
 * 知识库分类页的下拉刷新与加载更多（columnType 2，顶层 parentId "0"）
 */
public class BloodFatPageCallback implements ListLoadCallback {

	final KnowBloodFatActivity activity;

	public BloodFatPageCallback(KnowBloodFatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = "0";
		KnowBloodFatActivity.loadData(activity, activity.pageIndex, "10", "0", "2");
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex = String.valueOf(activity.items.size());
		KnowBloodFatActivity.loadData(activity, activity.pageIndex, "10", "0", "2");
	}

}
