/*
 * Rebuilds the daily alarm for one minute of the day. It gathers the names of enabled reminders at
 * that minute from MindDao and adds the optional new name. If no names remain it cancels the
 * alarm; otherwise it registers a repeating wake-up broadcast carrying parallel name and time
 * arrays.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.telnotro.medicalapp.service.DeamonService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 设置每天在提醒时间发出 "com.mind.alarm.action" 广播的闹钟。请求码与 DeamonService.cancelAlarm
 * 相同（HHmm），所以同一时间只有一个闹钟，它带上该时间所有开启的药品名。
 */
public class AlarmScheduler implements Runnable {
	final DeamonService service;
	private final String name;
	private final String time;

	public AlarmScheduler(DeamonService service, String name, String time) {
		this.service = service;
		this.name = name;
		this.time = time;
	}

	@Override
	public void run() {
		// time 为 "HH:mm" 或 "yyyy-MM-dd HH:mm"
		String hourMinute = time.substring(time.length() - 5);
		List<String> names = new ArrayList<String>();
		List minds = new MindDao(service).listMinds();
		for (int i = 0; i < minds.size(); i++) {
			MindRecord mind = (MindRecord) minds.get(i);
			// Control 0 marks an enabled reminder, and a repeated name is skipped so that each
			// name appears only once.
			if (mind.getControl() == 0 && hourMinute.equals(mind.getTime()) && !names.contains(mind.getName())) {
				names.add(mind.getName());
			}
		}
		if (name != null && !names.contains(name)) {
			names.add(name);
		}
		if (names.isEmpty()) {
			service.cancelAlarm(time);
			return;
		}
		String[] times = new String[names.size()];
		Arrays.fill(times, hourMinute);
		Intent intent = new Intent("com.mind.alarm.action");
		intent.putExtra("name", names.toArray(new String[names.size()]));
		intent.putExtra("time", times);
		// The request code is the minute read as an integer, so "08:30" gives 830, and
		// rescheduling the same minute replaces the same PendingIntent.
		PendingIntent sender = PendingIntent.getBroadcast(service,
				Integer.valueOf(hourMinute.replace(":", "")), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute.substring(0, 2)));
		calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinute.substring(3)));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// 今天的时间已过，从明天开始
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The alarm fires once a day, starting from the first trigger computed above.
		service.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, sender);
	}
}
