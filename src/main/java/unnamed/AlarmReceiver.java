/*
 * Turns the reminder broadcast into a launch of AlarmActivity from the owning DeamonService,
 * copying every extra of the incoming intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnotro.medicalapp.service.AlarmActivity;
import com.telnotro.medicalapp.service.DeamonService;

/**
 * 收到提醒闹钟的广播后打开用药提醒界面，药品名和时间（name[]、time[]）原样带过去
 */
public class AlarmReceiver extends BroadcastReceiver {
	final DeamonService service;

	public AlarmReceiver(DeamonService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alarmIntent = new Intent(service, AlarmActivity.class);
		// This flag is needed because the activity is started from a service context rather than
		// from another activity.
		alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alarmIntent.putExtras(intent);
		service.startActivity(alarmIntent);
	}
}
