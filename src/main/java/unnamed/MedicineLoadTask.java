/*
 * Starts the medicine-list request that fits the activity's medicine style. For style "1" the
 * visible list view decides the request type: the usage list uses the usage type, the medicine
 * list uses the other usage type, and nothing loads if neither is visible. Styles "2" and "3" set
 * the matching header title and request with -2 or -3. Any other style does nothing.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.mind.SelectMedicineActivity;

public class MedicineLoadTask implements Runnable{

	final SelectMedicineActivity activity;
	public MedicineLoadTask(SelectMedicineActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if (SelectMedicineActivity.getMedicineStyle(activity).equals("1")) {
			if (activity.usageListView.getVisibility()==View.VISIBLE) {
				SelectMedicineActivity.loadMedicines(activity, SelectMedicineActivity.getUsageType(activity),SelectMedicineActivity.getMedicineStyle(activity));
			} else if(activity.medicineListView.getVisibility()==View.VISIBLE) {
				SelectMedicineActivity.loadMedicines(activity, SelectMedicineActivity.getOtherUsageType(activity),SelectMedicineActivity.getMedicineStyle(activity));
			}
		} else if (SelectMedicineActivity.getMedicineStyle(activity).equals("2")) {
			activity.setHeaderTitle(R.string.blood_pressure_title);
			SelectMedicineActivity.loadMedicines(activity, -2,SelectMedicineActivity.getMedicineStyle(activity));
		} else if (SelectMedicineActivity.getMedicineStyle(activity).equals("3")) {
			activity.setHeaderTitle(R.string.blood_fat_title);
			SelectMedicineActivity.loadMedicines(activity, -3,SelectMedicineActivity.getMedicineStyle(activity));
		}
	}
}
