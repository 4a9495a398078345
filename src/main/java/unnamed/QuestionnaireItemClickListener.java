/*
 * Opens ShowQuestionnaireActivity for a tapped questionnaire and chooses the extras from the
 * item's state text, which the filled and unfilled callbacks set. It also sets the activity's
 * return-to-details flag before launching.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;
import com.telnotro.medicalapp.ui.details.ShowQuestionnaireActivity;

public class QuestionnaireItemClickListener implements AdapterView.OnItemClickListener {
    final MyQuestionnaireActivity activity;

    public QuestionnaireItemClickListener(MyQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyQuestionnaireActivity.setReturnToDetails(activity, true);

        Intent intent = new Intent();

        // A filled item is sent as Type "0" with its name; the "id" extra is the int held in
        // status.
        if (MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getState().equals("已填写")) {
            intent.putExtra("Type", "0");
            intent.putExtra("id", MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getStatus());
            intent.putExtra("name", MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getName());
        } else if (MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getState().equals("未填写")) {
            // An unfilled item is sent as Type "1". The url extra is the questionnaire URL stored
            // in doctor, and pushId is the record id stored in imagePath, as
            // UnfilledQuestionnaireCallback sets them.
            intent.putExtra("Type", "1");
            intent.putExtra("id", MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getStatus());
            intent.putExtra("url", MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getDoctor());
            intent.putExtra("pushId", MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getImagePath());
            intent.putExtra("name", MyQuestionnaireActivity.getQuestionnaires(activity).get(position).getName());
        }

        // An item whose state matches neither value still opens the screen, with no extras.
        intent.setClass(activity, ShowQuestionnaireActivity.class);
        activity.startActivity(intent);
    }
}
