/*
 * Dialog click listener that only closes the dialog; it keeps a reference to the activity it was
 * built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.mind.SelectMedicineActivity;

/**
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
public class MedicineDismissClickListener implements DialogInterface.OnClickListener{

	final SelectMedicineActivity activity;
	public MedicineDismissClickListener(SelectMedicineActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so the positive, negative and neutral buttons all act
		// alike.
		dialog.dismiss();
	}

}
