/*
 * Click on a hospital row. It stores the row's name in the static lastHospital and dismisses the
 * popup, whose dismiss listener then shows that name on the hospital button. The null check covers
 * the case where the popup is not set.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

class SubItemClick implements View.OnClickListener
{

    final SubItemAdapter adapter;
	private final Hospital item;
    
	SubItemClick(SubItemAdapter subitemAdapter, Hospital hospital)
	{
		adapter = subitemAdapter;
		item = hospital;
	}
	
	@Override
	public void onClick(View v)
	{
		UpLoadPicActivity.lastHospital = item.getName();
		if (UpLoadPicActivity.popupWindow != null)
        {
            UpLoadPicActivity.popupWindow.dismiss();
        }
	}

}
