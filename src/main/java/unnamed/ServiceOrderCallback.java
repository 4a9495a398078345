package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceOrderCallback extends HttpCallback {
    final ServiceOrderRequest owner;
    private final MedicalRecord project;
    private final String type;

    ServiceOrderCallback(ServiceOrderRequest request, MedicalRecord project, String type) {
        owner = request;
        this.project = project;
        this.type = type;
    }

    /**
     * Only a "type" of "1" counts as success, and anything else reports "404". Malformed JSON
     * reports nothing.
     */
    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String typeStr = jsonObject.getString("type");
            if (typeStr.equals("1")) {
                // Either way the record takes the order type as its remark and becomes the shared
                // bridge's currentProject. getPicId 0 adds it to getPaidServices. getPicId 1 adds it
                // to getPaidServices when sex is "0", and otherwise moves it to the front of
                // getPatientServices. Other getPicId values change nothing but still report "1".
                if (project.getPicId() == 0) {
                    project.setRemark(type);
                    owner.bridge.sessionUser.getPaidServices().add(project);
                    BridgeProvider.getBridge().currentProject = project;
                } else if (project.getPicId() == 1) {
                    project.setRemark(type);
                    if ("0".equals(project.sex)) {
                        owner.bridge.sessionUser.getPaidServices().add(project);
                        BridgeProvider.getBridge().currentProject = project;
                    } else {
                        // Drops earlier references to this same object by identity, so reinserting
                        // at index 0 does not duplicate it.
                        for (int i = 0; i < owner.bridge.sessionUser.getPatientServices().size(); i++) {
                            if (owner.bridge.sessionUser.getPatientServices().get(i) == project) {
                                owner.bridge.sessionUser.getPatientServices().remove(i);
                            }
                        }
                        owner.bridge.sessionUser.getPatientServices().add(0, project);
                        BridgeProvider.getBridge().currentProject = project;
                    }
                }
                owner.bridge.showInfo("1");
            } else {
                owner.bridge.showInfo("404");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(content);
    }

    /**
     * A failed request reports "404", the same as a rejected order.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showInfo("404");
    }
}
