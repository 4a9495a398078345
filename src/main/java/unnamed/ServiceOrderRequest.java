/*
 * Submits a service order for bridge.currentProject to the application endpoint, and
 * ServiceOrderCallback reports "1" or "404" through showInfo. onInfo orders as type "0" with a
 * questionnaire id. onInfoWithId picks type "1" for upload state 0 and "3" for state 1, and sends
 * nothing for any other state.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

public class ServiceOrderRequest extends InfoHandler {

    public String url = ApiConfig.url10705;

    @Override
    public void onInfo(String questionnaireId, String userId) {
        submitOrder(userId, "0", bridge.currentProject, questionnaireId);
    }

    @Override
    public void onInfoWithId(String orderId, String projectId, String doctorId) {
        // doctorId is sent as the userId parameter and projectId as projectQuestionnaireId.
        if (bridge.currentProject.getUploadState() == 0) {
            submitOrder(doctorId, "1", bridge.currentProject, projectId);
        } else if (bridge.currentProject.getUploadState() == 1) {
            submitOrder(doctorId, "3", bridge.currentProject, projectId);
        }
    }

    public void submitOrder(String userId, String type, MedicalRecord project, String projectQuestionnaireId) {
        // The project must be non-null with its upload state and getPicId set, since both are
        // turned into text for isPay and serviceType.
        Integer uploadState = project.getUploadState();
        // 获取项目类型
        Integer projectType = project.getPicId();
        // 准备请求参数
        RequestParams params = new RequestParams();
        params.put("clientType", "1");
        params.put("userId", userId);
        params.put("doctorInfoId", bridge.sessionUser.getId());
        params.put("projectServiceId", project.getTime());
        params.put("type", type);
        params.put("projectQuestionnaireId", projectQuestionnaireId);
        params.put("isPay", uploadState.toString());
        params.put("serviceType", projectType.toString());
        HttpHelper.postWithUid(url, params,
                new ServiceOrderCallback(this, project, type), null);
    }
}
