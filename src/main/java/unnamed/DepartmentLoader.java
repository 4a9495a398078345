/*
 * Fetches department names: onSession empties the inherited itemList, then posts one request whose
 * DepartmentResponseCallback fills that list and shows it through the bridge.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DepartmentLoader extends SessionHandler {

    private void requestDepartments() {
        RequestParams params = new RequestParams();
        params.put("groupName", "department");
        HttpHelper.postWithUid(ApiConfig.url10805, params,
                new DepartmentResponseCallback(this), null);
    }

    @Override
    public void onSession() {
        itemList = new ArrayList<String>();
        requestDepartments();
    }
}
