package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

import java.util.List;

/**
 * 市(找医生)：同 HospitalListAdapter，但选中的城市和医院交给 ChooseDoctorActivity 筛选医生
 */
public class HospitalListAdapter2 extends HospitalListAdapter
{
    public HospitalListAdapter2(View view, Activity activity, List list, int position)
    {
        super(view, activity, list, position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        convertView = super.getView(position, convertView, parent);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHospitals(position);
            }
        });
        return convertView;
    }

    void showHospitals(int position)
    {
        selected = position;
        notifyDataSetChanged();
        final City city = (City)items.get(position);
        DataProviderFactory.getInstance().saveDepartment(activity, city);
        ListView listView = (ListView)view.findViewById(R.id.choose_hospitallistview);
        listView.setAdapter(new SubItemAdapter(view, activity, city.getHospitals()) {
            @Override
            public View getView(int i, View row, ViewGroup group) {
                row = super.getView(i, row, group);
                final Hospital hospital = (Hospital)getItem(i);
                ((SubItemViewHolder)row.getTag()).layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChooseDoctorActivity.selectedDepartmentId = city.getName();
                        ChooseDoctorActivity.selectedRegionId = hospital.getName();
                        ChooseDoctorActivity.hospitalButton.setText(hospital.getName());
                        ChooseDoctorActivity.popupWindow.dismiss();
                        ChooseDoctorActivity.doctorListView.startRefresh();
                    }
                });
                return row;
            }
        });
    }
}
