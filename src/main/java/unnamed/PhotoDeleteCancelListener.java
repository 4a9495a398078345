/*
 * Dialog button handler for the photo list screen whose only action is to dismiss its dialog;
 * selection and edit mode stay unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;

public class PhotoDeleteCancelListener implements DialogInterface.OnClickListener {
    final PhotoListActivity activity;

    public PhotoDeleteCancelListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
