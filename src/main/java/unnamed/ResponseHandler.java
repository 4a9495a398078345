/*
 * Reacts to a submission result. On "1" it shows a toast, opens DoctorInformationActivity and
 * finishes the current activity. On "404" it shows a network error toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

class ResponseHandler implements ResponseListener {
    final QuestionSubmitTask task;

    ResponseHandler(QuestionSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String result) {
        // A null result throws here, and any value other than "1" or "404" does nothing.
        if(result.equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", "QuestionActivity");
            intent.putExtras(bundle);
            // CLEAR_TOP brings an existing DoctorInformationActivity to the top and closes every
            // activity above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this.task.bridge.activity, DoctorInformationActivity.class);
            this.task.bridge.activity.showToast("服务申请已提交，请等待医生审核");
            this.task.bridge.activity.startActivity(intent);
            this.task.bridge.activity.finish();
        }
        else if(result.equals("404")) {
            this.task.bridge.activity.showToast("网络有问题,请稍后重试.");
        }
    }
}
