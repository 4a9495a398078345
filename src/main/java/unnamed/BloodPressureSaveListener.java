/*
 * Saves a blood pressure reading when the dialog's confirm button is pressed. It builds a
 * DoctorInfo from the chosen period, date, shrink and diastolic values and a new UUID, and inserts
 * it through recordHelper. It then uploads the record for a logged-in user, or stores a count of 0
 * otherwise. Afterwards it resets the form or shows the failure toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.record.BloodPressureHealthActivity;

import java.util.UUID;

// 保存监听事件
public class BloodPressureSaveListener implements DialogInterface.OnClickListener {

	final BloodPressureHealthActivity activity;
	
	public BloodPressureSaveListener(BloodPressureHealthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Static flag shared across the activity class; it is reset on every confirm, whether or
		// not the save succeeds.
		BloodPressureHealthActivity.isWheelActive = false;
		dialog.dismiss();

		// 生成随机数
		String createId = UUID.randomUUID().toString();
		// Both pressure values are read through static helpers on the activity; id and count come
		// from the period chosen on the period wheel.
		DoctorInfo record = new DoctorInfo(activity.currentRecord.getId(), 
				activity.stateText.getText().toString(), 
				activity.selectedDate, 
				BloodPressureHealthActivity.getShrinkValue(activity), 
				BloodPressureHealthActivity.getDiastolicValue(activity),
				activity.currentRecord.getCount(),
				createId);

		// flag reflects only the local insert. A failure in the upload after a good insert still
		// takes the success branch.
		boolean flag = false;
		try {
			// 向数据库中更新插入数据
			flag = activity.recordHelper.insertRecord(activity, record);
			
			// 如果登录了用户，则向服务器中插入数据
			// 否则，向数据库中插入数据
			if(LoginChecker.isLoggedIn(activity)) {
				// The user id comes from preferences and defaults to an empty string.
				activity.uploadRecord(activity.preferences.getString("login_userid", ""), record);
			} else {
				record.setCount(0);
				activity.recordHelper.updateCount(activity, record.getNote(), record.getCount());
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (flag) {
			// 显示保存成功的提示信息
			activity.showToast("");
			// On success all wheels return to index 0, both readings show "0", and the period and
			// time texts are emptied and grayed.
			activity.hundredsWheel.setCurrentItem(0);
			activity.integerWheel.setCurrentItem(0);
			activity.decimalWheel.setCurrentItem(0);
			activity.shrinkText.setText("0");
			activity.diastolicText.setText("0");
			activity.stateText.setText("");
			activity.stateText.setTextColor(activity.getResources().getColor(R.color.record_text_gray));
			activity.timeText.setText("");
			activity.timeText.setTextColor(activity.getResources().getColor(R.color.record_text_gray));
		} else {
			// 显示保存失败的提示信息
			activity.showToast("");
		}
	}
}
