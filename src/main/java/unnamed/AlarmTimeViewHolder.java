/*
 * Caches the title, icon and toggle views of one alarm time row so a recycled row skips
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * 状态保持器
 *
 */
 class AlarmTimeViewHolder {

	final AlarmTimeAdapter adapter;
	
	AlarmTimeViewHolder(AlarmTimeAdapter adapter) {
		this.adapter = adapter;
	}

	TextView title;
	ImageView icon;
	ToggleButton toggle;
}
