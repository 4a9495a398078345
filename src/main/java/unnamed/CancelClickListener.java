/*
 * Dialog button listener whose click only dismisses the dialog that fired it, holding the
 * DetailsActivity it was built for.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    final DetailsActivity activity;

    public CancelClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
