/*
 * Restores the filter bar when a dropdown closes. Type 1 resets the hospital controls and type 2
 * the department controls: the button text goes back to grey, the colour overlay and the arrow are
 * hidden, and the divider line is shown.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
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
    // A type other than 1 or 2 leaves the bar unchanged.
    if (this.type == 1)
    {
      // Both branches use the same grey, RGB 136, 135, 140.
      ChooseDoctorActivity.hospitalButton.setTextColor(Color.rgb(136, 135, 140));
      this.activity.colorView.setVisibility(View.GONE);
      this.activity.hospitalArrow.setVisibility(View.GONE);
      this.activity.hospitalLine.setVisibility(View.VISIBLE);
    }
    else if (this.type == 2)
    {
      ChooseDoctorActivity.departmentButton.setTextColor(Color.rgb(136, 135, 140));
      this.activity.colorView.setVisibility(View.GONE);
      this.activity.departmentLine.setVisibility(View.VISIBLE);
      this.activity.departmentArrow.setVisibility(View.GONE);
    }
  }
}
