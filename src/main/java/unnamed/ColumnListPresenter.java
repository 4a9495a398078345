/*
 * Variant of BaseListPresenter for column lists. It keeps the inherited url, request flow and
 * callback, but parses entries into MedicineNote objects and sends type as parentId.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads columns from the base url. Each note holds the id in content, the name in title and the
 * picture in remark.
 */
public class ColumnListPresenter extends BaseListPresenter {

    /**
     * Unlike the base parser, it ignores columnType and filterIds. An entry missing id, pictureUrl
     * or name is skipped, and the rest are still added.
     */
    @Override
    protected void parseItems(JSONArray content) {
        for (int i = 0; i < content.length(); i++) {
            String   column_id, column_picture, column_title;
            try {
                column_id = content.getJSONObject(i).getString("id");
                column_picture= content.getJSONObject(i).getString("pictureUrl");
                column_title= content.getJSONObject(i).getString("name");
                MedicineNote note = new MedicineNote();
                note.setContent(column_id);
                note.setTitle(column_title);
                note.setRemark(column_picture);
                items.add(note);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The filter and state arguments are not sent, so no columnType goes out here; begin,
     * pageSize, parentId and the create_time descending sort do.
     */
    @Override
    protected RequestParams buildParams(String start, String stop, String filter, String state, String type) {
        RequestParams params = new RequestParams();
        params.put("begin", start);
        params.put("pageSize", stop);
        params.put("parentId", type);
        params.put("sortname","create_time");
        params.put("sortorder", "desc");
        return params;
    }
}
