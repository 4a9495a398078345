/*
 * Drives the questionnaire WebView's loading dialog and empty background. A finished page
 * dismisses the dialog and, after a load started by LoadQuestionnaireRunnable, hides the
 * background once. A load error blanks the page and shows the background.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotro.medicalapp.ui.details.ShowQuestionnaireActivity;

public class QuestionnaireWebViewClient extends WebViewClient {
    final ShowQuestionnaireActivity activity;

    public QuestionnaireWebViewClient(ShowQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ShowQuestionnaireActivity.getLoadingDialog(activity).dismiss();

        // The loaded flag is cleared here, so only the first finished page after each load can
        // hide the background.
        if (activity.noneBackground.getVisibility() == View.VISIBLE && activity.loaded) {
            activity.noneBackground.setVisibility(View.GONE);
            activity.loaded = false;
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Loading empty HTML on a transparent background removes the error page and lets the empty
        // background show instead.
        ShowQuestionnaireActivity.getWebView(activity).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ShowQuestionnaireActivity.getWebView(activity).setBackgroundColor(Color.TRANSPARENT);
        ShowQuestionnaireActivity.getLoadingDialog(activity).dismiss();
        activity.noneBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same WebView; returning true stops the system from handling the
        // link elsewhere.
        view.loadUrl(url);
        return true;
    }
}
