/*
 * Switches the doctor screen back from its empty state and gives the adapter the current static
 * doctor list; HideListRunnable does the reverse.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

public class ShowListRunnable
  implements Runnable
{
  final ChooseDoctorActivity activity;

  public ShowListRunnable(ChooseDoctorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    ChooseDoctorActivity.doctorListView.setVisibility(View.VISIBLE);
    this.activity.noDoctorLayout.setVisibility(View.GONE);
    this.activity.doctorAdapter.setDoctors(ChooseDoctorActivity.doctorList);
  }
}
