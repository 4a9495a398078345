/*
 * Handles the units wheel of the glucose picker. It stores the selected score as the units digit,
 * then rebuilds, checks and displays the full reading from the shared digit fields.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;

/**
 * 监听数值滚动选择的监听事件
 */
public class BloodGlucoseLowChangeListener implements OnWheelChangedListener {

	final BloodGlucoseHealthActivity activity;
	
	public BloodGlucoseLowChangeListener(BloodGlucoseHealthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		ScoreItem item = activity.integerList.get(newValue);
		// Whole units digit; added to tens*10 and the decimal score to form values such as 12.5.
		activity.integerDigit = (int) item.getScore();
		activity.recordText = (String.valueOf(activity.hundredsDigit * 10 + activity.integerDigit + activity.decimalValue))
				.replace(".", "");
		if (Integer.parseInt(activity.recordText) > 333) {
			// 提示血糖值错误
			if (activity.dialog == null) {
				// The null check keeps a warning that is already on screen from being opened
				// again.
				activity.showValueLimitDialog();
			}
		} else if (activity.recordText.equals("00")) {
			// A reading of 0.0 yields "00"; "0" is shown rather than the decimal form.
			activity.valueText.setText("0");
		} else {
			activity.valueText.setText(String.valueOf(activity.hundredsDigit * 10 + activity.integerDigit + activity.decimalValue));
		}
	}
}
