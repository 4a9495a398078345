/*
 * Opens the time wheel for the tapped reminder row of AddMindActivity, records that row as the one
 * being edited and resets the chosen hour and minute.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.mind.AddMindActivity;

/**
 * 心情提醒时间项的点击监听
 *
 */
public class AddMindItemClickListener implements AdapterView.OnItemClickListener {

	final AddMindActivity activity;
	
	public AddMindItemClickListener(AddMindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, long id) {
		activity.editIndex = position;
		AnimationHelper.wvPushUpOut(activity.wheelLayout,activity);
		activity.wheelTimeLayout.setVisibility(View.VISIBLE);
		activity.wheelLayout.setVisibility(View.VISIBLE);
		// Selection starts at entry 9 of hourItems and entry 30 of minuteItems until the wheel
		// listeners overwrite them.
		activity.selectedHour = ((NamedItem) activity.hourItems.get(9)).getName();
		activity.selectedMinute = ((NamedItem) activity.minuteItems.get(30)).getName();
	}

}
