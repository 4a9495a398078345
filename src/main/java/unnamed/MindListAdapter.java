/*
 * Shows a list of MindRecord entries, one row each. Every row has an alarm icon chosen by
 * AlarmIconMapper from the record's alarm type, and the content text is split into two text views
 * at its first closing parenthesis.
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

public class MindListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List items;

    public MindListAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount reports 0 instead of failing.
        if (items == null) {
            items = new ArrayList();
        }
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        // A recycled row is reused as it is, and item_mind_list is inflated only when no row is
        // passed in.
        if (view != null) {
            itemView = view;
        } else {
            itemView = this.inflater.inflate(R.layout.item_mind_list, null);
        }
        MindRecord mr = (MindRecord) this.items.get(position);
        // Takes the text up to and including the first ')'. For example, "Aspirin(100mg) daily"
        // gives "Aspirin(100mg)". With no ')', indexOf returns -1, so the prefix is empty.
        String medicine1 = mr.getContent().substring(0, mr.getContent().indexOf(")") + 1);
        ImageView indicator = (ImageView) itemView.findViewById(R.id.iv_item_mindlist_indicator);
        indicator.setImageResource(AlarmIconMapper.getIconRes(mr.getAlarmType()));
        TextView tv_medicine = (TextView) itemView.findViewById(R.id.tv_item_mindlist_medicine);
        tv_medicine.setText(medicine1);
        TextView tv_medicine_part2 = (TextView) itemView.findViewById(R.id.tv_item_mindlist_medicine_part2);
        // replace removes every occurrence of the prefix, so the example leaves " daily", and an
        // empty prefix leaves the whole text.
        tv_medicine_part2.setText(mr.getContent().replace(medicine1, ""));
        mr.getRemindTime();
        return itemView;
    }
}
