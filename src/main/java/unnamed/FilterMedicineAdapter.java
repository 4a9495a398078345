/*
 * Binds a list of ScheduleEntry objects to select_medcine rows: "name(dosage)" goes over the
 * frequency text, and an already-added icon appears when status is 1. On construction it reads
 * every saved record through RecordDaoImpl and keeps their first-line titles in names. setItems
 * swaps in a new list, rebuilds the matching displayNames labels and redraws. Row views are
 * recycled through a FilterViewHolder kept in each view's tag.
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

public class FilterMedicineAdapter extends BaseAdapter {

	List items;
	private LayoutInflater inflater;
	private Context context;
	List medicines = null;
	RecordDao source;
	List names;
	List displayNames;

	public FilterMedicineAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		loadMedicines();
	}

	/**
	 * A record whose text has no newline makes substring throw; names then keeps only the titles
	 * read before that record.
	 */
	public void loadMedicines() {
		try {
			source = new RecordDaoImpl();
			medicines = source.loadAll(context);
			names = new ArrayList();
			// the first line of a saved record's text is its medicine title
			for (int i=0;i<medicines.size();i++) {
				names.add(((MindRecord) medicines.get(i)).getText().substring(0,((MindRecord) medicines.get(i)).getText().indexOf("\n")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The given list itself is kept, not copied. Every element must be a ScheduleEntry or the cast
	 * throws.
	 */
	public void setItems(List items) {
		this.items = items;
		displayNames = new ArrayList();
		for (int i=0;i<this.items.size();i++) {
			displayNames.add(((ScheduleEntry) this.items.get(i)).getName()+"("+((ScheduleEntry) this.items.get(i)).getDosage()+")");
		}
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
		FilterViewHolder holder = null;
		if (view == null) {
			holder = new FilterViewHolder(this);
			view = inflater.inflate(R.layout.select_medcine, null);
			holder.firstTitle = (TextView) view.findViewById(R.id.select_medcine_first_title);
			holder.secondTitle = (TextView) view.findViewById(R.id.select_medcine_second_title);
			holder.addIcon = (ImageView)view.findViewById(R.id.add_icon);
			view.setTag(holder);
		} else {
			holder = (FilterViewHolder)view.getTag();
		}
		// Both branches set the background, because a recycled row still carries the icon of the
		// entry it showed before.
		if (((ScheduleEntry) items.get(position)).getStatus()==1) {
			holder.addIcon.setBackgroundResource(R.drawable.mind_already_add);
		} else {
			holder.addIcon.setBackgroundResource(R.color.transparent);
		}
		holder.firstTitle.setText(((ScheduleEntry) items.get(position)).getName()+"("+((ScheduleEntry) items.get(position)).getDosage()+")");
		holder.secondTitle.setText(((ScheduleEntry) items.get(position)).getFrequency());

		return view;
	}

}
