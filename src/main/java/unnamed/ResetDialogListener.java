/*
 * Click handler for a BloodFatHealthActivity dialog that moves the four value wheels back to fixed
 * positions (3, 0, 0, 0) and writes "30.0" into a field. It then dismisses the dialog and clears
 * the activity's dialog reference. The mode given at construction decides which field is written.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;

public class ResetDialogListener implements DialogInterface.OnClickListener {
    private final int mode;
    final BloodFatHealthActivity activity;

    public ResetDialogListener(BloodFatHealthActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 1 checks Ganyou, Danguchun and LowDanguchun in that order and writes only the first
        // one in edit. HighDanguchun is not in this chain.
        if (this.mode == 1) {
            this.activity.wheelHundreds.setCurrentItem(3);
            this.activity.wheelTemper.setCurrentItem(0);
            this.activity.wheelDecimal.setCurrentItem(0);
            this.activity.wheelDecimalSecond.setCurrentItem(0);
            if (BloodFatHealthActivity.isEditingGanyou(this.activity)) {
                BloodFatHealthActivity.getGanyouText(this.activity).setText("30.0");
            } else if (BloodFatHealthActivity.isEditingDanguchun(this.activity)) {
                BloodFatHealthActivity.getDanguchunText(this.activity).setText("30.0");
            } else if (BloodFatHealthActivity.isEditingLowDanguchun(this.activity)) {
                BloodFatHealthActivity.getLowDanguchunText(this.activity).setText("30.0");
            }
        } else if (this.mode == 2) {
            this.activity.wheelHundreds.setCurrentItem(3);
            this.activity.wheelTemper.setCurrentItem(0);
            this.activity.wheelDecimal.setCurrentItem(0);
            this.activity.wheelDecimalSecond.setCurrentItem(0);
            BloodFatHealthActivity.getHighDanguchunText(this.activity).setText("30.0");
        }
        dialog.dismiss();
        // Clearing the reference lets the score listeners, which open a dialog only while this is
        // null, open one again.
        this.activity.dialog = null;
    }
}
