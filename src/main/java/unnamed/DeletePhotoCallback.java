/*
 * Finishes the photo-delete flow once the server answers the delete request that
 * DeletePhotosListener sends, after the local rows and adapter items have already been removed. A
 * success response ends edit mode and empties the activity's selected-photo list. It shows the
 * empty-list background only when no photos remain. A network failure only shows a toast.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;

import org.json.JSONObject;

public class DeletePhotoCallback extends HttpCallback {
    final PhotoListActivity activity;

    public DeletePhotoCallback(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            String type = jsonObject.getString("type");

            // Server types "1" and "-1" are handled the same way; any other type, or a parse
            // error, leaves edit mode and the selection as they are.
            if (type.equals("1")) {
                activity.showToast("删除成功");
                activity.hideEditMode();
                PhotoListActivity.getSelectedPhotos(activity).clear();
                if (activity.photoList.size() == 0) {
                    activity.noneBgLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noneBgLayout.setVisibility(View.GONE);
                }
            } else if (type.equals("-1")) {
                activity.showToast("删除成功");
                activity.hideEditMode();
                PhotoListActivity.getSelectedPhotos(activity).clear();
                if (activity.photoList.size() == 0) {
                    activity.noneBgLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noneBgLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

        activity.showToast("网络不给力，请稍后再试！");
    }

    @Override
    public void onFinish() {
        // The adapter is refreshed from photoList with no check on the response type.
        activity.photoAdapter.setItems(activity.photoList);
    }
}
