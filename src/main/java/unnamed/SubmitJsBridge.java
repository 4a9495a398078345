/*
 * Its one method posts a SubmitRunnable to the activity's handler so the submit dialog is handled
 * on that thread.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

final public class SubmitJsBridge {
    final DetailsActivity activity;

    public SubmitJsBridge(DetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void clickonAndroidSubmit() {
        activity.handler.post(new SubmitRunnable(this));
    }
}
