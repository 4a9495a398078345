/*
 * Wraps an item click listener and forwards only clicks on content rows, never on the first or
 * last adapter position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.tools.customelistview.XListView;

/**
 * 过滤首尾项的列表项点击监听
 */
public class XListViewItemClickListener implements AdapterView.OnItemClickListener {

	final XListView listView;
	private final AdapterView.OnItemClickListener wrappedListener;

	public XListViewItemClickListener(final XListView listView,
			final AdapterView.OnItemClickListener listener) {
		this.listView = listView;
		this.wrappedListener = listener;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		boolean empty = listView.getAdapter() == null
				|| listView.getAdapter().getCount() <= 0;

		// With an adapter count of 12, only positions 1 through 10 are forwarded. With a count of
		// 2 or less, no position passes.
		boolean contentClicked = position > 0
				&& listView.getAdapter() != null
				&& position < listView.getAdapter().getCount() - 1;
        // 仅在点击内容项时转发给外部监听
		if (contentClicked && !empty) {
			wrappedListener.onItemClick(parent, view, position, id);
		}
	}
}
