/*
 * Shared listener for the year, month and day wheels of the glucose date picker. Any change on any
 * of them makes the activity recompute the day wheel from all three, regardless of which wheel
 * moved or its old and new positions.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;

// 滚动选择时间监听事件
public class BloodGlucoseWheelsListener implements OnWheelChangedListener {

	// 年月日的选择框
	private final WheelView firstWheel;
	private final WheelView secondWheel;
	private final WheelView thirdWheel;
	final BloodGlucoseHealthActivity activity;
	
	public BloodGlucoseWheelsListener(BloodGlucoseHealthActivity activity, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel) {
		this.activity = activity;
		this.firstWheel = firstWheel;
		this.secondWheel = secondWheel;
		this.thirdWheel = thirdWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateDayWheel(firstWheel, secondWheel, thirdWheel);
	}
}
