/*
 * Keeps AddMindActivity's selected hour in step with the hour wheel by storing the name of the
 * hourItems entry at the wheel's new index.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.mind.AddMindActivity;

/**
 * 小时选值轮的改变监听器
 *
 */
public class HourWheelListener implements OnWheelChangedListener {

	final AddMindActivity activity;
	
	public HourWheelListener(AddMindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		NamedItem item = (NamedItem) activity.hourItems.get(newValue);
		activity.selectedHour = item.getName();
	}

}
