/*
 * Receives the reply to ServiceApplyPresenter.submitApply. A "type" of "1" hands the record and
 * the request type to markProjectApplied. Any other type, and a network failure, send a fixed
 * failure text through showFailure. Malformed JSON, or a missing "type", is only logged and the
 * listener gets no reply.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceApplyResultCallback extends HttpCallback {
    final ServiceApplyPresenter owner;
    private final MedicalRecord project;
    private final String type;

    ServiceApplyResultCallback(ServiceApplyPresenter presenter, MedicalRecord project, String type) {
        owner = presenter;
        this.project = project;
        this.type = type;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String typeStr = jsonObject.getString("type");
            if (typeStr.equals("1")) {
                owner.markProjectApplied(project, type);
            } else {
                owner.bridge.showFailure("申请失败");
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
