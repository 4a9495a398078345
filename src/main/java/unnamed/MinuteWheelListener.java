/*
 * Keeps AddMindActivity's selected minute in step with the minute wheel by storing the name of the
 * minuteItems entry at the wheel's new index.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.mind.AddMindActivity;

/**
 * 分钟选择轮的改变监听器
 *
 */
public class MinuteWheelListener implements OnWheelChangedListener{

	final AddMindActivity activity;
	
	public MinuteWheelListener(AddMindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		NamedItem item = (NamedItem) activity.minuteItems.get(newValue);
		activity.selectedMinute = item.getName();
	}

}
