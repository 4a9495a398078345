/*
 * Caches one select_medcine row's three views so that SearchMedicineAdapter can reuse them on
 * recycled rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {

	final SearchMedicineAdapter adapter;
	TextView firstTitle;
	TextView secondTitle;
	ImageView addIcon;

	SearchViewHolder(SearchMedicineAdapter adapter) {
		this.adapter = adapter;
	}
}
