/*
 * Its one method posts a ShowDialogRunnable to the activity's handler, which closes the loading
 * dialog and shows the confirm dialog on the handler's thread.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

public final class FailureJsBridge {
    final DetailsActivity activity;

    public FailureJsBridge(DetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void clickonAndroidFaild() {
        activity.handler.post(new ShowDialogRunnable(this));
    }
}
