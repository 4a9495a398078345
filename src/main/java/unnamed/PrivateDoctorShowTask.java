/*
 * Runnable that sets PrivateDoctorActivity's loading flag, hides the doctor list and shows the add
 * layout in its place.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.PrivateDoctorActivity;

public class PrivateDoctorShowTask implements Runnable {
    final PrivateDoctorActivity activity;

    public PrivateDoctorShowTask(PrivateDoctorActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		this.activity.loadingFlag = true;
		this.activity.doctorList.setVisibility(View.GONE);
		this.activity.addLayout.setVisibility(View.VISIBLE);
	}
}
