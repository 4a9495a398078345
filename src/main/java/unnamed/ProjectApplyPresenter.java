/*
 * formatText and matchProject walk sessionUser's services the same way, matching the input against
 * getPhone. formatText answers synchronously with a code string, while onText, through
 * matchProject, starts requests. A match must carry remark "5" to go on. The sex flag then picks a
 * questionnaire check through submitCheck, whose reply may lead to submitApply with type "0", or a
 * direct application, type "1" for upload state 0 and "3" for state 1. Both paths set
 * bridge.currentProject to the matched record.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

/**
 * Matches project codes against the session doctor's getServices and submits applications. Results
 * arrive through showStatusMessage and showToast.
 */
public class ProjectApplyPresenter extends TextHandler {

    /**
     * Holds the matched record's getTime once a direct application has started.
     */
    public String projectCode;

    public String url = ApiConfig.url10705;
    public String checkUrl =ApiConfig.url10707;

    @Override
    public String formatText(String input) {
        String result = null;
        boolean isFound = false;
        for (int i = 0; i < bridge.sessionUser.getServices().size(); i++) {
            if (input.equalsIgnoreCase(bridge.sessionUser.getServices().get(i).getPhone())) {
                if (bridge.sessionUser.getServices().get(i).getRemark().equals("5")) {
                    if(bridge.sessionUser.getServices().get(i).extra.equals("1")){
                        bridge.currentProject= bridge.sessionUser.getServices().get(i);
                        result="5";
                    }else{
                        result="输入项目码错误";
                    }

                } else {
                    result = "项目已申请，请勿重复申请";
                }
                isFound = true;
            }
        }
        if (!isFound) {
            result="输入项目码错误";
        }
        return result;
    }

    /**
     * Builds the request from baseUrl. Example: base "b", name "n", type 1 gives
     * "b?id=n&type=1&userId=…&clientType=1&doctorInfoId=…&projectServiceId=…". Values are appended
     * as given, so they must already be query-safe.
     */
    public String buildUrl(String baseUrl, String userId, String doctorId, String projectTime, String
            projectName, String projectType) {
        final StringBuffer stringBuffer = new StringBuffer(baseUrl);
        stringBuffer.append("?").append("id=").append(projectName).append("&type=")
                .append(projectType)
                .append("&userId=").append(userId).append("&clientType=1")
                .append("&doctorInfoId=").append(doctorId).append("&projectServiceId=").append(projectTime);
        return stringBuffer.toString();
    }

    @Override
    public void onText(String userId, String projectCode) {
        validateProject(userId, projectCode);
    }

    public void submitApply(String userId, String type, MedicalRecord project, String projectQuestionnaireId) {
        // isPay carries the upload state and serviceType the getPicId value; both are Integers
        // turned into text, so the record must have both set. ProjectApplyCallback later stores
        // this type as the record's remark on success.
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
        params.put("pharmaceuticalFactoryId", project.getMedicineStyle());
        HttpHelper.postWithUid(url, params, new ProjectApplyCallback(this, project, type), null);
    }

    public void submitCheck(String userId, MedicalRecord project) {
        // Asks checkUrl, with the fixed type "4", for the project's questionnaire.
        // ProjectQuestionnaireCallback then either applies with the returned id or sends a link
        // through showToast.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("doctorInfoId", bridge.sessionUser.getId());
        params.put("projectServiceId", project.getTime());
        params.put("type", "4");
        HttpHelper.postWithUid(checkUrl, params, new ProjectQuestionnaireCallback(this, project, userId), null);
    }

    public void validateProject(String userId, String code) {
        // Only an unknown code is reported here; a known code reports through the request
        // callbacks or the already-applied message.
        if (!matchProject(userId, code)) {
            bridge.showStatusMessage(false, "输入项目码错误");
        }
    }

    public boolean matchProject(String userId, String code) {
        // Returns true for any record whose getPhone equals code, even when no request is sent. A
        // remark other than "5" shows the already-applied message, and an upload state other than
        // 0 or 1, or a sex other than "0" or "1", does nothing. Unlike formatText, the comparison
        // is case-sensitive and the loop stops at the first match.
        boolean isFound = false;
        for (int i = 0; i < bridge.sessionUser.getServices().size(); i++) {
            // 判断是否与输入的项目码匹配
            if (code.equals(bridge.sessionUser.getServices().get(i).getPhone())) {
                if (bridge.sessionUser.getServices().get(i).getRemark().equals("5")) {
                    // Upload state 0 applies as type "1" and state 1 as type "3"; the
                    // questionnaire branch is the same for both states.
                    if (bridge.sessionUser.getServices().get(i).getUploadState() == 0) {
                        if (bridge.sessionUser.getServices().get(i).getSex().equals("1")) {
                            bridge.sessionUser.getServices().get(i).getAge();
                            bridge.currentProject = bridge.sessionUser.getServices().get(i);
                            submitCheck(userId, bridge.currentProject);
                        } else if (bridge.sessionUser.getServices().get(i).getSex().equals("0")) {
                            projectCode = bridge.sessionUser.getServices().get(i).getTime();
                            bridge.currentProject = bridge.sessionUser.getServices().get(i);
                            submitApply(userId, "1", bridge.currentProject, "");
                        }
                    } else if (bridge.sessionUser.getServices().get(i).getUploadState() == 1) {
                        if (bridge.sessionUser.getServices().get(i).getSex().equals("1")) {
                            bridge.sessionUser.getServices().get(i).getAge();
                            bridge.currentProject = bridge.sessionUser.getServices().get(i);
                            submitCheck(userId, bridge.currentProject);
                        } else if (bridge.sessionUser.getServices().get(i).getSex().equals("0")) {
                            projectCode = bridge.sessionUser.getServices().get(i).getTime();
                            bridge.currentProject = bridge.sessionUser.getServices().get(i);
                            submitApply(userId, "3", bridge.currentProject, "");
                        }
                    }
                } else {
                    bridge.showStatusMessage(false, "项目已申请，请勿重复申请");
                }
                isFound = true;
                break;
            }
        }
        return isFound;
    }
}
