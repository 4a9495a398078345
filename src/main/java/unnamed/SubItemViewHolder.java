/*
 * Caches a hospital row's clickable layout and label, so SubItemAdapter can reuse them from the
 * view tag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class SubItemViewHolder
{
	LinearLayout	layout;
    TextView text;
}
