/*
 * Handles the server's answer for the single file the callback was built with. Each success
 * records the returned id against that file and adds it to the activity's selected ids. The batch
 * ends when the selected ids are as many as the selected paths. A "-1" type or a network failure
 * ends the batch at once.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;

import java.io.File;

import org.json.JSONObject;

public class UploadPhotoCallback extends HttpCallback {
    final PhotoListActivity activity;
    private final File file;

    public UploadPhotoCallback(PhotoListActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            String type = json.getString("type");

            if (type.equals("1")) {
                // Only a success carries content.id; a failure's content has none.
                String id = json.getJSONObject("content").getString("id");
                PhotoListActivity.getSelectedIds(activity).add(id);
                // The id must be a decimal integer; otherwise parseInt throws after the id has
                // already been added to the list, and the catch only logs the error.
                activity.photoDataManager.markUploaded(file.getAbsolutePath(), Integer.parseInt(id));

                // Example: with three paths selected, the first two successes give counts 1 and 2
                // and nothing closes; the third makes the count 3, equal to 3, so the dialog
                // closes and photoList is reloaded with the upload marks.
                if (PhotoListActivity.getSelectedIds(activity).size() == PhotoListActivity.getSelectedPaths(activity).size()) {
                    PhotoListActivity.getUploadDialog(activity).dismiss();
                    PhotoListActivity.resetSelection(activity);
                    activity.showToast("上传成功");

                    activity.photoList = activity.photoDataManager.getAllPhotos();
                    activity.photoAdapter.setItems(activity.photoList);

                    activity.hideEditMode();
                }
            } else if (type.equals("-1")) {
                PhotoListActivity.getUploadDialog(activity).dismiss();
                PhotoListActivity.resetSelection(activity);
                activity.showToast("批量上传失败，请稍后再试");
                activity.hideEditMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

        activity.showToast("网络不给力，请稍后再试！");
        PhotoListActivity.getUploadDialog(activity).dismiss();
        PhotoListActivity.resetSelection(activity);
    }

    @Override
    public void onFinish() {
        // Each finished request turns uploadAllowed off, with no check on its result.
        activity.uploadAllowed = false;
    }
}
