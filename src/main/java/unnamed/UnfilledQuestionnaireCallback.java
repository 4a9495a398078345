/*
 * Adds questionnaires that are waiting to be filled in to the shared questionnaires list, parsed
 * with fastjson from the response's content array. Each record becomes an item marked "未填写" whose
 * fields are repurposed: status holds questionnaireId, doctor holds questionnaireUrl, and
 * imagePath holds the record id. QuestionnaireItemClickListener sends the last two as the url and
 * pushId extras. onFinish then starts the user-data request through startRequestUserData.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;

public class UnfilledQuestionnaireCallback extends HttpCallback {
    final MyQuestionnaireActivity activity;

    public UnfilledQuestionnaireCallback(MyQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONArray jsons = JSONObject.parseObject(jsonData).getJSONArray("content");

            for (int i = 0; i < jsons.size(); i++) {
                MyQuestionnaireActivity.setSelectedQuestionnaire(activity, new QuestionnaireItem());
                JSONObject jobj = jsons.getJSONObject(i);

                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setName(jobj.getString("questionnaireName"));
                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setDoctorName(jobj.getString("doctorInfoName"));
                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setState("未填写");
                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setTime(jobj.getString("createTime"));
                // getIntValue gives 0 when questionnaireId is absent, and that 0 is passed on as
                // the "id" extra.
                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setStatus(jobj.getIntValue("questionnaireId"));
                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setDoctor(jobj.getString("questionnaireUrl"));
                MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setImagePath(jobj.getString("id"));

                MyQuestionnaireActivity.getQuestionnaires(activity).add(MyQuestionnaireActivity.getSelectedQuestionnaire(activity));
            }

            MyQuestionnaireActivity.getAdapter(activity).setItems(MyQuestionnaireActivity.getQuestionnaires(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        activity.showToast("网络不给力，请稍后再试！");
    }

    @Override
    public void onFinish() {
        // The next request is started here with no check on this request's outcome.
        MyQuestionnaireActivity.startRequestUserData(activity);
    }
}
