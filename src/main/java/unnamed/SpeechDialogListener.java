/*
 * Receives speech recognizer dialog results for the feedback screen: each result's text is
 * extracted, the screen is switched to text input, and the text is appended with the cursor moved
 * to the end.
 */
package unnamed;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;

public class SpeechDialogListener implements RecognizerDialogListener {
    final FeedbackActivity activity;

    public SpeechDialogListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        String text = JsonTextParser.extractText(results.getResultString());
        FeedbackActivity.switchToTextMode(activity);
        activity.contentInput.append(text);
        activity.contentInput.setSelection(activity.contentInput.length());
    }

    /**
     * Errors are ignored; the input keeps whatever text it had.
     */
    @Override
    public void onError(SpeechError error) {
    }
}
