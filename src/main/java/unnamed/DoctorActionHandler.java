/*
 * Each method builds form parameters and posts them with HttpHelper.postWithUid, handing the
 * response to a callback that holds this handler.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

/**
 * 查询用户的基础档案问卷(11106)，申请专属医生(10701)；结果经 bridge 交给 caller
 */
public class DoctorActionHandler {
	public DataBridge bridge;
	public ValueListener caller;

	public void onAction(String userId) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		HttpHelper.postWithUid(ApiConfig.url11106, params, new ContentResponseCallback(this), null);
	}

	public void onActionWithId(String userId, String doctorId, int isFirst) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("doctorInfoId", doctorId);
		// isFirst is sent as its decimal string, so 1 becomes "1".
		params.put("isFirst", isFirst + "");
		HttpHelper.postWithUid(ApiConfig.url10701, params, new TypeResponseCallback(this), null);
	}
}
