/*
 * Responds to a tap in the first-level list of the upload screen's popup. It marks the tapped
 * Province, saves it through the data provider and fills the second list with that province's
 * cities.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

import java.util.List;

/**
 * District话框选择响应事件（点击选项事件）
 */
public class DistrictItemClick implements AdapterView.OnItemClickListener
{

    private final List districts;
    final UpLoadPicActivity activity;

    public DistrictItemClick(UpLoadPicActivity activity, List list)
    {
    	this.activity = activity;
        districts = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// The adapter is given this handler's list before selectItem, so the tapped position
    	// indexes the same list the tap came from.
    	activity.cityAdapter.setItems(districts);
    	Province item = activity.cityAdapter.selectItem(position);
    	DataProviderFactory.getInstance().saveHospital(activity, item);
        activity.secondListView = (ListView) activity.popupView.findViewById(R.id.choose_districtlistview);
        // The province index is handed to the new city adapter together with the province's
        // cities.
        activity.hospitalAdapter = new HospitalListAdapter(activity.popupView, activity, item.getCities(), position);
        activity.secondListView.setAdapter(activity.hospitalAdapter);
    }

}
