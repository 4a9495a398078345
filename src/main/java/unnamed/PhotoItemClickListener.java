/*
 * Opens ImagePreviewActivitys for a tapped photo and passes only the tapped position, as the
 * "position" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.details.ImagePreviewActivitys;
import com.telnotro.medicalapp.ui.details.PhotoListActivity;

public class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoListActivity activity;

    public PhotoItemClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent();

        mIntent.putExtra("position", position);
        mIntent.setClass(activity, ImagePreviewActivitys.class);

        activity.startActivity(mIntent);
        // photoList is emptied after the preview is started, so any code on this screen that reads
        // it sees no photos until it is filled again.
        activity.photoList.clear();
    }
}
