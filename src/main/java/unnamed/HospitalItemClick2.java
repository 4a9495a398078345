package unnamed;

import android.view.View;

class HospitalItemClick2 implements View.OnClickListener
{
	final HospitalListAdapter2 adapter;
    private final int position;

    HospitalItemClick2(HospitalListAdapter2 adapter, int i)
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
