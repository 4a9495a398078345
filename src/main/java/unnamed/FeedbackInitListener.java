/*
 * Receives the iFlytek engine's initialisation code and does nothing with it.
 */
package unnamed;

import com.iflytek.cloud.InitListener;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;

public class FeedbackInitListener implements InitListener {
    final FeedbackActivity activity;

    public FeedbackInitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
    }
}
