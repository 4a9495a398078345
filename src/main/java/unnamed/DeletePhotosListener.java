/*
 * Handles the confirm button of the delete-photos dialog. It turns the grid's selected paths into
 * photo ids, deletes those ids from the local store and the adapter, and then either sends the
 * remote delete or, when offline, finishes the UI reset itself. If no id is found, it only asks
 * the user to pick photos. The offline branch does the same reset that DeletePhotoCallback does on
 * success and in onFinish.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;

import java.util.ArrayList;

public class DeletePhotosListener implements DialogInterface.OnClickListener {
    final PhotoListActivity activity;

    public DeletePhotosListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.photoAdapter.collectSelected();

        PhotoDao photoDao = new PhotoDao(activity);

        // The cast needs findPicIdsByPath to return an ArrayList at runtime; the ids are looked up
        // from the static ImageGridAdapter.selectedPaths after collectSelected has run.
        PhotoListActivity.setSelectedPhotos(activity, (ArrayList<String>) photoDao.findPicIdsByPath(ImageGridAdapter.selectedPaths));

        if (PhotoListActivity.getSelectedPhotos(activity).size() != 0) {
            // Local rows and adapter items are removed before any network call, so they stay
            // deleted whatever the server returns.
            photoDao.deletePhotos(PhotoListActivity.getSelectedPhotos(activity));

            activity.photoAdapter.removeSelected();

            dialog.dismiss();

            if (LoginChecker.isNetworkAvailable(activity)) {
                // Online, the remaining UI reset is left to the delete request's callback; offline it
                // happens right here.
                PhotoListActivity.deleteRemoteFor(activity, PhotoListActivity.getSelectedPhotos(activity));
            } else {
                activity.showToast("删除成功");
                activity.hideEditMode();

                PhotoListActivity.getSelectedPhotos(activity).clear();

                activity.photoAdapter.setItems(activity.photoList);

                if (activity.photoList.size() == 0) {
                    activity.noneBgLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noneBgLayout.setVisibility(View.GONE);
                }
            }
        } else {
            activity.showToast("请选择照片，再进行删除");
            dialog.dismiss();
        }
    }
}
