/*
 * Stores the reminder service binder on MindListActivity once bound, so later deletions can call
 * updateAlarm. A disconnect leaves the old reference in place.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telnotro.medicalapp.ui.mind.MindListActivity;

public class MindListServiceConnection implements ServiceConnection {
	final MindListActivity activity;

    public MindListServiceConnection(MindListActivity activity) {
	this.activity = activity;  
    }
    
	public void onServiceConnected(ComponentName className, IBinder service) {
		activity.reminderStore = (DeamonBinder)service;
	}
  	public void onServiceDisconnected(ComponentName className) {
	}
  }
