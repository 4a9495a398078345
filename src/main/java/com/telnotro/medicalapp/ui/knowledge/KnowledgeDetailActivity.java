/*
 * Shows one knowledge entry in a WebView. onCreate reads the entry id and name from the launching
 * intent. When the network is up, it registers with the presenter from
 * PresenterFactory.getInstance() under type 3, asks it to load that id and shows a loading dialog.
 * Results come back through the ListCallback methods. A non-empty result is handed to a
 * KnowledgeDetailLoader posted on a Handler; otherwise the empty or error layout replaces the web
 * view.
 */
package com.telnotro.medicalapp.ui.knowledge;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.KnowledgeDetailLoader;
import unnamed.ListCallback;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.PresenterFactory;
import unnamed.PresenterManager;

public class KnowledgeDetailActivity extends BaseActivity implements
		ListCallback {
	private WebView webView;
	private Dialog loadingDialog;
	public RelativeLayout emptyLayout;
	public RelativeLayout errorLayout;
	private List items = new ArrayList();
	private String knowledgeId;
	private String knowledgeName;
	/**
	 * These static accessors give other classes the private web view and the current item list;
	 * getItems returns the field itself, not a copy.
	 */
	public static WebView getWebView(KnowledgeDetailActivity knowledgeDetailActivity) {
		return knowledgeDetailActivity.webView;
	}
	public static List getItems(KnowledgeDetailActivity knowledgeDetailActivity){
		return knowledgeDetailActivity.items;
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_detail);
		emptyLayout = (RelativeLayout) findViewById(R.id.knownomsg);
		errorLayout = (RelativeLayout) findViewById(R.id.httpLayout);
		// Either extra may be absent and read as null; the id is passed unchanged as the third
		// load argument, and the name becomes the header title.
		knowledgeId = getIntent().getStringExtra("knowledge");
		knowledgeName = getIntent().getStringExtra("knowledgename");
		initHeaderViews();
		// initWebView must run after the extras are read, since it sets the title from
		// knowledgeName, and before any callback, since onList and onFailed use webView.
		initWebView();
		if (LoginChecker.isNetworkAvailable(this)) {
			PresenterManager presenter = PresenterFactory.getInstance();
			// Registration comes before load so this activity can receive the result, and it
			// happens only when the network check passes.
			presenter.register(this, 3);
			presenter.load(null, null, knowledgeId, null, this, "");
			showLoadingDialog();
		} else {

			// Offline, nothing is registered or loaded and no dialog is made.
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			showToast((String) getText(R.string.isconect_internet));
		}

	}

	

	/**
	 * 初始化webview
	 */
	public void initWebView() {
		setHeaderTitle(knowledgeName);
		webView = (WebView) findViewById(R.id.detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void showLoadingDialog() {
		// The returned dialog is kept in a field so that onList and onFailed can dismiss it.
		loadingDialog = LoadingDialog.show(this, "加载中....");
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PresenterFactory.getInstance().unregister(this);
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onList(List items) {
		// The dialog exists only when onCreate started a load. That is also the only path that
		// registers this activity for callbacks, until onDestroy unregisters it.
		loadingDialog.dismiss();
		this.items = items;
		if(this.items.size()>0){
			// A Handler created here binds to the current thread's looper, so the loader runs as a
			// later message on that thread rather than inside this callback.
			Handler handler = new Handler();
			handler.post(new KnowledgeDetailLoader(this));
		}
		else{
			// An empty result leaves only the empty layout visible.
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onLoading(boolean isLoading) {

	}

	@Override
	public void onFailed() {
		loadingDialog.dismiss();
		// On failure, the error layout replaces both the web view and the empty layout.
		webView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);

	}
}
