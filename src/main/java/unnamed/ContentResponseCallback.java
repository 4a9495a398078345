package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class ContentResponseCallback extends HttpCallback {
    final DoctorActionHandler owner;

    ContentResponseCallback(DoctorActionHandler handler) {
        owner = handler;
    }

    /**
     * Forwards the "content" field as a warning, or an empty string when the field or the body is
     * absent.
     * Malformed JSON forwards nothing.
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null && jsonObject.get("content") != null) {
                owner.bridge.showWarning(jsonObject.getString("content"));
            } else {
                owner.bridge.showWarning("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, content);
    }

    /**
     * Failure also sends an empty warning, so the caller cannot tell it from a missing field.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showWarning("");
    }
}
