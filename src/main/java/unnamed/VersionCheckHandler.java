/*
 * Handles the version check reply: on type 1 with a non-empty content array it compares the app's
 * version name with the entry's versions string and either closes the loading dialog and shows an
 * update prompt or shows an up-to-date toast. An empty array also gives the up-to-date toast. A
 * JSON error is routed through onFailure, which shows the network toast and closes the dialog.
 */
package unnamed;

import com.telnotro.medicalapp.ui.account.MoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckHandler extends HttpCallback {
    final MoreActivity activity;

    public VersionCheckHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        System.out.println("-------------------JsonData===" + response);
        // HttpCallback's success handling runs before parsing, so it happens for every reply,
        // including ones that then fail to parse.
        super.onSuccess(statusCode, response);

        try {
            int m_type = 0;
            JSONObject jsonObj = new JSONObject(response);
            int type    = jsonObj.getInt("type");
            // When type is not 1, the loading dialog closes with the failure toast.
            if(type == 1){
                JSONArray content = jsonObj.getJSONArray("content");
                //有值执行代码
                if(content.length()!=0){
                    String m_versions = null;
                    String m_content = null;
                    String m_url =null;
                    JSONObject entry = null;
                    // Iterates from last to first, so the values left after the loop are those of
                    // index 0; with entries [A, B] the prompt uses A.
                    for(int i=content.length()-1; i >= 0; i--){
                        entry = content.getJSONObject(i);
                        m_type = entry.getInt("type");
                        m_versions = entry.getString("versions");
                        m_content = entry.getString("content");
                        m_url =   entry.getString("url");
                    }
                    // Versions are compared part by part as numbers, a missing part counting as 0,
                    // so "1.10" is above "1.9.1" and "1.0" below "1.0.4". A part that is not all
                    // digits throws NumberFormatException.
                    String[] local = MoreActivity.getVersionName(activity).split("\\.");
                    String[] remote = m_versions.split("\\.");
                    int newer = 0;
                    // Stops at the first differing part: local 1.2.9 against remote 1.3 gives 0 at
                    // k=0, then 3-2=1 at k=1, so newer is 1 and the loop ends.
                    for (int k = 0; newer == 0 && k < Math.max(local.length, remote.length); k++) {
                        newer = (k < remote.length ? Integer.parseInt(remote[k]) : 0) - (k < local.length ? Integer.parseInt(local[k]) : 0);
                    }
                    if( newer > 0){
                        // Entry types 0 and 1 both open the update prompt with the entry's
                        // content, url and versions; any other type is treated as no update.
                        switch (m_type){
                            case 1:
                                MoreActivity.getLoadingDialog(activity).dismiss();
                                activity.showUpdatePrompt(m_content,m_url,m_versions);
                                return;
                            case 0:
                                MoreActivity.getLoadingDialog(activity).dismiss();
                                activity.showUpdatePrompt(m_content,m_url,m_versions);
                                return;
                            default:
                                MoreActivity.getLoadingDialog(activity).dismiss();
                                activity.showToast("已经是最新版本");
                                return;
                        }
                    }else{
                        MoreActivity.getLoadingDialog(activity).dismiss();
                        activity.showToast("已经是最新版本");
                        return;
                    }
                }else{
                    //长度=0
                    MoreActivity.getLoadingDialog(activity).dismiss();
                    activity.showToast("已经是最新版本");
                }
            }else{
                MoreActivity.getLoadingDialog(activity).dismiss();
                activity.showToast("网络不给力,请稍后再试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error, including a missing key, is handled like a network failure.
            onFailure(e, response);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Also reached from the JSONException catch in onSuccess, so parse errors get the same
        // toast and a closed dialog.
        super.onFailure(error, content);
        activity.showToast("网络不给力,请稍后再试");
        MoreActivity.getLoadingDialog(activity).dismiss();
    }
}
