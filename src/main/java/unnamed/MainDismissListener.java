/*
 * Closes the dialog whichever button fired it and does nothing else; the MainActivity it holds is
 * never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.MainActivity;

public class MainDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
