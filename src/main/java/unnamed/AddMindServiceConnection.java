/*
 * Hands the bound reminder service's binder to AddMindActivity so it can update alarms. Nothing is
 * cleared on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telnotro.medicalapp.ui.mind.AddMindActivity;

/**
 * 心情提醒服务连接器
 *
 */
public class AddMindServiceConnection implements ServiceConnection {
	final AddMindActivity activity;
	
	public AddMindServiceConnection(AddMindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast throws ClassCastException if the service returns any other binder type.
		activity.reminderStore = (DeamonBinder)service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
}
