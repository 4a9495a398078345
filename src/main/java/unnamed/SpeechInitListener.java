/*
 * Callback for the speech engine's start-up. Any code other than ErrorCode.SUCCESS is shown as a
 * toast on the activity with the code appended; success shows nothing.
 */
package unnamed;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.telnotro.medicalapp.speech.SpeechMain;

public class SpeechInitListener implements InitListener {
	final SpeechMain activity;

	public SpeechInitListener(SpeechMain activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		if (code != ErrorCode.SUCCESS) {
			SpeechMain.showToast(activity, "初始化失败，错误码：" + code);
		}
	}
}
