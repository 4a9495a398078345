/*
 * Shows each PressureMedicineItem as one row: "name(dosage)" above the frequency, with a marker
 * icon when status is 1. Rows reuse their views through a holder kept in the view's tag.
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

public class PressureMedicineAdapter extends BaseAdapter {
    private Context context;
    private List<PressureMedicineItem> items;
    private LayoutInflater inflater = null;

    public PressureMedicineAdapter(Context context, List<PressureMedicineItem> items) {
        this.items = new ArrayList();
        this.context = context;
        // The caller's list is kept by reference, so its changes show after notifyDataSetChanged.
        // A null list makes getCount throw.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<PressureMedicineItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * This always returns null, so getItemAtPosition on the attached list yields null for every
     * row.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            // Inflating with a null parent drops the layout params of the row's root.
            convertView = this.inflater.inflate(R.layout.select_medcine, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.select_medcine_first_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.select_medcine_second_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.add_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status 1 shows the added marker; any other value sets a transparent background. Recycled
        // rows need this so an old marker doesn't stay.
        if (this.items.get(position).getStatus() == 1) {
            holder.iconView.setBackgroundResource(R.drawable.mind_already_add);
        } else {
            holder.iconView.setBackgroundResource(R.color.transparent);
        }
        // For example, name "A" and dosage "5mg" give "A(5mg)"; a null part prints as "null".
        holder.titleView.setText(this.items.get(position).getName() + "(" + this.items.get(position).getDosage() + ")");
        holder.subtitleView.setText(this.items.get(position).getFrequency());
        return convertView;
    }
}
