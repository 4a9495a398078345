/*
 * Turns the server's download list into DownloadItem entries for the download screen. It collects
 * every record id and keeps the ones that matchIds returns for the local and downloaded ids. For
 * each record whose id is among them, it builds an item and rewrites the item's storage path for
 * the running release. The items are appended to the activity's items list and bound to the
 * adapter. The response type then decides how the loading dialog closes: with an up-to-date
 * notice, with the empty view hidden, or with a failure toast.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownLoadListCallback extends HttpCallback {
    final DownLoadActivity activity;

    public DownLoadListCallback(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            String type = json.getString("type");
            JSONArray jsons = json.getJSONArray("content");

            // A fresh list is made for each response, so ids from an earlier response never reach
            // the match.
            DownLoadActivity.setDownloadIds(activity, new ArrayList<String>());

            for (int i = 0; i < jsons.length(); i++) {
                JSONObject jobj = jsons.getJSONObject(i);
                String number = jobj.getString("id");

                DownLoadActivity.getDownloadIds(activity).add(number);
            }

            DownLoadActivity.setMatchedIds(activity, new ArrayList<String>());
            DownLoadActivity.setMatchedIds(activity, DownLoadActivity.matchIds(activity, DownLoadActivity.getLocalIds(activity), DownLoadActivity.getDownloadIds(activity)));

            JSONObject json2 = new JSONObject(jsonData);
            JSONArray jsons2 = json2.getJSONArray("content");

            for (int i = 0; i < jsons2.length(); i++) {
                // Each record is compared with every matched id, so a record is added once for
                // each matched id equal to its own; the items list is appended to and never
                // cleared here.
                for (int j = 0; j < DownLoadActivity.getMatchedIds(activity).size(); j++) {
                    JSONObject jobj = jsons2.getJSONObject(i);
                    String number = jobj.getString("id");

                    if (number.equals(DownLoadActivity.getMatchedIds(activity).get(j))) {
                        DownLoadActivity.setCurrentItem(activity, new DownloadItem());
                        DownLoadActivity.getCurrentItem(activity).setTitle(jobj.getString("title"));
                        DownLoadActivity.getCurrentItem(activity).setHospital(jobj.getString("hospital"));

                        String date = jobj.getString("createTime");
                        // Only the midnight time text is cut out; any separator before it stays in
                        // the date, and other times are kept whole.
                        date = date.replace("00:00:00", "");
                        DownLoadActivity.getCurrentItem(activity).setDate(date);

                        String path = jobj.getString("o1");

                        // Swap the storage root of the path depending on the version
                        String[] release = (DownLoadActivity.getVersion(activity).replaceAll("[^0-9.]", "") + ".0.0").split("\\.");
                        if (release[0].length() == 0 || Integer.parseInt(release[0]) * 10000 + Integer.parseInt(release[1]) * 100 + Integer.parseInt(release[2]) > 40200) {
                            // The release is compared with 4.2.0 part by part, so "4.2.1", "4.4W" and
                            // "11" are above it; one without a number, such as a preview's code name,
                            // counts as newer too.
                            path = path.replace(ApiConfig.sdcardPath, ApiConfig.emulatedStoragePath);
                        } else {
                            path = path.replace(ApiConfig.emulatedStoragePath, ApiConfig.sdcardPath);
                        }

                        DownLoadActivity.getCurrentItem(activity).setCategory(path);
                        DownLoadActivity.getCurrentItem(activity).setStatus(1);
                        // setNote receives the record's url field and setUrl receives its id.
                        DownLoadActivity.getCurrentItem(activity).setNote(jobj.getString("url"));
                        DownLoadActivity.getCurrentItem(activity).setUrl(jobj.getString("id"));

                        DownLoadActivity.getItems(activity).add(DownLoadActivity.getCurrentItem(activity));
                    }
                }
            }

            // The adapter is bound before the type is checked, so parsed items show even when the
            // type is "-1".
            DownLoadActivity.getAdapter(activity).setItems(DownLoadActivity.getItems(activity));

            if (type.equals("1")) {
                DownLoadActivity.getLoadingDialog(activity).dismiss();
                DownLoadActivity.getAdapter(activity).setItems(DownLoadActivity.getItems(activity));

                if (DownLoadActivity.getItems(activity).size() == 0) {
                    // The notice dialog is built once and then reused; its text is the exact
                    // message that ExitOnClickListener checks before finishing the activity.
                    if (DownLoadActivity.getNoticeDialog(activity) == null) {
                        DownLoadActivity.buildNoticeDialog(activity, "您的照片已经是最新!");
                    }

                    DownLoadActivity.getNoticeDialog(activity).show();
                } else {
                    if (DownLoadActivity.getEmptyView(activity).getVisibility() == View.VISIBLE) {
                        DownLoadActivity.getEmptyView(activity).setVisibility(View.GONE);
                    }
                }
            } else if (type.equals("-1")) {
                activity.showToast("获取列表失败，请稍后再试");
                DownLoadActivity.getLoadingDialog(activity).dismiss();
            }
        } catch (Exception e) {
            // Parse failures, including a missing key, are logged and shown as the list's failure.
            e.printStackTrace();
            activity.showToast("获取列表失败，请稍后再试");
            DownLoadActivity.getLoadingDialog(activity).dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

        activity.showToast("网络不给力，请稍后再试！");
        DownLoadActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onFinish() {
    }
}
