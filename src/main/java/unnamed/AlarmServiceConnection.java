/*
 * Stores the DeamonBinder received on binding in AlarmActivity so it can manage reminders.
 * Disconnection leaves the stored binder in place.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telnotro.medicalapp.service.AlarmActivity;

public class AlarmServiceConnection implements ServiceConnection {
	final AlarmActivity activity;

	public AlarmServiceConnection(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds only when the bound service returns a DeamonBinder.
		activity.binder = (DeamonBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
