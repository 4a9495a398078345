/*
 * Click handler that opens DoctorChatActivity for the doctor on screen, putting the doctor id, the
 * logged-in user id and a name marker in the intent. The bridge must first report an available
 * service for the session user, and then the network must be up. A failed check shows a toast
 * instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

public class InfoStartChatListener implements View.OnClickListener {
    final DoctorInformationActivity activity;

    public InfoStartChatListener(DoctorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(BridgeProvider.getBridge().hasAvailableService(BridgeProvider.getBridge().sessionUser)) {
            if(LoginChecker.isNetworkAvailable(this.activity.getApplication())) {
                Intent intent = new Intent();
                intent.putExtra("doctorID", DoctorInformationActivity.getDoctorInfo(this.activity).getId());
                intent.putExtra("useId", ExampleApplication.getLoginUserId(this.activity));
                intent.putExtra("name", "DoctorChatInfo");
                intent.setClass(this.activity, DoctorChatActivity.class);
                this.activity.startActivity(intent);
            }
            else {
                this.activity.showToast("手机当前没有网络接入");
            }
        }
        else {
            this.activity.showToast("");
        }
    }
}
