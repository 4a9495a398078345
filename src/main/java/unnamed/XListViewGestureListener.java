/*
 * Accepts a scroll gesture only when its vertical movement is at least as large as its horizontal
 * movement.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telnotro.medicalapp.tools.customelistview.XListView;

/**
 * 仅在纵向滑动为主时处理滚动
 */
public class XListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	final XListView listView;

	public XListViewGestureListener(final XListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		// For example, distanceX 5 and distanceY 3 return false, while equal distances return
		// true.
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return super.onSingleTapUp(e);
	}

}
