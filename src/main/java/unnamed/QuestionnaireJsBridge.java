/*
 * Bridge object whose clickonAndroid posts a QuestionnaireLauncher to the activity's handler, so
 * the launch runs on that handler's thread instead of the caller's.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.ShowQuestionnaireActivity;

public final class QuestionnaireJsBridge {
    final ShowQuestionnaireActivity activity;

    public QuestionnaireJsBridge(ShowQuestionnaireActivity activity) {
        this.activity = activity;
    }

    public void clickonAndroid(String msg) {
        activity.handler.post(new QuestionnaireLauncher(this));
    }
}
