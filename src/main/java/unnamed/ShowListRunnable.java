package unnamed;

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
    ChooseDoctorActivity.doctorListView.setVisibility(0);
    this.activity.noDoctorLayout.setVisibility(8);
    this.activity.doctorAdapter.setDoctors(ChooseDoctorActivity.doctorList);
  }
}
