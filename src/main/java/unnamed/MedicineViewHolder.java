/*
 * Holds one select_medcine row's title and icon views for MedicineAdapter's view recycling.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MedicineViewHolder {

	final MedicineAdapter adapter;
	TextView firstTitle;
	TextView secondTitle;
	ImageView addIcon;
	
	MedicineViewHolder(MedicineAdapter adapter) {
		this.adapter = adapter;
	}
}
