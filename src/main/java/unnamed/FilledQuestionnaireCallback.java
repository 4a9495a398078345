/*
 * Fills the questionnaire list with questionnaires the user has already completed, parsed with
 * fastjson from the response's content array. Each record whose questionnaireType is not 0 becomes
 * a QuestionnaireItem marked "已填写", and QuestionnaireItemClickListener uses that mark to open the
 * item as type "0". Items are appended to the activity's shared questionnaires list, which
 * UnfilledQuestionnaireCallback also fills. onFinish chooses which background to show from the
 * list's final size.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnotro.medicalapp.ui.details.MyQuestionnaireActivity;

public class FilledQuestionnaireCallback extends HttpCallback {
    final MyQuestionnaireActivity activity;

    public FilledQuestionnaireCallback(MyQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonData) {
        System.out.println("--------------------------JasonData====" + jsonData);

        try {
            JSONArray jsons = JSONObject.parseObject(jsonData).getJSONArray("content");

            for (int i = 0; i < jsons.size(); i++) {
                // A new item is made for every record, including one that is then skipped, and it
                // is stored as the activity's selected questionnaire before its fields are filled.
                MyQuestionnaireActivity.setSelectedQuestionnaire(activity, new QuestionnaireItem());
                JSONObject jobj = jsons.getJSONObject(i);

                // fastjson's getIntValue yields 0 for a missing key, so records without
                // questionnaireType are skipped as well.
                if (jobj.getIntValue("questionnaireType") != 0) {
                    MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setName(jobj.getString("name"));

                    if (jobj.getString("doctorInfoName") == null) {
                        MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setDoctorName(null);
                    } else {
                        MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setDoctorName(jobj.getString("doctorInfoName"));
                    }

                    MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setState("已填写");
                    MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setTime(jobj.getString("createTime"));
                    // status holds the record's id, which the item click later sends as the "id"
                    // extra.
                    MyQuestionnaireActivity.getSelectedQuestionnaire(activity).setStatus(jobj.getIntValue("id"));

                    MyQuestionnaireActivity.getQuestionnaires(activity).add(MyQuestionnaireActivity.getSelectedQuestionnaire(activity));
                }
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
        MyQuestionnaireActivity.getLoadingDialog(activity).dismiss();

        // With no entries, the no-data background appears only while the network is up; offline,
        // that layout is left as it is.
        if (MyQuestionnaireActivity.getQuestionnaires(activity).size() == 0) {
            if (LoginChecker.isNetworkAvailable(activity)) {
                activity.noneBgLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.noInternetLayout.getVisibility() == View.VISIBLE)
                activity.noInternetLayout.setVisibility(View.GONE);
        }
    }
}
