/*
 * Opens the detail screen for a tapped doctor row. It hands the chosen entry to the shared bridge
 * and then starts DoctorDetail, using the activity's currentPage field as a guard.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.doctor.ChooseDoctorActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorDetail;

public class DoctorItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChooseDoctorActivity activity;

  public DoctorItemClickListener(ChooseDoctorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Only a currentPage of 0 lets the tap through; it is set to 1 here and back to 0 after
    // startActivity.
    if (this.activity.currentPage != 0)
      return;
    this.activity.currentPage = (1 + this.activity.currentPage);

    // the list has a header row, so the adapter index is shifted by one
    PhotoGroup selected = this.activity.doctorAdapter.getDoctor(position - 1);
    // The selection is stored in the bridge before the Intent is built, so it is in place when
    // DoctorDetail starts.
    BridgeProvider.getBridge().setDoctor(selected);
    Intent intent = new Intent();
    intent.setClass(this.activity, DoctorDetail.class);
    this.activity.startActivity(intent);

    this.activity.currentPage = 0;
  }
}
