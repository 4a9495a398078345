/*
 * Dialog button handler for the range warning. It moves the hundreds wheel to index 3 and the
 * other two wheels to 0. It writes "300", the highest value the listeners accept without warning,
 * into the field being edited. Finally it closes the dialog and clears the activity's reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;

// 重置监听事件
public class BloodPressureResetListener implements DialogInterface.OnClickListener {

	final BloodPressureHealthActivity activity;

	public BloodPressureResetListener(BloodPressureHealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.hundredsWheel.setCurrentItem(3);
		activity.integerWheel.setCurrentItem(0);
		activity.decimalWheel.setCurrentItem(0);
		if (BloodPressureHealthActivity.isShrinkEditing(activity)) {
			activity.shrinkText.setText("300");
		} else if (BloodPressureHealthActivity.isDiastolicEditing(activity)) {
			activity.diastolicText.setText("300");
		}
		dialog.dismiss();
		activity.dialog = null;
	}
}
