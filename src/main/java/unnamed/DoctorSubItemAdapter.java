/*
 * Reuses SubItemAdapter's rows for the given city's hospitals and gives every row a click listener
 * carrying both the city and that row's hospital.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 医院(找医生)：同 SubItemAdapter，但选中的医院交给 ChooseDoctorActivity
 */
class DoctorSubItemAdapter extends SubItemAdapter
{
    private final City city;

    DoctorSubItemAdapter(View view, Activity activity, City city)
    {
        super(view, activity, city.getHospitals());
        this.city = city;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        convertView = super.getView(position, convertView, parent);
        // The hospital is looked up on every bind, so a recycled row gets the listener for its
        // current position.
        Hospital hospital = (Hospital)getItem(position);
        ((SubItemViewHolder)convertView.getTag()).layout.setOnClickListener(new DoctorSubItemClick(city, hospital));
        return convertView;
    }

}
