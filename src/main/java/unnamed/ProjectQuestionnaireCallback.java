package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class ProjectQuestionnaireCallback extends HttpCallback {
    final ProjectApplyPresenter owner;
    private final MedicalRecord project;
    private final String userId;

    ProjectQuestionnaireCallback(ProjectApplyPresenter presenter, MedicalRecord project, String userId) {
        owner = presenter;
        this.project = project;
        this.userId = userId;
    }

    /**
     * "content" is itself a JSON string, so it is parsed a second time. Without a
     * projectQuestionnaireId (or without that content), a link built from the record goes out
     * through showToast. With one, the application is submitted as type "0" with that id.
     */
    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String innerContent = jsonObject.getString("content");
            JSONObject innerObj = JSON.parseObject(innerContent);
            Integer questionnaireId = innerObj == null ? null : innerObj.getInteger("projectQuestionnaireId");
            if (questionnaireId == null) {
                Integer projectType = project.getPicId();
                String url = owner.buildUrl(project.getAge(), userId,
                        owner.bridge.sessionUser.getId(), project.getTime(),
                        project.getProvinceName(), projectType.toString());
                owner.bridge.showToast(url);
            } else {
                owner.submitApply(userId, "0", project, questionnaireId.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(content);
    }

    /**
     * Failure only runs the base handler, so the listener gets no reply.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
