/*
 * Keeps the activity's currentRecord in step with the period wheel by taking the stateList entry
 * at the selected index; the save listener later reads its id and count from it.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;

/**
 * 选择时间段的监听事件
 */
public class BloodGlucoseItemChangeListener implements OnWheelChangedListener {
	final BloodGlucoseHealthActivity activity;
	
	public BloodGlucoseItemChangeListener(BloodGlucoseHealthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.currentRecord = activity.stateList.get(newValue);
	}

}
