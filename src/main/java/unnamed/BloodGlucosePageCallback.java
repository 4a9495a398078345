/*
 * Refresh resets the activity's pageIndex to "0" and reloads. Load-more sets pageIndex to the
 * current item count, such as "30" after three full pages, and requests the next 10 items.
 */
package unnamed;

import com.telnotro.medicalapp.ui.knowledge.KnowBloodGlucoseActivity;

/**
 * 知识库分类页的下拉刷新与加载更多（columnType 3，顶层 parentId "0"）
 */
public class BloodGlucosePageCallback implements ListLoadCallback {

	final KnowBloodGlucoseActivity activity;

	public BloodGlucosePageCallback(KnowBloodGlucoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = "0";
		KnowBloodGlucoseActivity.loadData(activity, activity.pageIndex, "10", "0", "3");
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex = String.valueOf(activity.items.size());
		KnowBloodGlucoseActivity.loadData(activity, activity.pageIndex, "10", "0", "3");
	}

}
