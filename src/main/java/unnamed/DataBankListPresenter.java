/*
 * Variant of BaseListPresenter that queries url10504 by column id and keeps only each entry's
 * "content" text, wrapped in a MedicineNote.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBankListPresenter extends BaseListPresenter {

    DataBankListPresenter() {
        url = ApiConfig.url10504;
    }

    @Override
    protected void parseItems(JSONArray content) {
        // Cleared on every parse, so each response replaces the list whatever the begin value.
        items.clear();
        for (int i = 0; i < content.length(); i++) {
            String des = null;
            JSONObject jsonRecord = null;
            try {
                jsonRecord = content.getJSONObject(i);
                des = jsonRecord.getString("content");
                MedicineNote note = new MedicineNote();
                note.setContent(des);
                items.add(note);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deliverList(List items) {
        manager.deliverList(items, this);
    }

    /**
     * Only filter is sent, as dataBankColumnId, with no begin, pageSize or sort, so the other
     * arguments have no effect.
     */
    @Override
    protected RequestParams buildParams(String start, String stop, String filter, String state, String type) {
        RequestParams params = new RequestParams();
        params.put("dataBankColumnId", filter);
        return params;
    }
}
