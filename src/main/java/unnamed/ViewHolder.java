package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final MedicineAdapter2 adapter;
    ImageView iconView;
    TextView subtitleView;
    TextView titleView;

    ViewHolder(MedicineAdapter2 adapter) {
        this.adapter = adapter;
    }
}
