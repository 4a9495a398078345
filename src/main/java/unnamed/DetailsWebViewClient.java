/*
 * WebViewClient for the DetailsActivity page. When a load finishes in mode 1, it passes the login
 * user id and any saved questionnaire text into the page by calling its JavaScript functions. A
 * load error replaces the page with empty HTML and shows the activity's placeholder layout. Both
 * paths dismiss the activity's loading dialog, so that dialog must exist before a load starts, and
 * every link is opened in this same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.ui.details.DetailsActivity;

import org.json.JSONObject;

import java.io.IOException;

public class DetailsWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // Mode 1 only: calls setUserId with the login id, then setDate with the text
                // stored in questionnaire.txt when that file yields a value.
                if (DetailsActivity.getMode(activity) == 1) {
                    DetailsActivity.getWebView(activity).loadUrl("javascript:setUserId(" + toJsString(String.valueOf(ExampleApplication.getLoginUserId(activity))) + " )");
                    String questionnaire = DetailsActivity.getFileStorage(activity).readFile("questionnaire.txt");
                    if (questionnaire != null) {
                        DetailsActivity.getWebView(activity).loadUrl("javascript:setDate(" + toJsString(questionnaire) + " )");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached even when reading the file threw, so the dialog closes after every finished
            // load.
            DetailsActivity.getLoadingDialog(activity).dismiss();
        }

        final DetailsActivity activity;

        private static String toJsString(String value) {
            return JSONObject.quote(value).replace("%", "\\u0025");
        }

        public DetailsWebViewClient(DetailsActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Empty HTML replaces the WebView's own error page, and the transparent background
            // lets noneBgLayout show through once it is made visible.
            DetailsActivity.getWebView(activity).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            DetailsActivity.getWebView(activity).setBackgroundColor(Color.TRANSPARENT);
            DetailsActivity.getLoadingDialog(activity).dismiss();
            activity.noneBgLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
