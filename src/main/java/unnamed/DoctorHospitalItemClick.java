/*
 * Remembers a row position when the row is bound, and on click asks the adapter to show that
 * city's hospitals.
 */
package unnamed;

import android.view.View;

class DoctorHospitalItemClick implements View.OnClickListener
{
	final DoctorHospitalListAdapter adapter;
    private final int position;

    DoctorHospitalItemClick(DoctorHospitalListAdapter adapter, int i)
    {
    	this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v)
    {
        adapter.showHospitals(position);
    }

}
