/*
 * Dismisses the dialog and asks the page to run its binglijia_form_validate JavaScript function.
 * It then installs and shows a new loading dialog on the activity. That dialog stays up until
 * DetailsWebViewClient, SaveJsBridge, SaveRunnable or ShowDialogRunnable dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

public class ValidateClickListener implements DialogInterface.OnClickListener {
    final DetailsActivity activity;

    public ValidateClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DetailsActivity.getWebView(activity).loadUrl("javascript:binglijia_form_validate()");
        DetailsActivity.setLoadingDialog(activity, LoadingDialog.show(activity, ""));
        DetailsActivity.getLoadingDialog(activity).show();
    }
}
