/*
 * Caches a city row's clickable layout and label, so HospitalListAdapter can reuse them from the
 * view tag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class HospitalViewHolder
{
	LinearLayout	layout;
    TextView text;
}
