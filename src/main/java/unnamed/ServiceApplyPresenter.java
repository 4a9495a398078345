package unnamed;

import com.loopj.android.http.RequestParams;

/**
 * Runs the same apply flow as ProjectApplyPresenter for a given record. Results go through
 * showSuccess and showFailure.
 */
public class ServiceApplyPresenter extends StatusHandler {

    public String url = ApiConfig.url10705;
    public String checkUrl =ApiConfig.url10707;

    /**
     * Example: base "b", name "n", type 1 gives
     * "b?id=n&type=1&userId=…&clientType=1&doctorInfoId=…&projectServiceId=…". Values must already
     * be query-safe.
     */
    public String buildUrl(String baseUrl, String userId, String doctorId, String projectTime,
                           String projectName, String projectType) {
        final StringBuffer stringBuffer = new StringBuffer(baseUrl);
        stringBuffer.append("?").append("id=").append(projectName).append("&type=")
                .append(projectType)
                .append("&userId=").append(userId).append("&clientType=1")
                .append("&doctorInfoId=").append(doctorId).append("&projectServiceId=").append(projectTime);
        return stringBuffer.toString();
    }

    public void submitApply(String userId, String type, MedicalRecord project, String projectQuestionnaireId) {
        Integer uploadState = project.getUploadState();
        Integer projectType = project.getPicId();
        RequestParams params = new RequestParams();
        params.put("clientType", "1");
        params.put("userId", userId);
        params.put("doctorInfoId", bridge.sessionUser.getId());
        params.put("projectServiceId", project.getTime());
        params.put("type", type);
        params.put("projectQuestionnaireId", projectQuestionnaireId);
        params.put("isPay", uploadState.toString());
        params.put("serviceType", projectType.toString());
        HttpHelper.postWithUid(url, params, new ServiceApplyResultCallback(this, project, type), null);
    }

    public void submitCheck(String userId, MedicalRecord project) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("doctorInfoId", bridge.sessionUser.getId());
        params.put("projectServiceId", project.getTime());
        params.put("type", "4");
        HttpHelper.postWithUid(checkUrl, params, new ServiceApplyQuestionnaireCallback(this, project, userId), null);
    }

    /**
     * Marks the record uploaded, which makes hasAvailableService true for this doctor. The record
     * moves to the front of getPatientServices, and earlier references to the same object are
     * dropped first. The type is then reported through showFailure, the same path the error
     * messages use.
     */
    public void markProjectApplied(MedicalRecord project, String type) {
        project.setRemark(type);
        project.setUploaded(true);
        for (int i = 0; i < bridge.sessionUser.getPatientServices().size(); i++) {
            if (bridge.sessionUser.getPatientServices().get(i) == project) {
                bridge.sessionUser.getPatientServices().remove(i);
            }
        }
        bridge.sessionUser.getPatientServices().add(0, project);
        bridge.showFailure(type);
    }

    /**
     * Sex (isQuestionnaire) "0" applies directly, with type "1" for upload state 0 and "3" for state 1.
     * "1" asks for a questionnaire first. Other values send nothing and get no reply.
     */
    @Override
    public void onStatus(MedicalRecord project, String projectCode, String userId) {
        if (project.uploadState == 0) {
            if (project.sex.equals("0")) {
                submitApply(userId, "1", project, "");
            } else if (project.sex.equals("1")) {
                submitCheck(userId, project);
            }
        } else if (project.uploadState == 1) {
            if (project.sex.equals("0")) {
                submitApply(userId, "3", project, "");
            } else if (project.sex.equals("1")) {
                submitCheck(userId, project);
            }
        }
    }
}
