/*
 * HTTP callback for the registration request. It parses the JSON body and stores its msg on the
 * activity. For type 1 it saves the user id and profile fields to preferences, closes the loading
 * dialog and finishes the activity. For type -1 it closes the dialog and shows the server message.
 * A parse error is routed to onFailure, which also closes the dialog.
 */
package unnamed;

import com.telnotro.medicalapp.ui.account.RegistActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistResponseHandler extends HttpCallback{
	final RegistActivity activity;
	public RegistResponseHandler(RegistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject obj = new JSONObject(content);
			int type = obj.getInt("type");
			activity.message = obj.getString("msg");
			if (type==1) {// 注册成功
				JSONArray jsonArray = obj.getJSONArray("content");
				// Each entry overwrites userId, so with several entries the last one's value is
				// kept.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.getJSONObject(i);
					activity.userId=temp.getString("");
				}
				activity.preferencesEditor.putString("login_userid", activity.userId);
				activity.preferencesEditor.putString("user_name", activity.name);
				activity.preferencesEditor.putString("",activity.sex);
				activity.preferencesEditor.putString("",activity.mobile);
				// commit writes all four values together and synchronously before the activity
				// finishes.
				activity.preferencesEditor.commit();
				RegistActivity.getLoadingDialog(activity).dismiss();
				activity.showToast("注册成功，请登录");
				activity.finish();
			}else if (type==-1) {
				RegistActivity.getLoadingDialog(activity).dismiss();
				activity.showToast(activity.message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// After a parse error, both onFailure and the super.onSuccess call below run for the
			// same response.
			onFailure(e, content);
		}

		super.onSuccess(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		RegistActivity.getLoadingDialog(activity).dismiss();
		activity.showToast("");
	}
    }
