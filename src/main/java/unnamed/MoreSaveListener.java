/*
 * Dialog button handler that passes its stored value to MoreActivity.startUpdateService and then
 * dismisses the dialog; the value is fixed when the listener is built.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.account.MoreActivity;

public class MoreSaveListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    private final String value;

    public MoreSaveListener(MoreActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startUpdateService(value);
        dialog.dismiss();
    }
}
