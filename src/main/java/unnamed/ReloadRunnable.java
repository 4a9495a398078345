/*
 * Opens the department dropdown as type 2, anchored on the department layout and filled from the
 * activity's department list.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

public class ReloadRunnable
  implements Runnable
{
  final ChooseDoctorActivity activity;

  public ReloadRunnable(ChooseDoctorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.showPopupWindow(this.activity.departmentLayout, 2, this.activity.departmentList);
  }
}
