/*
 * Dialog button handler that only dismisses the dialog; the which argument and the stored
 * MainActivity are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.MainActivity;

public class MainDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
