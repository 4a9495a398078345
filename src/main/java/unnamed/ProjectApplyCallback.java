package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class ProjectApplyCallback extends HttpCallback {
    final ProjectApplyPresenter owner;
    private final MedicalRecord project;
    private final String type;

    ProjectApplyCallback(ProjectApplyPresenter presenter, MedicalRecord project, String type) {
        owner = presenter;
        this.project = project;
        this.type = type;
    }

    /**
     * On a "type" of "1", the record takes the request type as its remark, is added to
     * getPaidServices, and success is reported with "1". Any other type, or malformed JSON, sends no
     * reply.
     */
    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String typeStr = jsonObject.getString("type");
            if (typeStr.equals("1")) {
                project.setRemark(type);
                owner.bridge.sessionUser.getPaidServices().add(project);
                owner.bridge.showStatusMessage(true, typeStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showStatusMessage(true, "网络连接出现问题");
    }
}
