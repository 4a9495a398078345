/*
 * Handles the hundreds wheel of the blood pressure picker. The selected score becomes decimalPart,
 * the leading digit of the reading. The reading is then rebuilt with integerPart and currentValue,
 * shown in the field under edit, and checked against 300.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;

/**
 * 监听百位滚动选择的监听事件
 */
public class BloodPressureHighChangeListener implements OnWheelChangedListener {
	final BloodPressureHealthActivity activity;
	
	public BloodPressureHighChangeListener(BloodPressureHealthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Looked up in integerList, the list the tens listener also reads, so this wheel's
		// positions must be valid indexes there.
		ScoreItem item = activity.integerList.get(newValue);
		activity.decimalPart = (int) item.getScore();
		if (BloodPressureHealthActivity.isShrinkEditing(activity)) {
			// 选择完百位之后，设置收缩压编辑框的内容
			activity.shrinkText.setText(String.valueOf(activity.decimalPart * 10 + activity.integerPart)
					+ String.valueOf(activity.currentValue).replace(".0", ""));
		} else if (BloodPressureHealthActivity.isDiastolicEditing(activity)) {
			// 否则设置舒张压编辑框的内容
			activity.diastolicText.setText(String.valueOf(activity.decimalPart * 10 + activity.integerPart)
					+ String.valueOf(activity.currentValue).replace(".0", ""));
		}
		// For example, decimalPart 3, integerPart 1 and currentValue 0.0 give "31" + "0" = 310.
		// That is above 300, so the warning opens if no dialog is showing.
		activity.selectedValue = Integer.parseInt(String.valueOf(activity.decimalPart * 10 + activity.integerPart)
				+ String.valueOf(activity.currentValue).replace(".0", ""));
		if (activity.selectedValue > 300) {
			if (activity.dialog == null) {
				activity.showRangeWarning();
			}
		} else {
			// Zero on every wheel makes the edited text "00", which is shown as "0".
			if (activity.shrinkText.getText().toString().equals("00")) {
				activity.shrinkText.setText("0");
			} else if (activity.diastolicText.getText().toString().equals("00")) {
				activity.diastolicText.setText("0");
			}
		}
	}
}
