/*
 * Dialog button handler that dismisses the dialog and then finishes MainActivity, closing that
 * screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.MainActivity;

public class MainExitListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog is not left attached to a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
