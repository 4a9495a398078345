/*
 * Before the first draw, stores the header content height in the list and then removes itself, so
 * this runs once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.telnotro.medicalapp.tools.customelistview.XListView;

/**
 * 绘制前记录列表头部内容高度
 */
public class XListViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final XListView listView;

	public XListViewPreDrawListener(final XListView listView) {
		this.listView = listView;
	}
	@Override
	public boolean onPreDraw() {
		XListView.setRefreshHeight(listView, XListView.getHeaderContent(listView).getHeight());

		listView.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning false cancels this draw pass, so the next pass draws with the stored height.
		return false;
	}
}
