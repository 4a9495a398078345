/*
 * Handles a picker wheel of BloodFatHealthActivity whose pick becomes the tens part of a decimal
 * reading. The four score listeners share pendingIndex, selectedIndex, currentValue and lastValue
 * on the activity. Each listener updates one part and recomputes pickedValue from all four, so
 * turning any wheel reuses the last picks of the others. A value above 30 opens a confirm dialog
 * and leaves the fields alone; otherwise the value goes into whichever field is being edited.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;

public class FirstScoreListener implements OnWheelChangedListener {
    final BloodFatHealthActivity activity;

    public FirstScoreListener(BloodFatHealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the wheel position and is used directly as an index into integerValues, so
        // that list must follow the wheel's item order.
        ScoreItem item = (ScoreItem) this.activity.integerValues.get(newValue);
        // The score is cast to int before it is stored, and only this part is multiplied by 10 in
        // the sum below.
        this.activity.pendingIndex = (int) item.getScore();
        float value = (this.activity.pendingIndex * 10) + this.activity.selectedIndex + this.activity.currentValue + this.activity.lastValue;
        // Rounding to two places removes float sum noise. For example, 2*10 + 5 + 0.3 + 0.04 can
        // sum to 25.339998, which rounds to 2534 and then becomes 25.34.
        this.activity.pickedValue = Math.round(value * 100.0f) / 100.0f;
        // The HighDanguchun field asks with dialog mode 2 and every other field with mode 1. The
        // dialog == null check stops a second dialog from opening while one is still showing, and
        // either way the method returns without writing the value.
        if (BloodFatHealthActivity.isEditingHighDanguchun(this.activity)) {
            if (this.activity.pickedValue > 30.0f) {
                if (this.activity.dialog == null) {
                    this.activity.showConfirmDialog(2, "");
                    return;
                }
                return;
            }
        } else if (this.activity.pickedValue > 30.0f) {
            if (this.activity.dialog == null) {
                this.activity.showConfirmDialog(1, "");
                return;
            }
            return;
        }
        // Only the first field found in edit, checked in this order, receives the new value.
        if (BloodFatHealthActivity.isEditingGanyou(this.activity)) {
            BloodFatHealthActivity.getGanyouText(this.activity).setText(String.valueOf(this.activity.pickedValue));
        } else if (BloodFatHealthActivity.isEditingDanguchun(this.activity)) {
            BloodFatHealthActivity.getDanguchunText(this.activity).setText(String.valueOf(this.activity.pickedValue));
        } else if (BloodFatHealthActivity.isEditingHighDanguchun(this.activity)) {
            BloodFatHealthActivity.getHighDanguchunText(this.activity).setText(String.valueOf(this.activity.pickedValue));
        } else if (BloodFatHealthActivity.isEditingLowDanguchun(this.activity)) {
            BloodFatHealthActivity.getLowDanguchunText(this.activity).setText(String.valueOf(this.activity.pickedValue));
        }
        if (BloodFatHealthActivity.getGanyouText(this.activity).getText().toString().equals("")) {
            BloodFatHealthActivity.getGanyouText(this.activity).setText("");
        } else if (BloodFatHealthActivity.getDanguchunText(this.activity).getText().toString().equals("")) {
            BloodFatHealthActivity.getDanguchunText(this.activity).setText("");
        } else if (BloodFatHealthActivity.getHighDanguchunText(this.activity).getText().toString().equals("")) {
            BloodFatHealthActivity.getHighDanguchunText(this.activity).setText("");
        } else if (BloodFatHealthActivity.getLowDanguchunText(this.activity).getText().toString().equals("")) {
            BloodFatHealthActivity.getLowDanguchunText(this.activity).setText("");
        }
    }
}
