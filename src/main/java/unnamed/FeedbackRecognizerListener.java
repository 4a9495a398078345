/*
 * Relays iFlytek recognizer callbacks to FeedbackActivity. Start, end, errors and volume readings
 * become on-screen messages, and each recognised text chunk is appended to the content field.
 */
package unnamed;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;

public class FeedbackRecognizerListener implements RecognizerListener {
    /**
     * Kept so the callbacks can reach contentInput and showMessage on the activity.
     */
    final FeedbackActivity activity;

    public FeedbackRecognizerListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        // Recognition status and errors go to the user through showMessage.
        FeedbackActivity.showMessage(activity, "开始说话");
    }

    @Override
    public void onEndOfSpeech() {
        FeedbackActivity.showMessage(activity, "结束说话");
    }

    @Override
    public void onError(SpeechError error) {
        FeedbackActivity.showMessage(activity, error.getPlainDescription(true));
    }

    /**
     * Other engine events are ignored.
     */
    @Override
    public void onEvent(int eventType, int arg1, int arg2, String msg) {
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // Each result, partial or last, is appended rather than replacing, so text accumulates
        // across calls.
        String text = JsonTextParser.extractText(results.getResultString());
        activity.contentInput.append(text);
        // Keeps the cursor at the end of the input after each append.
        activity.contentInput.setSelection(activity.contentInput.length());
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Runs on every volume change, so a message is shown for each reading.
        FeedbackActivity.showMessage(activity, "当前正在说话，音量大小：" + volume);
    }
}
