/*
 * Page listener for TraceActivity that reacts only to page selection; the scroll callbacks do
 * nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.telnotro.medicalapp.ui.trace.TraceActivity;

/**
 * 切换血糖时段页时，载入该时段的曲线
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	final TraceActivity activity;

	public PageChangeListener(TraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The index is stored before loadPage runs, so code reached from loadPage already sees the
		// new pageIndex.
		activity.pageIndex = position;
		activity.loadPage(position);
	}
}
