/*
 * List adapter that shows each entry of a list of strings in the choose_textView of an
 * item_choose_list row; an item's position also serves as its id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.List;

/**
 * 科室
 */
public class StringListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public StringListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		// A recycled row is reused as it is and only a missing one is inflated; the text is set in
		// both cases, so a reused row never shows an old entry.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_choose_list, null);
		}
		((TextView) view.findViewById(R.id.choose_textView)).setText((String) items.get(position));
		return view;
	}
}
