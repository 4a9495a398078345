/*
 * Third-level adapter of the choice popup, listing the Hospital entries of one City. Each bound
 * row gets a SubItemClick that carries its Hospital. That click records the name and closes the
 * popup, after which HospitalPopupDismiss updates the hospital button.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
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
 * 医院
 */
public class SubItemAdapter extends BaseAdapter
{

    private Context context;
    private List items;
    /**
     * Popup root view passed in by HospitalItemClick.
     */
    private View view;

    public SubItemAdapter(View view, Activity activity, List list)
    {
    	context = activity;
    	this.view = view;
        // A null hospital list becomes an empty one, so the third list shows no rows instead of
        // failing.
        items = (list == null ? new ArrayList() : list);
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Hospital item = (Hospital)items.get(position);
        SubItemViewHolder subitemViewHolder;  
        if (convertView == null)
        {
        	subitemViewHolder = new SubItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_list1, null);
            subitemViewHolder.text = (TextView) convertView.findViewById(R.id.choose_textView1);
            subitemViewHolder.layout = (LinearLayout)convertView.findViewById(R.id.clicklist);
            convertView.setTag(subitemViewHolder);
        }
        else
        {
        	subitemViewHolder = (SubItemViewHolder) convertView.getTag();
        }
        if (item != null)
        {
        	subitemViewHolder.text.setText(item.getName());
        	// The listener is replaced on each bind, so a recycled row reports the hospital it now
        	// shows, not the one it first showed.
        	subitemViewHolder.layout.setOnClickListener(new SubItemClick(this, item));
        }
        return convertView;
    }
	

}
