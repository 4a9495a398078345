/*
 * On click, writes the chosen city and hospital names into ChooseDoctorActivity's static fields,
 * shows the hospital on its button, closes the popup and reloads the doctor list.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

class DoctorSubItemClick implements View.OnClickListener
{

    private final City city;
	private final Hospital item;

	DoctorSubItemClick(City city, Hospital hospital)
	{
		this.city = city;
		item = hospital;
	}

	@Override
	public void onClick(View v)
	{
		ChooseDoctorActivity.selectedDepartmentId = city.getName();
		ChooseDoctorActivity.selectedRegionId = item.getName();
		ChooseDoctorActivity.hospitalButton.setText(item.getName());
		ChooseDoctorActivity.popupWindow.dismiss();
		// The refresh runs last, so it sees the new filter values.
		ChooseDoctorActivity.doctorListView.startRefresh();
	}

}
