/*
 * Handles the reply to QuestionPostTask's loadPaymentInfo request. On "1" it shows a
 * submitted-for-review toast, returns to DoctorInformationActivity with CLEAR_TOP and a name extra
 * chosen by the activity's sourceName, then finishes. On "404" it shows a network toast, and other
 * results do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

class ServiceApplyCallback implements ResponseListener {
    final QuestionPostTask task;

    ServiceApplyCallback( QuestionPostTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String result) {
        Intent intent;
        if(result.equals("1")) {
            intent = new Intent();
            Bundle bundle = new Bundle();
            // A sourceName other than the two checked here adds no name extra, so the bundle stays
            // empty.
            if("DoctorServeAbout".equals(this.task.bridge.activity.sourceName)) {
                bundle.putString("name", "applyprojectactivity");
            }
            else if("DoctorRottaAbout".equals(this.task.bridge.activity.sourceName)) {
                bundle.putString("name", "QuestionActivity");
            }

            intent.putExtras(bundle);
            this.task.bridge.activity.showToast("服务申请已提交，请等待医生审核");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this.task.bridge.activity, DoctorInformationActivity.class);
            this.task.bridge.activity.startActivity(intent);
            this.task.bridge.activity.finish();
        }
        else if(result.equals("404")) {
            this.task.bridge.activity.showToast("网络有问题,请检查后重试.");
        }
    }
}
