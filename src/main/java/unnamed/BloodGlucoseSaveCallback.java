/*
 * Applies the server's reply to a glucose save. The record's count becomes 1 when the JSON field
 * "type" equals 1, and 0 for any other type or a failed request. The new count is written through
 * the activity's dataHandler, keyed by the record's note.
 */
package unnamed;

import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;

import org.json.JSONObject;

// 保存血糖数据的回调事件
public class BloodGlucoseSaveCallback extends HttpCallback {

	private final ScheduleInfo scheduleInfo;
	final BloodGlucoseHealthActivity activity;

	public BloodGlucoseSaveCallback(BloodGlucoseHealthActivity activity, ScheduleInfo scheduleInfo) {
		this.activity = activity;
		this.scheduleInfo = scheduleInfo;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int type = jsonObject.getInt("type");
			if(type == 1) {
				scheduleInfo.setCount(1);
				activity.dataHandler.updateCount(activity, scheduleInfo.getNote(), scheduleInfo.getCount());
			} else {
				scheduleInfo.setCount(0);
				activity.dataHandler.updateCount(activity, scheduleInfo.getNote(), scheduleInfo.getCount());
			}
		} catch (Exception e) {
			// Content that cannot be parsed or lacks "type" leaves the stored count untouched; the
			// error is only printed.
			e.printStackTrace();
		}
		// Runs after the count handling, whether or not parsing succeeded.
		super.onSuccess(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		scheduleInfo.setCount(0);
		activity.dataHandler.updateCount(activity, scheduleInfo.getNote(), scheduleInfo.getCount());
		super.onFailure(error, content);
	}
	
}
