package unnamed;

import com.iflytek.cloud.InitListener;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;

public class SpeechInitListener2 implements InitListener {
    final FeedbackActivity activity;

    public SpeechInitListener2(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
    }
}
