package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

class DepartmentResponseCallback extends HttpCallback {
    final DepartmentLoader owner;

    DepartmentResponseCallback(DepartmentLoader loader) {
        owner = loader;
    }

    /**
     * Appends each element's "department" to the loader's list, then shows the whole list. On a
     * parse error the list is shown with the entries already appended, as on a failure.
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            JSONArray deptArray = jsonObject.getJSONArray("content");
            for (int i = 0; i < deptArray.size(); i++) {
                JSONObject deptObj = deptArray.getJSONObject(i);
                String department = deptObj.getString("department");
                owner.itemList.add(department);
            }
            owner.bridge.showList(owner.itemList);
        } catch (JSONException e) {
            e.printStackTrace();
            owner.bridge.showList(owner.itemList);
        }
        super.onSuccess(statusCode, content);
    }

    /**
     * On failure the list is still shown with whatever it holds, so the listener always gets a
     * reply.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.bridge.showList(owner.itemList);
    }
}
