/*
 * Closes the loading dialog, then shows the confirm dialog. createDialog with 0 builds it only
 * while it is null, so later calls reuse the same instance.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

class ShowDialogRunnable implements Runnable {
    final FailureJsBridge owner;

    ShowDialogRunnable(FailureJsBridge bridge) {
        this.owner = bridge;
    }

    @Override
    public void run() {
        DetailsActivity.getLoadingDialog(this.owner.activity).dismiss();
        if (DetailsActivity.getConfirmDialog(this.owner.activity) == null) {
            DetailsActivity.createDialog(this.owner.activity, 0);
        }

        DetailsActivity.getConfirmDialog(this.owner.activity).show();
    }
}
