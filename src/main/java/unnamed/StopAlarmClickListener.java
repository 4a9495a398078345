/*
 * Dialog button handler for the alarm screen: stops and releases the ringtone player, clears the
 * activity's reference to it, then closes the dialog and the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.telnotro.medicalapp.service.AlarmActivity;

/**
 * 提醒界面的“确定”：停止铃声并关闭界面
 */
public class StopAlarmClickListener implements DialogInterface.OnClickListener {
	final AlarmActivity activity;

	public StopAlarmClickListener(AlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MediaPlayer player = AlarmActivity.getMediaPlayer(activity);
		player.stop();
		player.release();
		// A released MediaPlayer cannot be used again, so the activity's field is set to null
		// rather than left pointing at it.
		AlarmActivity.setMediaPlayer(activity, null);
		dialog.dismiss();
		activity.finish();
	}
}
