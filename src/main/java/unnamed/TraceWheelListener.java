/*
 * Listener for the two history wheels on the trace screen. Each change makes the activity
 * recompute the selected month from both wheels, so one instance can serve both.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.trace.TraceActivity;

// 历史记录的时间显示
public class TraceWheelListener implements OnWheelChangedListener {

	private final WheelView firstWheel;
	private final WheelView secondWheel;
	final TraceActivity activity;
	
	public TraceWheelListener(TraceActivity activity, WheelView firstWheel, WheelView secondWheel) {
		this.activity = activity;
		this.firstWheel = firstWheel;
		this.secondWheel = secondWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateSelectedMonth(firstWheel, secondWheel);
	}
}
