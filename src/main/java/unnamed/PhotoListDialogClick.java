/*
 * Dialog confirm handler on the upload screen. It deletes everything under the activity's photo
 * path, opens the photo list screen and finishes the upload activity before closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

import java.io.File;

public class PhotoListDialogClick implements DialogInterface.OnClickListener
{
    final UpLoadPicActivity activity;

    public PhotoListDialogClick(UpLoadPicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	File file = new File(activity.photoPath);
    	// Deletion runs synchronously on the click thread and completes before the next screen is
    	// started.
    	activity.deleteRecursively(file);
        activity.startActivity(new Intent(activity, PhotoListActivity.class));
        activity.finish();
        dialog.dismiss();
    }

}
