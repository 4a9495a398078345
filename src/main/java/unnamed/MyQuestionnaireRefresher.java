/*
 * Runnable that reloads the questionnaire list by calling startLoadWithDialog on the activity each
 * time it runs.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;

public class MyQuestionnaireRefresher implements Runnable {
    final MyQuestionnaireActivity activity;

    public MyQuestionnaireRefresher(MyQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyQuestionnaireActivity.startLoadWithDialog(this.activity);
    }
}
