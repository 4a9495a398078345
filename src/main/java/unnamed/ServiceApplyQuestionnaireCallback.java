/*
 * Handles the questionnaire check sent by ServiceApplyPresenter.submitCheck. The reply's "content"
 * is a JSON string and is parsed a second time. With no projectQuestionnaireId, a link built from
 * the record (base from getAge, id from getProvinceName) goes to showSuccess. Otherwise the
 * application is submitted as type "0" with that id. A network failure reports a fixed message
 * through showFailure.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class ServiceApplyQuestionnaireCallback extends HttpCallback {
    final ServiceApplyPresenter owner;
    private final MedicalRecord project;
    private final String userId;

    ServiceApplyQuestionnaireCallback(ServiceApplyPresenter presenter, MedicalRecord project, String userId) {
        owner = presenter;
        this.project = project;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String innerContent = jsonObject.getString("content");
            JSONObject innerObj = JSON.parseObject(innerContent);
            Integer id = innerObj.getInteger("projectQuestionnaireId");
            if (id == null) {
                Integer projectType = project.getPicId();
                String url = owner.buildUrl(project.getAge(), userId,
                        owner.bridge.sessionUser.getId(), project.getTime(),
                        project.getProvinceName(), projectType.toString());
                // showSuccess hands the link to the MessageListener's onConfirm.
                owner.bridge.showSuccess(url);
            } else {
                owner.submitApply(userId, "0", project, id.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showFailure("网络连接有问题");
    }
}
