package unnamed;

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
    this.activity.noDoctorLayout.setVisibility(0);
    ChooseDoctorActivity.doctorListView.setVisibility(8);
  }
}
