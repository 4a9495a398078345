package unnamed;

import com.telnotro.medicalapp.ui.doctor.QuestionActivity;

public final class QuestionJsBridge {
    final QuestionActivity activity;

    public QuestionJsBridge(QuestionActivity activity) {
        this.activity = activity;
    }

    public void clickonAndroid(String content) {
        this.activity.handler.post(new QuestionPostTask(this, content));
    }

    public void clickonAndroid(String content, String flag) {
        System.out.println("");
        // the page passes the content first, the task takes the flag first
        this.activity.handler.post(new QuestionSubmitTask(this, flag, content));
    }
}
