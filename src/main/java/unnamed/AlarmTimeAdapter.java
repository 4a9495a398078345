/*
 * Backs the reminder time list, where each row shows an AlarmItem as a label, a toggle and a clock
 * icon that is lit or dim to match the enabled flag. Row views are recycled through
 * AlarmTimeViewHolder. Each toggle gets an AlarmToggleListener that flips the flag in the shared
 * items list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟时间列表适配器
 *
 */
public class AlarmTimeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	List items = new ArrayList();

	public AlarmTimeAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem; AlarmToggleListener reads items directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlarmTimeViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new AlarmTimeViewHolder(this);
			convertView = inflater.inflate(R.layout.add_mind_time_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.add_mind_time_list_item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.add_mind_time_list_item_image);
			holder.toggle = (ToggleButton) convertView.findViewById(R.id.add_mind_time_list_item_toggle);
			convertView.setTag(holder);
		} else {
			holder = (AlarmTimeViewHolder) convertView.getTag();
		}
		//设置闹钟状态
		boolean status=((AlarmItem)items.get(position)).isEnabled();
		holder.toggle.setChecked(status);
		holder.title.setText(((AlarmItem)items.get(position)).getLabel());
		// A fresh listener is set on every bind because a recycled view may now show a different
		// position.
		holder.toggle.setOnClickListener(new AlarmToggleListener(this, position, holder));
		
		if(status){
			holder.icon.setImageResource(R.drawable.alarmclock_light);
		}else{
			holder.icon.setImageResource(R.drawable.alarmclock);
		}
		return convertView;
	}
}
