/*
 * Closes the dialog whichever button fired it and does nothing else; the MoreActivity it holds is
 * never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.account.MoreActivity;

public class MoreDismissListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    public MoreDismissListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
