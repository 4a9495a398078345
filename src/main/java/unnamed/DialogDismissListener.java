/*
 * Dialog button listener that dismisses the dialog whichever button was pressed; the which
 * argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.doctor.DoctorDetail;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    final DoctorDetail detail;

    public DialogDismissListener(DoctorDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
