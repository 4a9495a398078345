/*
 * Runnable that shows the web view over the error and empty layouts of KnowledgeDetailActivity and
 * renders the first loaded note's HTML content in it.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.knowledge.KnowledgeDetailActivity;

/**
 * WebView加载便捷器
 *
 */
public class KnowledgeDetailLoader implements Runnable {

	final KnowledgeDetailActivity activity;
	
	public KnowledgeDetailLoader(KnowledgeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		KnowledgeDetailActivity.getWebView(activity).setVisibility(View.VISIBLE);
		activity.errorLayout.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.GONE);
		
		
		// Only element 0 is read, so the items list must hold at least one note or this throws.
		KnowledgeDetailActivity.getWebView(activity).loadDataWithBaseURL("about:blank", ((MedicineNote) KnowledgeDetailActivity.getItems(activity).get(0)).getContent(), "text/html", "utf-8", null);
		
		KnowledgeDetailActivity.getWebView(activity).setWebViewClient(new KnowledgeDetailWebViewClient(activity));
		
	}

}
