/*
 * Pager listener that, when a page is selected, stores its position as the activity's stateIndex
 * and loads that state; the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.telnotro.medicalapp.ui.trace.TracePressureActivity;

/**
 * 切换血压时段页时，载入该时段的曲线
 */
public class TracePageChangeListener implements ViewPager.OnPageChangeListener {
	final TracePressureActivity activity;

	public TracePageChangeListener(TracePressureActivity activity) {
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
		// stateIndex is set before loadState runs, so it already holds the new position while that
		// state loads.
		activity.stateIndex = position;
		activity.loadState(position);
	}
}
