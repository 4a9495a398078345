/*
 * Adds a callback that reports the scrolled view to the list's scroll listener.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
    // 滚动监听
    void onScrolledView(View scrolledView);
}
