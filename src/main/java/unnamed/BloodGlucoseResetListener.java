/*
 * Dialog button handler that moves all three glucose digit wheels to index 3 and then closes the
 * dialog. It clears the activity's dialog field, so a later out-of-range reading can warn again.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;

// 重置监听事件
public class BloodGlucoseResetListener implements DialogInterface.OnClickListener {

	final BloodGlucoseHealthActivity activity;

	public BloodGlucoseResetListener(BloodGlucoseHealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.hundredsWheel.setCurrentItem(3);
		activity.integerWheel.setCurrentItem(3);
		activity.decimalWheel.setCurrentItem(3);
		dialog.dismiss();
		activity.dialog = null;
	}
}
