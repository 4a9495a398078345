/*
 * Second-level adapter of the choice popup, listing City entries. Each bound row gets a
 * HospitalItemClick that carries its position. That listener writes selected back into this
 * adapter and uses view, activity and items to fill the third list, which is why those fields are
 * package-visible.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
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
 * 市
 */
@SuppressLint("ResourceAsColor")
public class HospitalListAdapter extends BaseAdapter
{
    Activity activity;
    /**
     * Province index passed in by DistrictItemClick.
     */
    private int position;
    HospitalViewHolder holder;
    /**
     * Popup root view in which HospitalItemClick looks up the third list.
     */
    View view;
    List items;

    public HospitalListAdapter(View view, Activity activity, List list, int position)
    {
    	this.position = position;
    	this.view = view;
        this.activity = activity;
        items = (list == null ? new ArrayList() : list);
    }

    /**
     * -1 leaves every row transparent until a row is clicked.
     */
    int selected = -1;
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        City city = (City)items.get(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_list1, null);
            holder = new HospitalViewHolder();
            convertView.setTag(holder);
            holder.text = (TextView) convertView.findViewById(R.id.choose_textView1);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.clicklist);
        }
        else
        {
        	holder = (HospitalViewHolder) convertView.getTag();
        }
        // The background is set on every bind, even for a null city, so a recycled row never keeps
        // a stale highlight.
        if (selected == position)
            holder.layout.setBackgroundColor(Color.GRAY);
        else
        	holder.layout.setBackgroundColor(Color.TRANSPARENT);
        if (city != null)
        {
        	holder.text.setText(city.getName());
        	// A fresh listener on each bind ties the click to the current position, not to the one
        	// the recycled view first showed.
        	holder.layout.setOnClickListener(new HospitalItemClick(this, position));
        }
        return convertView;
    }

   

}
