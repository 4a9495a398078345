/*
 * Forwards reminder requests to the DeamonService it wraps. addReminder and updateAlarm both
 * reschedule through runInBackground and differ only in whether a new name is added;
 * cancelReminder cancels directly.
 */
package unnamed;

import android.os.Binder;

import com.telnotro.medicalapp.service.DeamonService;

/**
 * 绑定 DeamonService 后得到的接口，用来设置和取消用药提醒的闹钟
 */
public class DeamonBinder extends Binder {
	final DeamonService service;

	public DeamonBinder(DeamonService service) {
		this.service = service;
	}

	public void addReminder(String name, String time) {
		service.runInBackground(name, time);
	}

	public void cancelReminder(String time) {
		service.cancelAlarm(time);
	}

	/**
	 * 某个时间的提醒删除、关闭或改了时间后，按数据库中剩下的提醒重设该时间的闹钟（没有则取消）
	 */
	public void updateAlarm(String time) {
		service.runInBackground(null, time);
	}
}
