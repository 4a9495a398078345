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
	public void onSuccess(int statusCode, String arg1) {
		
		try {
			JSONObject o = new JSONObject(arg1);
			int type = o.getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		super.onSuccess(statusCode, arg1);
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		activity.showToast("网络不给力，请稍后再试！");
	}
}
