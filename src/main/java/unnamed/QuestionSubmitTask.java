/*
 * Runnable posted by QuestionJsBridge that acts on a flag and content from the page. Flag "1" with
 * content other than "-1" requests the payment page, and QuestionSubmitCallback handles the reply.
 * Flag "1" with "-1" goes straight back to DoctorInformationActivity and finishes. Flag "0" sends
 * the content through loadPaymentInfo with ResponseHandler, and any other flag does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

class QuestionSubmitTask implements Runnable {
    final QuestionJsBridge bridge;
    private final String flag;
    private final String content;

    QuestionSubmitTask(QuestionJsBridge bridge, String flag, String content) {
        this.bridge = bridge;
        this.flag = flag;
        this.content = content;
    }

    @Override
    public void run() {
        Intent intent;
        System.out.println("");
        // flag must be non-null, since equals is called on it, and content must be non-null for
        // the "1" branch.
        if(this.flag.equals("1")) {
            if(!this.content.equals("-1")) {
                BridgeProvider.getBridge().loadPaymentPage("1", ExampleApplication.getLoginUserId(this.bridge.activity), this.content, new QuestionSubmitCallback(this));
            }
            else {
                intent = new Intent();
                // The name extra QuestionActivity1 is the same one QuestionSubmitCallback sends on
                // a "1" result.
                Bundle bundle = new Bundle();
                bundle.putString("name", "QuestionActivity1");
                intent.putExtras(bundle);
                intent.setClass(this.bridge.activity, DoctorInformationActivity.class);
                this.bridge.activity.startActivity(intent);
                this.bridge.activity.finish();
            }
        }
        else if(this.flag.equals("0")) {
            BridgeProvider.getBridge().loadPaymentInfo(ExampleApplication.getLoginUserId(this.bridge.activity), this.content, new ResponseHandler(this));
        }
    }
}
