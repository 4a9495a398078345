/*
 * Makes a click on the bound view start the list's load-more action through
 * XListView.triggerLoadMore.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.tools.customelistview.XListView;

/**
 * 点击触发列表加载更多
 */
public class XListViewClickListener implements View.OnClickListener {
	final XListView listView;

	public XListViewClickListener(final XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(final View v) {
        XListView.triggerLoadMore(listView);
	}
}
