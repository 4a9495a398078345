/*
 * Handles the units wheel of the blood pressure picker. It stores the selected score in
 * currentValue and writes the three-digit reading into whichever of shrinkText or diastolicText is
 * being edited. It then parses the reading into selectedValue and warns when it is above 300.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;

/**
* 监听个位滚动选择的监听事件
*/
public class BloodPressureDecimalChangeListener implements OnWheelChangedListener {
	final BloodPressureHealthActivity activity;

	public BloodPressureDecimalChangeListener(BloodPressureHealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		ScoreItem item = activity.decimalList.get(newValue);
		activity.currentValue = item.getScore();
		if (BloodPressureHealthActivity.isShrinkEditing(activity)) {
			// Built as text: decimalPart*10 + integerPart gives the leading digits and
			// currentValue, with ".0" stripped, gives the last, so 1, 2 and 5.0 give "12" + "5" =
			// "125".
			activity.shrinkText.setText(String.valueOf(activity.decimalPart * 10 + activity.integerPart)
					+ String.valueOf(activity.currentValue).replace(".0", ""));
		} else if (BloodPressureHealthActivity.isDiastolicEditing(activity)) {
			activity.diastolicText.setText(String.valueOf(activity.decimalPart * 10 + activity.integerPart)
					+ String.valueOf(activity.currentValue).replace(".0", ""));
		}
		// The same string is parsed again so that the limit is checked even when neither field is
		// in edit mode.
		activity.selectedValue = Integer.parseInt(String.valueOf(activity.decimalPart * 10 + activity.integerPart)
				+ String.valueOf(activity.currentValue).replace(".0", ""));
		if (activity.selectedValue > 300) {
			if (activity.dialog == null) {
				activity.showRangeWarning();
			}
		} else {
			// All wheels at zero give "00". Only one field is normalised per change, with
			// shrinkText checked first.
			if (activity.shrinkText.getText().toString().equals("00")) {
				activity.shrinkText.setText("0");
			} else if (activity.diastolicText.getText().toString().equals("00")) {
				activity.diastolicText.setText("0");
			}
		}
	}
}
