package unnamed;

import android.os.Handler;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

public class DoctorInfoLoadListener implements LoadResultListener {
    final DoctorInformationActivity activity;

    public DoctorInfoLoadListener(DoctorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        DoctorInformationActivity.getLoadingDialog(this.activity).dismiss();
        new Handler().post(new DoctorInfoRenderTask(this));
    }
}
