/*
 * Handles the response to a reminder request. On success it parses the body and reads its "type"
 * integer, printing any JSON error, then defers to HttpCallback. On failure it defers first and
 * then shows a network-failure toast.
 */
package unnamed;

import com.telnotro.medicalapp.ui.mind.MindListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MindListCallback extends HttpCallback{

	final MindListActivity activity;
	public MindListCallback(MindListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, String content){
		try {
			JSONObject jsonData = new JSONObject(content);
			int result = jsonData.getInt("type");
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
