/*
 * Loads the questionnaire page into the activity's WebView when the network is available, and
 * otherwise shows a toast. It sets the loaded flag that QuestionnaireWebViewClient reads to hide
 * the empty background on the first finished page. It then shows the loading dialog and builds the
 * URL from the questionnaire id, the user id, and the display size and density.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.ShowQuestionnaireActivity;

public class LoadQuestionnaireRunnable implements Runnable {
    final ShowQuestionnaireActivity activity;

    public LoadQuestionnaireRunnable(ShowQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LoginChecker.isNetworkAvailable(activity)) {
            activity.loaded = true;

            ShowQuestionnaireActivity.showLoading(activity);

            // In the with-id form, the id goes in an "id=" query parameter and the push id is sent
            // as questionnairePushId.
            if (ShowQuestionnaireActivity.getType(activity).equals(ShowQuestionnaireActivity.getTypeWithId(activity))) {
                ShowQuestionnaireActivity.getWebView(activity).loadUrl(ShowQuestionnaireActivity.getUrl(activity)
                        + "?" + "id=" + ShowQuestionnaireActivity.getQuestionnaireId(activity) + "&userId=" + activity.userId
                        + "&questionnaireType=0" + "&clientType=1" + "&displayWidth=" + ShowQuestionnaireActivity.getDisplayWidth(activity)
                        + "&displayHeigh=" + ShowQuestionnaireActivity.getDisplayHeight(activity) + "&displayDpi=" + ShowQuestionnaireActivity.getDisplayDpi(activity)
                        + "&questionnairePushId=" + ShowQuestionnaireActivity.getPushId(activity));
            } else if (ShowQuestionnaireActivity.getType(activity).equals(ShowQuestionnaireActivity.getTypeWithoutId(activity))) {
                // Here the id is appended directly to the base URL, so that URL must already end
                // with the query's start and the id parameter's name; no push id is sent.
                ShowQuestionnaireActivity.getWebView(activity).loadUrl(ShowQuestionnaireActivity.getBaseUrl(activity) + ShowQuestionnaireActivity.getQuestionnaireId(activity)
                        + "&userId=" + activity.userId + "&questionnaireType=0" + "&clientType=1" + "&displayWidth=" + ShowQuestionnaireActivity.getDisplayWidth(activity)
                        + "&displayHeigh=" + ShowQuestionnaireActivity.getDisplayHeight(activity) + "&displayDpi=" + ShowQuestionnaireActivity.getDisplayDpi(activity));
            }
        } else {
            activity.showToast("当前网络连接不可用,请稍后再试");
        }
    }
}
