/*
 * Dialog click handler that saves the entered blood fat values. It builds a ServiceItem from the
 * selected record, the chosen date, the four entered values and a fresh UUID, then inserts it into
 * recordStore. After that, it either uploads the item for the logged-in user or marks it with
 * count 0. After a successful insert, it clears the wheels, fields and date text for the next
 * entry.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;

import java.util.UUID;

public class SaveClickListener implements DialogInterface.OnClickListener {
    final BloodFatHealthActivity activity;

    public SaveClickListener(BloodFatHealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface clickedDialog, int clickedButtonId) {
        // The static flag is cleared first, so it reads false even if the save below fails.
        BloodFatHealthActivity.wheelShowing = false;
        clickedDialog.dismiss();
        // A new UUID on every click gives each saved record its own identifier, passed as the last
        // constructor argument.
        String uuid = UUID.randomUUID().toString();
        ServiceItem record = new ServiceItem(this.activity.selectedRecord.getId(), this.activity.selectedRecord.getNameAlias(), this.activity.selectedDate,
                BloodFatHealthActivity.getGanyouValue(this.activity), BloodFatHealthActivity.getDanguchunValue(this.activity),
                BloodFatHealthActivity.getHighDanguchunValue(this.activity), BloodFatHealthActivity.getLowDanguchunValue(this.activity),
                this.activity.selectedRecord.getCount(), uuid);
        boolean res = false;
        try {
            // res only becomes true through insertRecord. If insertRecord throws, res stays false
            // and the failure toast runs, but an exception after a successful insert still leaves
            // res true.
            res = this.activity.recordStore.insertRecord(this.activity, record);
            if (LoginChecker.isLoggedIn(this.activity)) {
                // getString falls back to an empty user id when login_userid is not stored.
                this.activity.saveRecord(this.activity.preferences.getString("login_userid", ""), record);
            } else {
                // Without a login, the stored record gets count 0, the same value SaveCallback
                // stores when an upload fails.
                record.setCount(0);
                this.activity.recordStore.updateUploadState(this.activity, record.getNote(), record.getCount());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only a successful insert resets the form: the wheels, the four fields back to "0", the
        // held values, and the date text with its gray color.
        if (res) {
            this.activity.showToast("");
            BloodFatHealthActivity.resetWheelsOf(this.activity);
            BloodFatHealthActivity.getGanyouText(this.activity).setText("0");
            BloodFatHealthActivity.getDanguchunText(this.activity).setText("0");
            BloodFatHealthActivity.getHighDanguchunText(this.activity).setText("0");
            BloodFatHealthActivity.getLowDanguchunText(this.activity).setText("0");
            BloodFatHealthActivity.clearValuesOf(this.activity);
            this.activity.dateText.setText("");
            this.activity.dateText.setTextColor(this.activity.getResources().getColor(R.color.record_text_gray));
            return;
        }
        this.activity.showToast("");
    }
}
