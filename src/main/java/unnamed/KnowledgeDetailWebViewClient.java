/*
 * Makes link clicks inside the knowledge detail page load in the same WebView; returning true
 * tells the WebView the URL was handled here.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnotro.medicalapp.ui.knowledge.KnowledgeDetailActivity;

/**
 * WebView的client
 *
 */
public class KnowledgeDetailWebViewClient extends WebViewClient {

	final KnowledgeDetailActivity activity;
	
	KnowledgeDetailWebViewClient(KnowledgeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
