/*
 * Caches the row layout and label of a choose-list row, so ChooseListAdapter can reuse them from
 * the view tag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class ChooseViewHolder
{

	LinearLayout layout;
    TextView text;

}
