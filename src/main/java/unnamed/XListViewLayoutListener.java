/*
 * Runs once after the first layout: it stores the header content height in the list, then starts a
 * header refresh.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.telnotro.medicalapp.tools.customelistview.XListView;

/**
 * 布局完成后记录列表头部内容高度
 */
public class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	public XListViewLayoutListener(final XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		XListView.setRefreshHeight(listView, XListView.getHeaderContent(listView).getHeight());
        // The refresh is triggered only after the height is set. The listener then removes itself
        // so later layouts don't repeat this.
        XListView.triggerHeaderRefresh(listView);
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
