/*
 * Runnable that leaves the bridge's activity for MyQuestionnaireActivity. It starts that screen
 * with FLAG_ACTIVITY_CLEAR_TOP, finishes the current activity and shows a toast.
 */
package unnamed;

import android.content.Intent;

import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;

/**
 * 启动调查表页面
 */
class QuestionnaireLauncher implements Runnable
{
    final QuestionnaireJsBridge host;

    QuestionnaireLauncher(QuestionnaireJsBridge bridge)
    {
        host = bridge;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent();
        // If a MyQuestionnaireActivity already exists in the task, CLEAR_TOP closes the activities
        // above it instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(host.activity, MyQuestionnaireActivity.class);
        host.activity.startActivity(intent);
        host.activity.finish();
        host.activity.showToast("");
    }
}
