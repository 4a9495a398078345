/*
 * Saves a glucose reading when the confirm button is pressed. It builds a ScheduleInfo from the
 * chosen period, date and value plus a fresh UUID, and inserts it locally. It then uploads the
 * record for a logged-in user, or sets its count to 0 otherwise. Finally it clears the form or
 * reports failure.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.record.BloodGlucoseHealthActivity;

import java.util.UUID;

// 保存监听事件
public class BloodGlucoseSaveListener implements DialogInterface.OnClickListener {

	final BloodGlucoseHealthActivity activity;

	public BloodGlucoseSaveListener(BloodGlucoseHealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 生成随机数
		String createId = UUID.randomUUID().toString();
		// Id and count come from the period picked on the period wheel; the UUID is the last
		// constructor argument.
		ScheduleInfo record = new ScheduleInfo(activity.currentRecord.getId(),
				activity.stateText.getText().toString(),
				activity.selectedDate,
				activity.recordValue,
				activity.currentRecord.getCount(),
				createId);

		// Only the local insert sets flag. An exception there leaves it false, while an exception
		// from the upload after a good insert still counts as saved.
		boolean flag = false;
		try {
			// 向数据库中更新插入数据
			flag = activity.dataHandler.insertRecord(activity, record);
			
			// 如果登录了用户，则向服务器中插入数据
			// 否则，向数据库中插入数据
			if(LoginChecker.isLoggedIn(activity)) {
				// The user id is read from preferences and defaults to an empty string.
				activity.saveRecord(activity.preferences.getString("login_userid", ""), record);
			} else {
				// Without a login the record stays local, with count 0.
				record.setCount(0);
				activity.dataHandler.updateCount(activity, record.getNote(), record.getCount());
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (flag) {
			// 显示保存成功的提示信息
			activity.showToast("");
			// After a successful save the wheels return to index 0, and the time and period texts
			// are emptied and grayed for the next entry.
			activity.hundredsWheel.setCurrentItem(0);
			activity.integerWheel.setCurrentItem(0);
			activity.decimalWheel.setCurrentItem(0);
			activity.valueText.setText("0");
			activity.timeText.setText("");
			activity.timeText.setTextColor(activity.getResources().getColor(R.color.record_text_gray));
			activity.stateText.setText("");
			activity.stateText.setTextColor(activity.getResources().getColor(R.color.record_text_gray));
		} else {
			// 显示保存失败的提示信息
			activity.showToast("");
		}
	}
}
