/*
 * Recognizer callback that reports the start and end of speech, volume changes and errors as
 * toasts on the speech activity, and writes recognized text into its input field. Each result's
 * JSON string goes through JsonTextParser.extractText, and the plain text is appended to
 * inputText.
 */
package unnamed;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.telnotro.medicalapp.speech.SpeechMain;

public class SpeechRecognizerListener implements RecognizerListener {
	final SpeechMain activity;

	public SpeechRecognizerListener(SpeechMain activity) {
		this.activity = activity;
	}

	@Override
	public void onBeginOfSpeech() {
		SpeechMain.showToast(activity, "开始说话");
	}

	@Override
	public void onEndOfSpeech() {
		SpeechMain.showToast(activity, "结束说话");
	}

	@Override
	public void onError(SpeechError error) {
		SpeechMain.showToast(activity, error.getPlainDescription(true));
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, String msg) {
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Partial and last results are appended, so the text builds up across calls.
		String text = JsonTextParser.extractText(results.getResultString());
		activity.inputText.append(text);
		// Moving the cursor to the text's length keeps the next appended result, and any typing,
		// at the end.
		activity.inputText.setSelection(activity.inputText.length());
	}

	@Override
	public void onVolumeChanged(int volume) {
		SpeechMain.showToast(activity, "当前正在说话，音量大小：" + volume);
	}
}
