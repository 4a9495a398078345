/*
 * Handles a tap on a city row. It highlights the row in its adapter, saves the City through the
 * data provider and shows that city's hospitals in the third list of the same popup.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.telnotro.medicalapp.R;

class HospitalItemClick implements View.OnClickListener
{
	final HospitalListAdapter adapter;
    private final int position;

    HospitalItemClick(HospitalListAdapter adapter, int i)
    {
    	this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v)
    {
        // The redraw after setting selected turns the new row gray and clears the old one.
        adapter.selected = position;
        adapter.notifyDataSetChanged();
        ListView listView = (ListView)adapter.view.findViewById(R.id.choose_hospitallistview);
        City city = (City)adapter.items.get(position);
        DataProviderFactory.getInstance().saveDepartment(adapter.activity, city);
        listView.setAdapter(new SubItemAdapter(adapter.view, adapter.activity, city.getHospitals()));
    }
   
}
