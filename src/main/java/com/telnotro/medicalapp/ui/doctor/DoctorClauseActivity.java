/*
 * Shows a fixed web page of legal clauses in a WebView with JavaScript turned off, and keeps the
 * doctorId it was launched with. Leaving by the header exit or by the back key starts
 * SearchDoctorActivity with that same doctorId and then finishes this screen.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.ClauseWebViewClient;

public class DoctorClauseActivity extends BaseActivity{
	private WebView webView;
	private String url = "http://port.clinic.example/web/falv.html";
    String doctorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		Intent intent =this.getIntent();
		if(intent != null){
			// doctorId stays null if the extra is absent, and it is passed on unchanged when
			// leaving.
			doctorId=intent.getStringExtra("doctorId");
		}
		initHeaderViews();
		initWebView();

	}

	@Override
	public void onClick(View view) {
		
	}

	public void initWebView(){
		setHeaderTitle("相关法律条款");
		webView = (WebView)findViewById(R.id.show_question_web);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.setWebViewClient(new ClauseWebViewClient(this));
		webView.loadUrl(url);
		
	}

	@Override
	public void exitActivity() {
		Intent intent =new Intent();
		intent.putExtra("doctorId",doctorId);
		intent.setClass(DoctorClauseActivity.this, SearchDoctorActivity.class);
 		startActivity(intent);
		finish();
		super.exitActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent =new Intent();
			intent.putExtra("doctorId",doctorId);
			intent.setClass(DoctorClauseActivity.this, SearchDoctorActivity.class);
	 		startActivity(intent);
	 		finish();

		}
		// This runs after finish() for back presses too, so the base class still handles the key
		// and its result is returned.
		return super.onKeyDown(keyCode, event);
	}
}
