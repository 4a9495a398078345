/*
 * Runnable posted by QuestionJsBridge with content from the page. Non-empty content is sent with
 * the login user id through loadPaymentInfo, and ServiceApplyCallback handles the reply; empty
 * content only shows a network toast.
 */
package unnamed;

import com.telnotro.medicalapp.ExampleApplication;

class QuestionPostTask implements Runnable {
    final QuestionJsBridge bridge;
    private final String content;

    QuestionPostTask(QuestionJsBridge bridge, String content) {
        this.bridge = bridge;
        this.content = content;
    }

    @Override
    public void run() {
        if(this.content.length() > 0) {
            BridgeProvider.getBridge().loadPaymentInfo(ExampleApplication.getLoginUserId(this.bridge.activity), this.content, new ServiceApplyCallback(this));
        }
        else {
            this.bridge.activity.showToast("网络连接有问题,请稍后重试");
        }
    }
}
