/*
 * Handles the login reply: on type "1" it copies the user fields from the content array into the
 * activity, saves them to preferences, closes the loading dialog, starts the push token upload,
 * shows a success toast and navigates on. Any other type closes the dialog and shows the server's
 * msg. A missing type or msg key counts as a parse error.
 */
package unnamed;

import com.telnotro.medicalapp.ui.account.LoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler extends HttpCallback {
    final LoginActivity activity;

    public LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            String type = json.getString("type");
            String msg  = json.getString("msg");
            //账号密码正确
            if(type.equals("1")){
                JSONArray content = json.getJSONArray("content");
                // With several entries the last one's values win; with an empty array the activity
                // fields keep their old values, yet login_state is still saved as true.
                for(int j=0; j<content.length(); j++){
                    JSONObject user=content.getJSONObject(j);
                    activity.userName = user.getString("id");
                    activity.userId = user.getString("name");
                    activity.token = user.getString("sex");
                    // Sex code "1" or "2" becomes its display text; any other value is stored
                    // unchanged.
                    if(activity.token.equals("1")){
                        activity.token="男";
                    }else if(activity.token.equals("2")){
                        activity.token="女";
                    }
                    activity.registrationId = user.getString("mobile");
                }
                activity.preferencesEditor.putString("login_userid",activity.userName);//用户id
                activity.preferencesEditor.putBoolean("login_state",true);//状态
                activity.preferencesEditor.putString("user_name",activity.userId);  //姓名
                activity.preferencesEditor.putString("user_sex",activity.token);  //性别
                activity.preferencesEditor.putString("user_tel",activity.registrationId);  //手机号
                // commit writes synchronously, so the saved values are on disk before the screen
                // changes.
                activity.preferencesEditor.commit();
                LoginActivity.getLoadingDialog(activity).dismiss();
                LoginActivity.triggerPushTokenUpload(activity);
                activity.showToast("登录成功");
                activity.navigateAfterLogin();
            }else{
                LoginActivity.getLoadingDialog(activity).dismiss();
                activity.showToast(msg);
            }

        } catch (JSONException e) {
            // A parse error is reported as a failure: the loading dialog closes with the toast.
            e.printStackTrace();
            onFailure(e, response);
        }

        // Reached after both branches and after a parse error, so HttpCallback's success handling
        // runs even when onFailure has already run.
        super.onSuccess(statusCode, response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        LoginActivity.getLoadingDialog(activity).dismiss();
        activity.showToast("网络不给力，请稍后再试！");
    }
}
