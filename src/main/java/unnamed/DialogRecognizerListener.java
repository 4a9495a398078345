/*
 * Appends each recognised text chunk from the iFlytek dialog to SpeechMain's input field, and
 * shows recognition errors as a toast.
 */
package unnamed;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.telnotro.medicalapp.speech.SpeechMain;

public class DialogRecognizerListener implements RecognizerDialogListener {
	final SpeechMain activity;

	public DialogRecognizerListener(SpeechMain activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Text is parsed from the JSON result string, and partial and final results are both
		// appended.
		String text = JsonTextParser.extractText(results.getResultString());
		activity.inputText.append(text);
		activity.inputText.setSelection(activity.inputText.length());
	}

	@Override
	public void onError(SpeechError error) {
		SpeechMain.showToast(activity, error.getPlainDescription(true));
	}
}
