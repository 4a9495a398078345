/*
 * Runnable that makes DoctorInformationActivity's no-service icon visible, the same step
 * InfoVisibleTask performs.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

public class InfoShowTask implements Runnable {
    final DoctorInformationActivity activity;

    public InfoShowTask(DoctorInformationActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		DoctorInformationActivity.getNoServiceIcon(this.activity).setVisibility(View.VISIBLE);
	}
}
