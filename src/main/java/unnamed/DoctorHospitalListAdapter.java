/*
 * Reuses HospitalListAdapter's rows but replaces each row's click listener. A tap marks the city
 * as selected, saves it, and fills the hospital list with a DoctorSubItemAdapter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnotro.medicalapp.R;

import java.util.List;

/**
 * 市(找医生)：同 HospitalListAdapter，但选中的城市和医院交给 ChooseDoctorActivity 筛选医生
 */
public class DoctorHospitalListAdapter extends HospitalListAdapter
{
    public DoctorHospitalListAdapter(View view, Activity activity, List list, int position)
    {
        super(view, activity, list, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        convertView = super.getView(position, convertView, parent);
        // The listener is set on every bind, so a recycled row never keeps the listener of an
        // earlier position.
        holder.layout.setOnClickListener(new DoctorHospitalItemClick(this, position));
        return convertView;
    }

    void showHospitals(int position)
    {
        // The selection is updated before the redraw so the rows can reflect it.
        selected = position;
        notifyDataSetChanged();
        City city = (City)items.get(position);
        DataProviderFactory.getInstance().saveDepartment(activity, city);
        ListView listView = (ListView)view.findViewById(R.id.choose_hospitallistview);
        listView.setAdapter(new DoctorSubItemAdapter(view, activity, city));
    }
}
