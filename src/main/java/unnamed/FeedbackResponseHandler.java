/*
 * Handles the feedback submission reply: it parses the body as JSON, and on type 1 closes the
 * loading dialog, shows a thank-you toast and finishes the activity; on type -1 it closes the
 * dialog and shows a retry toast.
 */
package unnamed;

import com.telnotro.medicalapp.ui.account.FeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponseHandler extends HttpCallback {
    final FeedbackActivity activity;

    public FeedbackResponseHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int type = jsonObject.getInt("type");
            if(type == 1){
                FeedbackActivity.getLoadingDialog(activity).dismiss();
                activity.showToast2("谢谢您的宝贵意见");
                activity.finish();
            }
            else if(type == -1){
                FeedbackActivity.getLoadingDialog(activity).dismiss();
                activity.showToast2( "提交失败,请稍后再试！" );
            }
        } catch (JSONException e) {
            // Any other type, or a body that fails to parse, leaves the loading dialog open and
            // shows nothing.
            e.printStackTrace();
        }
        super.onSuccess(statusCode, content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        FeedbackActivity.getLoadingDialog(activity).dismiss();
        activity.showToast2( "网络不给力，请稍后再试！" );
    }
}
