/*
 * Fetches one page of records over HTTP and turns them into MedicineRecord items. load stores the
 * state argument as columnType, buildParams builds the query, and request sends it with a
 * BaseListCallback. That callback calls parseItems and then the deliver and notify methods, which
 * forward to the PresenterManager in manager together with this presenter. items accumulates
 * across pages and is cleared by the callback only for a begin of "0". Subclasses swap the url,
 * the parser and the query.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import com.telnotro.medicalapp.MyReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseListPresenter extends ListPresenter {
    /**
     * Static, so one array is shared by all presenters. parseItems replaces it only when the
     * matching MyReceiver array is non-null; otherwise the ids from an earlier column stay in
     * force.
     */
    public static String[] filterIds=null;
    protected String url = ApiConfig.url10404;
    protected String columnType;
    public BaseListPresenter() {
        items = new ArrayList();
    }

    @Override
    public void load(String start, String stop, String filter, String state, String type) {
        // Set before the request because parseItems reads it when the answer arrives; this class's
        // parseItems needs load to have run first, since a null columnType throws there.
        columnType = state;
        request(start, stop, filter, state, type);
    }

    protected void parseItems(JSONArray content) {
        // ids to mark for the requested column type
        if (columnType.equals("1")) {
            if (MyReceiver.column1Ids != null) {
                filterIds = MyReceiver.column1Ids;
            }
        } else if (columnType.equals("2")) {
            if (MyReceiver.column2Ids != null) {
                filterIds = MyReceiver.column2Ids;
            }
        } else if (columnType.equals("3")) {
            if (MyReceiver.column3Ids != null) {
                filterIds = MyReceiver.column3Ids;
            }
        }

        // An entry missing any of the four fields throws JSONException and only that entry is
        // skipped; the rest of the page is still added.
        for (int i = 0; i < content.length(); i++) {
            String id, parentId, name, pictureUrl;
            try {
                id = content.getJSONObject(i).getString("id");
                parentId = content.getJSONObject(i).getString("parentId");
                name = content.getJSONObject(i).getString("name");
                pictureUrl = content.getJSONObject(i).getString("pictureUrl");
                MedicineRecord record = new MedicineRecord();
                record.setRemark(parentId);
                // position (the unread mark) starts at 0 and becomes 1 when the id is in filterIds.
                record.setPosition(0);
                record.setCode(id);
                record.setName(name);
                record.setDetail(pictureUrl);
                // Example: with filterIds {"7","42"}, an entry with id "42" ends with position 1
                // and an entry with id "9" keeps 0.
                if (filterIds != null) {
                    for (int j = 0; j < filterIds.length; j++) {
                        if (filterIds[j].equals(id)) {
                            record.setPosition(1);
                        }
                    }
                }
                items.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The base query sends start as begin, stop as pageSize, filter as parentId and state as
     * columnType, newest first by create_time; type is not sent.
     */
    protected RequestParams buildParams(String start, String stop, String filter, String state, String type) {
        RequestParams params = new RequestParams();
        params.put("begin", start);
        params.put("pageSize", stop);
        params.put("parentId", filter);
        params.put("columnType", state);
        params.put("sortname","create_time");
        params.put("sortorder", "desc");
        return params;
    }

    protected void request(String start, String stop, String filter, String state, String type) {
        RequestParams params = buildParams(start, stop, filter, state, type);
        // start also goes to the callback, which uses it to decide whether to clear items for a
        // first page.
        HttpHelper.getWithUid(url, params, new BaseListCallback(this, start), null);
    }

    /**
     * These four forwarders pass this presenter so PresenterManagerImpl can look up the callback
     * registered for it. manager must be set, as register does, before a response arrives.
     */
    public void deliverList(List items) {
        manager.deliverList(items, this);
    }

    protected void notifyLoading(boolean hasMore) {
        manager.notifyLoading(hasMore, this);
    }

    protected void onComplete() {
        manager.notifyComplete(this);
    }

    protected void HttpError() {
        manager.notifyFailed(this);
    }
}
