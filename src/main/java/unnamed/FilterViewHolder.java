/*
 * Caches one select_medcine row's three views so that FilterMedicineAdapter can reuse them on
 * recycled rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder {

	final FilterMedicineAdapter adapter;
	TextView firstTitle;
	TextView secondTitle;
	ImageView addIcon;

	FilterViewHolder(FilterMedicineAdapter adapter) {
		this.adapter = adapter;
	}
}
