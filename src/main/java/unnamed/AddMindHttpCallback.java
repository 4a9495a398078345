/*
 * Reacts to the outcome of an HTTP request started from AddMindActivity. Each result goes on to
 * the base HttpCallback, and a failure also shows a toast.
 */
package unnamed;

import com.telnotro.medicalapp.ui.mind.AddMindActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http网络请求的回调
 *
 */
public class AddMindHttpCallback extends HttpCallback {

	final AddMindActivity activity;
	
	public AddMindHttpCallback(AddMindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		
		// A body that is not JSON, or that lacks an integer type field, is only logged, and the
		// base handler still runs.
		try {
			JSONObject jsonObject = new JSONObject(content);
			int type = jsonObject.getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		super.onSuccess(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showToast("网络不给力，请稍后再试！");
	}
}
