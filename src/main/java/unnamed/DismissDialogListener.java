/*
 * A button listener that only dismisses the clicked dialog; the activity passed in is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(SearchDoctorActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
