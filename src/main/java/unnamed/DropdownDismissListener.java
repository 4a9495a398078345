package unnamed;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;

public class DropdownDismissListener
  implements PopupWindow.OnDismissListener
{
  final ChooseDoctorActivity activity;
  private final int type;

  public DropdownDismissListener(ChooseDoctorActivity activity, int type)
  {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void onDismiss()
  {
    if (this.type == 1)
    {
      ChooseDoctorActivity.hospitalButton.setTextColor(Color.rgb(136, 135, 140));
      this.activity.colorView.setVisibility(8);
      this.activity.hospitalArrow.setVisibility(8);
      this.activity.hospitalLine.setVisibility(0);
    }
    else if (this.type == 2)
    {
      ChooseDoctorActivity.departmentButton.setTextColor(Color.rgb(136, 135, 140));
      this.activity.colorView.setVisibility(8);
      this.activity.departmentLine.setVisibility(0);
      this.activity.departmentArrow.setVisibility(8);
    }
  }
}
