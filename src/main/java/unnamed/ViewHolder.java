/*
 * Caches one icon and two text views for a row of PressureMedicineAdapter, along with a reference
 * to that adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final PressureMedicineAdapter adapter;
    ImageView iconView;
    TextView subtitleView;
    TextView titleView;

    ViewHolder(PressureMedicineAdapter adapter) {
        this.adapter = adapter;
    }
}
