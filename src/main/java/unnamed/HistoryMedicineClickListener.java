/*
 * Unless a reminder is being edited, a row whose PressureMedicineItem label "name(dosage)" equals
 * the first line of any saved record in activity.medicines is refused, and the shared duplicate
 * dialog is shown instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.mind.MindListActivity;
import com.telnotro.medicalapp.ui.mind.SelectMedicineActivity;

/**
 * Row click in the blood-pressure list. It hands the chosen PressureMedicineItem back through setResult
 * and finishes the activity.
 */
public class HistoryMedicineClickListener implements AdapterView.OnItemClickListener{

	final SelectMedicineActivity activity;
	public HistoryMedicineClickListener(SelectMedicineActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (!MindListActivity.isEditingMind) {
			try {
				// refuse a medicine that already has a reminder
				for (int i=0;i<activity.medicines.size();i++) {
					// The record title is its text before the first newline, so an item "B" with
					// dosage "10mg" matches a record starting "B(10mg)\n". A text with no newline
					// throws inside substring, and the catch lets the selection proceed.
					if (((MindRecord) activity.medicines.get(i)).getText().substring(0,((MindRecord) activity.medicines.get(i)).getText().indexOf("\n")).equals(((PressureMedicineItem) activity.bloodPressureItems.get(position)).getName()+"("+((PressureMedicineItem) activity.bloodPressureItems.get(position)).getDosage()+")")) {
						// The duplicate dialog is created the first time it is needed and reused
						// afterwards.
						if (SelectMedicineActivity.getMessageDialog(activity)==null) {
							SelectMedicineActivity.createDuplicateDialog(activity);
						}
						SelectMedicineActivity.getMessageDialog(activity).show();
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SelectMedicineActivity.fromMindList = true;
		TextView goodsname_txt = (TextView) view.findViewById(R.id.select_medcine_first_title);
	    TextView chemistryname_txt = (TextView) view.findViewById(R.id.select_medcine_second_title);
	    // The result extras are added to the intent that launched the activity rather than to a
	    // new one.
	    Intent intent = activity.getIntent();
	    Bundle bundle = new Bundle();
	    bundle.putString("medicine_name", goodsname_txt.getText().toString());
	    bundle.putString("ChemistryName", chemistryname_txt.getText().toString());
	    // Appending "" turns the note into a String, so a null note is sent as the text "null".
	    bundle.putString("id", ((PressureMedicineItem) activity.bloodPressureItems.get(position)).getNote()+"");
	    intent.putExtras(bundle);
	    activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}
