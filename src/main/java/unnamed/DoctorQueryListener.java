/*
 * Builds doctor search requests for the list's refresh and load-more gestures. Both methods fill a
 * RequestBuilder with a page start and a page size, add filters when the hospital or department
 * button shows a selection, and then call requestDoctors with mode 0 for refresh or 1 for load
 * more. Filter values come from static fields and buttons on ChooseDoctorActivity, so each request
 * uses whatever the dropdowns last set.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

public class DoctorQueryListener
  implements ListLoadCallback
{
  final ChooseDoctorActivity activity;

  public DoctorQueryListener(ChooseDoctorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    // Refresh always restarts from offset "0".
    this.activity.pageStart = "0";
    RequestBuilder requestBuilder = new RequestBuilder(2);
    requestBuilder.setHospital(this.activity.pageStart);
    requestBuilder.setCity(this.activity.pageSize);
    // Empty hospital button text means no hospital filter; otherwise the three stored selection
    // values are sent together.
    if (!ChooseDoctorActivity.hospitalButton.getText().toString().equals(""))
    {
      requestBuilder.setProvinceName(ChooseDoctorActivity.selectedHospitalId);
      requestBuilder.setCityName(ChooseDoctorActivity.selectedDepartmentId);
      requestBuilder.setHospitalName(ChooseDoctorActivity.selectedRegionId);
    }
    // The department filter is the button's visible text itself, sent only when that text is not
    // empty.
    if (!ChooseDoctorActivity.departmentButton.getText().toString().equals(""))
      requestBuilder.setDepartmentName(ChooseDoctorActivity.departmentButton.getText().toString());
    this.activity.requestDoctors(requestBuilder.build(2), 0);
  }

  @Override
  public void onLoadMore()
  {
    // The next page starts at the number of doctors already loaded, e.g. 10 loaded gives pageStart
    // "10".
    int size = ChooseDoctorActivity.doctorList.size();
    this.activity.pageStart = (size + "");
    RequestBuilder requestBuilder = new RequestBuilder(2);
    requestBuilder.setHospital(this.activity.pageStart);
    requestBuilder.setCity(this.activity.pageSize);
    if (!ChooseDoctorActivity.hospitalButton.getText().toString().equals(""))
    {
      requestBuilder.setProvinceName(ChooseDoctorActivity.selectedHospitalId);
      requestBuilder.setCityName(ChooseDoctorActivity.selectedDepartmentId);
      requestBuilder.setHospitalName(ChooseDoctorActivity.selectedRegionId);
    }
    if (!ChooseDoctorActivity.departmentButton.getText().toString().equals(""))
      requestBuilder.setDepartmentName(ChooseDoctorActivity.departmentButton.getText().toString());
    this.activity.requestDoctors(requestBuilder.build(2), 1);
  }
}
