/*
 * Handles one doctor page response for a DoctorListPresenter. It reports whether more pages may
 * follow, parses the "content" array into the presenter's itemList and passes the whole list on.
 * Exceptions are only printed; onFinish reports true and onFailure reports false through
 * notifyLoaded.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

class DoctorPageCallback extends HttpCallback {
    DoctorPageCallback(DoctorListPresenter owner, int page, int refresh) {
        super();
        this.owner = owner;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            // Page 0 starts over, so both the presenter's list and the bridge's doctor list are
            // emptied first.
            if (this.page == 0) {
                owner.itemList.clear();
                BridgeProvider.getBridge().doctors.clear();
            }
            JSONArray content = JSON.parseObject(resp).getJSONArray("content");
            if (content.isEmpty()) {
                owner.notifyLoading(false, this.refresh);
                owner.setDoctors(owner.itemList, refresh);
            } else {
                // The more-pages flag is sent before parsing: 10 or more entries sends true, and 1
                // to 9 entries or none sends false. setDoctors runs in every case.
                if (content.size() >= 10) {
                    owner.notifyLoading(true, this.refresh);
                    owner.parseDoctors(content, this.page);
                    owner.setDoctors(owner.itemList, refresh);
                } else {
                    owner.notifyLoading(false, this.refresh);
                    owner.parseDoctors(content, this.page);
                    owner.setDoctors(owner.itemList, refresh);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFinish() {
        owner.notifyLoaded(true, this.refresh);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.notifyLoaded(false, this.refresh);
    }

    private final int page;
    private final int refresh;
    final DoctorListPresenter owner;
}
