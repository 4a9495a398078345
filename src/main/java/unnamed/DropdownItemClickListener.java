/*
 * Handles taps inside the filter dropdowns: type 1 is the hospital list and type 2 the department
 * list. In the hospital list, row 0 clears the hospital filter and refreshes the doctors. Any
 * other row there stores the chosen province, saves it, and fills the popup's second list with
 * that province's cities. In the department list, the tapped name goes onto the department button,
 * which DoctorQueryListener sends as the department filter on the refresh started here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

public class DropdownItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseDoctorActivity activity;
  private final int type;

  public DropdownItemClickListener(ChooseDoctorActivity activity, int type)
  {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.type == 1)
    {
      // Row 0 empties the hospital button, and DoctorQueryListener skips the hospital filter on
      // empty text, so the refresh runs with no hospital filter.
      if ((position ==0)){
          if(ChooseDoctorActivity.popupWindow!=null){
              ChooseDoctorActivity.popupWindow.dismiss();
          }
          ChooseDoctorActivity.hospitalButton.setText("");
          ChooseDoctorActivity.doctorListView.startRefresh();
      }else{
          this.activity.hospitalAdapter.notifyDataSetInvalidated();
          Province province=this.activity.hospitalAdapter.selectItem(position);
          // Only the province name is kept; DoctorQueryListener sends it as the province.
          ChooseDoctorActivity.selectedHospitalId=province.getName();
          DataProviderFactory.getInstance().saveHospital(this.activity,province);
          ListView listView=(ListView)this.activity.popupView.findViewById(R.id.choose_districtlistview);
          this.activity.itemListView=listView;
          // A new adapter is built on each selection, given the clicked position along with that
          // province's cities.
          this.activity.areaAdapter = new DoctorHospitalListAdapter(this.activity.popupView,this.activity,province.getCities(),position);
          this.activity.itemListView.setAdapter(this.activity.areaAdapter);
      }
    }
      else if (this.type == 2) {
          String name=this.activity.departmentAdapter.getItem(position).toString();
          ChooseDoctorActivity.departmentButton.setText(name);
          // The popup is dismissed before the refresh starts.
          if(ChooseDoctorActivity.popupWindow!=null){
              ChooseDoctorActivity.popupWindow.dismiss();
          }
          ChooseDoctorActivity.doctorListView.startRefresh();
      }
  }
}
