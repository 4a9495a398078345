/*
 * Runnable that makes DoctorInformationActivity's no-service icon visible, the same step
 * InfoShowTask performs.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

public class InfoVisibleTask implements Runnable {
    final DoctorInformationActivity activity;

    public InfoVisibleTask(DoctorInformationActivity activity) {
        this.activity = activity;
    }


	@Override
	public void run() {
		DoctorInformationActivity.getNoServiceIcon(this.activity).setVisibility(View.VISIBLE);
	}
}
