/*
 * Sets the given message on the Toast returned by FeedbackActivity.getToast and shows it; as a
 * Runnable it can be posted to run later on another thread's queue.
 */
package unnamed;

import com.telnotro.medicalapp.ui.account.FeedbackActivity;

public class FeedbackToastRunnable implements Runnable {
    final FeedbackActivity activity;
    private final String message;

    public FeedbackToastRunnable(FeedbackActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        FeedbackActivity.getToast(activity).setText(message);
        FeedbackActivity.getToast(activity).show();
    }
}
