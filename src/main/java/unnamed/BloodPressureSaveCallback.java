/*
 * Updates a saved blood pressure record from the server reply. A JSON "type" of 1 sets its count
 * to 1, and any other type or a failed request sets it to 0. The count is stored through
 * recordHelper under the record's note.
 */
package unnamed;

import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;

import org.json.JSONObject;

// 保存血压数据的回调事件
public class BloodPressureSaveCallback extends HttpCallback {

	private final DoctorInfo doctorInfo;
	final BloodPressureHealthActivity activity;

	public BloodPressureSaveCallback(BloodPressureHealthActivity activity, DoctorInfo doctorInfo) {
		this.activity = activity;
		this.doctorInfo = doctorInfo;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int type = jsonObject.getInt("type");
			if(type == 1) {
				doctorInfo.setCount(1);
				activity.recordHelper.updateCount(activity, doctorInfo.getNote(), doctorInfo.getCount());
			} else {
				doctorInfo.setCount(0);
				activity.recordHelper.updateCount(activity, doctorInfo.getNote(), doctorInfo.getCount());
			}
		} catch (Exception e) {
			// A reply that cannot be parsed or lacks "type" skips the count update; only the stack
			// trace is printed.
			e.printStackTrace();
		}
		super.onSuccess(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Count is set to 0 before the base failure handling runs.
		doctorInfo.setCount(0);
		activity.recordHelper.updateCount(activity, doctorInfo.getNote(), doctorInfo.getCount());
		super.onFailure(error, content);
	}
	
}
