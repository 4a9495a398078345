/*
 * Backs the first-level list of the choice popup with Province entries, drawing each row's name
 * and painting the row marked by selectItem gray while other rows stay transparent.
 * DistrictItemClick first swaps the list in with setItems and then calls selectItem, so the
 * highlighted index points into the list it was chosen from.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省
 */
@SuppressLint("ResourceAsColor")
public class ChooseListAdapter extends BaseAdapter
{

    private Context context;
    private List items;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is gray until selectItem is
     * called.
     */
    private int selected = -1;

    public ChooseListAdapter(Context context, List items)
    {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = (items == null ? new ArrayList() : items);
    }
    
    /**
     * Records the index for highlighting and returns that element cast to Province. It does not
     * call notifyDataSetChanged itself, so the gray row appears on the next redraw. An index
     * outside the list throws from List.get.
     */
    public Province selectItem(int i)
    {
        selected = i;
        return (Province)items.get(i);
    }

    public void setItems(List list)
    {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	Province item = (Province)items.get(position);
        ChooseViewHolder chooseViewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_list, null);
            chooseViewHolder = new ChooseViewHolder();
            // The holder is kept as the view's tag, so recycled rows skip the findViewById
            // lookups.
            convertView.setTag(chooseViewHolder);
            chooseViewHolder.layout=(LinearLayout)convertView.findViewById(R.id.item_choose_layout1);
            chooseViewHolder.text = (TextView) convertView.findViewById(R.id.choose_textView);
        }
        else
        {
        	chooseViewHolder = (ChooseViewHolder) convertView.getTag();
        }
        if (item !=null)
        {
            // Recycled rows need their background reset; otherwise a view reused from the selected
            // position would stay gray.
            if (selected == position)
                chooseViewHolder.layout.setBackgroundColor(Color.GRAY);
            else
                chooseViewHolder.layout.setBackgroundColor(Color.TRANSPARENT);
            chooseViewHolder.text.setText(item.name);
        }
        return convertView;
    }

}
