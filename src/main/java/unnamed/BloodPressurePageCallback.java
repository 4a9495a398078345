/*
 * Both callbacks write pageIndex on the activity before loading: "0" for a refresh, or the current
 * item count for load-more. With 10 items shown, the next request starts at offset "10" with a
 * page size of 10.
 */
package unnamed;

import com.telnotro.medicalapp.ui.knowledge.KnowBloodPressureActivity;

/**
 * 知识库分类页的下拉刷新与加载更多（columnType 1，顶层 parentId "0"）
 */
public class BloodPressurePageCallback implements ListLoadCallback {

	final KnowBloodPressureActivity activity;

	public BloodPressurePageCallback(KnowBloodPressureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = "0";
		KnowBloodPressureActivity.loadData(activity, activity.pageIndex, "10", "0", "1");
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex = String.valueOf(activity.items.size());
		KnowBloodPressureActivity.loadData(activity, activity.pageIndex, "10", "0", "1");
	}

}
