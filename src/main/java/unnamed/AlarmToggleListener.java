/*
 * Flips the enabled flag of one AlarmItem when its row toggle is clicked and swaps the row icon to
 * match. It works on the adapter's list in place.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.R;

/*
 * 闹钟时间列表项的事件监听器
 */
 class AlarmToggleListener implements View.OnClickListener {

	final AlarmTimeAdapter adapter;
	private final int position;
	private final AlarmTimeViewHolder holder;

	AlarmToggleListener(AlarmTimeAdapter adapter, int position,
			AlarmTimeViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		// The branch follows the stored flag, not the toggle's checked state. For example, an
		// enabled item becomes disabled and gets the dim clock.
		if (((AlarmItem) adapter.items.get(position)).isEnabled()) {
			holder.icon.setImageResource(R.drawable.alarmclock);
			((AlarmItem) adapter.items.get(position)).setEnabled(false);
		} else {
			holder.icon.setImageResource(R.drawable.alarmclock_light);
			((AlarmItem) adapter.items.get(position)).setEnabled(true);
		}

	}
}
