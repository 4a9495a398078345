/*
 * Handles the reply to QuestionSubmitTask's payment page request. A result of "1" returns to
 * DoctorInformationActivity with the name QuestionActivity1, shows a questionnaire-not-approved
 * toast and finishes this activity. "404" shows a network toast, and any other result does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

class QuestionSubmitCallback implements ResponseListener {
    final QuestionSubmitTask task;

    QuestionSubmitCallback( QuestionSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onResponse( String result) {
        Intent intent;
        if(result.equals("1")) {
            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("name", "QuestionActivity1");
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
            // DoctorInformationActivity in the task instead of stacking the question screen under
            // a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this.task.bridge.activity, DoctorInformationActivity.class);
            this.task.bridge.activity.startActivity(intent);
            this.task.bridge.activity.showToast("您提交的问卷未通过审核");
            this.task.bridge.activity.finish();
        }
        else if(result.equals("404")) {
            this.task.bridge.activity.showToast("网络有问题,请检查后重试.");
        }
    }
}
