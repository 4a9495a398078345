/*
 * Confirm handler for the upload dialog. It copies the adapter's checked entries into the
 * activity's upload fields and then starts the upload.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;

public class PhotoStateRestoreListener implements DialogInterface.OnClickListener {
    final PhotoListActivity activity;

    public PhotoStateRestoreListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Fields are paired by position, not by name: hospitals take the checked doctors,
        // createTimes take the checked ids, and otherInfos take the checked URLs. All four are set
        // before startUpload runs.
        PhotoListActivity.setHospitals(activity, activity.photoAdapter.getCheckedDoctors());
        PhotoListActivity.setTitles(activity, activity.photoAdapter.getCheckedTitles());
        PhotoListActivity.setCreateTimes(activity, activity.photoAdapter.getCheckedIds());
        PhotoListActivity.setOtherInfos(activity, activity.photoAdapter.getCheckedUrls());

        PhotoListActivity.startUpload(activity);

        dialog.dismiss();
    }
}
