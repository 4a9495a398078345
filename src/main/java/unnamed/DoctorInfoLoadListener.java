/*
 * Listener that, whatever success value it receives, dismisses the activity's loading dialog and
 * posts DoctorInfoRenderTask through a Handler to fill the doctor screen.
 */
package unnamed;

import android.os.Handler;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

public class DoctorInfoLoadListener implements ChoiceListener {
    final DoctorInformationActivity activity;

    public DoctorInfoLoadListener(DoctorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(boolean success) {
        DoctorInformationActivity.getLoadingDialog(this.activity).dismiss();
        new Handler().post(new DoctorInfoRenderTask(this));
    }
}
