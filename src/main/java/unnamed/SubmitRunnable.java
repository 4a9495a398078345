/*
 * In every mode except 3, shows the submit dialog, building it with createDialog(activity, 1) only
 * while it is still null. In mode 3 it shows a toast instead.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

class SubmitRunnable implements Runnable {
    final SubmitJsBridge owner;

    SubmitRunnable(SubmitJsBridge bridge) {
        this.owner = bridge;
    }

    @Override
    public void run() {
        if (DetailsActivity.getMode(this.owner.activity) != 3) {
            if (DetailsActivity.getSubmitDialog(this.owner.activity) == null) {
                DetailsActivity.createDialog(this.owner.activity, 1);
            }

            DetailsActivity.getSubmitDialog(this.owner.activity).show();
        } else {
            this.owner.activity.showToast("\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
        }
    }
}
