/*
 * Shows a questionnaire web page whose address arrives in the "url" extra from the apply screens.
 * initWebView reads the extras and turns on JavaScript. It then exposes a QuestionJsBridge to the
 * page under the name AndroidQuestionnaireClick and installs QuestionWebViewClient before it loads
 * the url. Back always closes this screen.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.QuestionJsBridge;
import unnamed.QuestionWebViewClient;

public class QuestionActivity extends BaseActivity {
	WebView webView;
	public String sourceName;
	Bundle extras;
	String url;
	public Handler handler = new Handler();

	public void initData() {
	}

	@Override
	public void onClick(View view) {

	}

	public void initWebView() {
		setHeaderTitle(R.string.question_title);
		// The "name" extra records which screen opened this one, and "url" is the page to load.
		extras = getIntent().getExtras();
		if (extras != null) {
			sourceName = extras.getString("name");
			url = extras.getString("url");
			System.out.println("-------------" + url);
		}
		webView = (WebView) findViewById(R.id.project_question_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// The bridge object must be added before loadUrl so that the page's scripts can reach it
		// under this name.
		webView.addJavascriptInterface(new QuestionJsBridge(this),
				"AndroidQuestionnaireClick");
		webView.setWebViewClient(new QuestionWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		this.initHeaderViews();

		this.initWebView();
		this.initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the event, so the WebView's own page history is
		// never stepped through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
