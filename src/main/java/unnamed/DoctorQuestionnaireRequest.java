/*
 * Posts a questionnaire lookup for one doctor, user and project; DoctorListCallback turns the
 * reply into showDoctorDetail calls on the bridge.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

public class DoctorQuestionnaireRequest extends NotifyHandler {

    String url = ApiConfig.url10808;

    @Override
    public void onNotify(String doctorCode, String userId, String projectCode) {
        requestQuestionnaire(doctorCode, userId, projectCode);
    }

    public void requestQuestionnaire(String doctorCode, String userId, String projectCode) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("doctorCode", doctorCode);
        // projectCode is sent under the name projectQuestionnaireId.
        params.put("projectQuestionnaireId", projectCode);
        HttpHelper.postWithUid(url, params,
                new DoctorListCallback(this), null);
    }
}
