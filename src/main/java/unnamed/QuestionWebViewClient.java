/*
 * WebViewClient for QuestionActivity that loads each URL it is asked to follow in the same WebView
 * and returns true, so the system does not hand the link to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotro.medicalapp.ui.doctor.QuestionActivity;

public class QuestionWebViewClient extends WebViewClient {
	final QuestionActivity activity;

	public QuestionWebViewClient(QuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
