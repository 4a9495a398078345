/*
 * Forwards the reply's "type" field to the bridge's showError, which passes it to the action
 * handler's listener; a network failure forwards "404" instead. A body without "type" forwards
 * null, and malformed JSON forwards nothing.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class TypeResponseCallback extends HttpCallback {
    final DoctorActionHandler owner;

    TypeResponseCallback(DoctorActionHandler handler) {
        owner = handler;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String type = jsonObject.getString("type");
            owner.bridge.showError(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onSuccess(statusCode, content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showError("404");
    }
}
