/*
 * Binds MedicineEntry objects to select_medcine rows. The first title shows "name(dosage)", the
 * second shows the frequency, and the add icon shows mind_already_add when status is 1. setItems
 * replaces the list and redraws. Recycled rows keep their MedicineViewHolder in the tag, so
 * findViewById runs only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

public class MedicineAdapter extends BaseAdapter {

	/**
	 * The constructor overwrites this empty list with its argument, so a null argument leaves
	 * items null and getCount would throw.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;

	public MedicineAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MedicineViewHolder holder = null;
		if (view == null) {
			holder = new MedicineViewHolder(this);
			view = inflater.inflate(R.layout.select_medcine, null);
			holder.firstTitle = (TextView) view.findViewById(R.id.select_medcine_first_title);
			holder.secondTitle = (TextView) view.findViewById(R.id.select_medcine_second_title);
			holder.addIcon = (ImageView)view.findViewById(R.id.add_icon);
			view.setTag(holder);
		} else {
			holder = (MedicineViewHolder)view.getTag();
		}
		// Both branches set the background because a recycled view keeps its previous icon. Status
		// 1 is set by MedicineLoadCallback when a saved reminder has the same label.
		if (((MedicineEntry) items.get(position)).getStatus()==1) {
			holder.addIcon.setBackgroundResource(R.drawable.mind_already_add);
		} else {
			holder.addIcon.setBackgroundResource(R.color.transparent);
		}
		holder.firstTitle.setText(((MedicineEntry) items.get(position)).getName()+"("+((MedicineEntry) items.get(position)).getDosage()+")");
		holder.secondTitle.setText(((MedicineEntry) items.get(position)).getFrequency());

		return view;
	}

}
