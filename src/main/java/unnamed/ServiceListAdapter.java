/*
 * Shows each element of the list, cast to MedicalRecord, as a row with its path and a price line
 * built from its upload state and address.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生的服务列表：服务名和价格
 */
public class ServiceListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ServiceListAdapter(Context context, List items) {
		this.context = context;
		// A null list becomes an empty one, so getCount works; setItems stores its argument as
		// given.
		this.items = (items == null ? new ArrayList() : items);
	}

	public void setItems(List list) {
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Recycled views are filled again on every call, and findViewById runs on each bind
			// because no holder is kept.
			view = LayoutInflater.from(context).inflate(R.layout.item_mind_list, null);
		}
		// Each element must be a MedicalRecord or this cast throws. Upload state 0 shows "免费"; any
		// other value shows the address followed by "元".
		MedicalRecord item = (MedicalRecord) items.get(position);
		((TextView) view.findViewById(R.id.tv_item_mindlist_medicine)).setText(item.getPath());
		((TextView) view.findViewById(R.id.tv_item_mindlist_medicine_part2))
				.setText(item.getUploadState() == 0 ? "免费" : item.getAddress() + "元");
		return view;
	}
}
