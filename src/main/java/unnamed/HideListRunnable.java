/*
 * Switches the doctor screen to its empty state by showing the no-doctor layout and hiding the
 * list; ShowListRunnable does the reverse.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

public class HideListRunnable
  implements Runnable
{
  final ChooseDoctorActivity activity;

  public HideListRunnable(ChooseDoctorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.noDoctorLayout.setVisibility(View.VISIBLE);
    ChooseDoctorActivity.doctorListView.setVisibility(View.GONE);
  }
}
