/*
 * Handles one page response for a BaseListPresenter. It parses the "content" array through the
 * presenter's parseItems, then passes the whole accumulated items list to deliverList and reports
 * whether the page came back short. A parse exception or a transport failure goes to HttpError,
 * and onFinish forwards to onComplete.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

class BaseListCallback extends HttpCallback {
    BaseListCallback(BaseListPresenter presenter, String start) {
        super();
        owner = presenter;
        begin = start;
    }

    @Override
    public void onSuccess(String content) {
        try {
            // A begin of "0" marks a first page, so earlier results are dropped before parsing;
            // later pages append to the same list.
            if ("0".equals(begin)) {
                owner.items.clear();

            }

            JSONObject jsonObject = new JSONObject(content);
            JSONArray contentArray = jsonObject.getJSONArray("content");
            if (contentArray.length() == 0) {
                owner.notifyLoading(true);
            } else {
                owner.parseItems(contentArray);
                owner.deliverList(owner.items);
                // notifyLoading gets false for 10 or more entries and true for fewer or none; for
                // example, 7 entries sends true.
                if (contentArray.length() >= 10) {
                    owner.notifyLoading(false);
                } else {
                    owner.notifyLoading(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.HttpError();
        }
    }

    @Override
    public void onFinish() {
        owner.onComplete();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.HttpError();
    }

    private final String begin;
    final BaseListPresenter owner;
}
