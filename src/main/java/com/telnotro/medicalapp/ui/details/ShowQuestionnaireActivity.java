/*
 * Displays a questionnaire web page inside a WebView and lets page script call back into the app.
 * onCreate sets the layout, initViews reads the intent extras, and loadQuestionnaire shows a
 * loading dialog, reads the screen metrics and stored user id, attaches the JavaScript bridge and
 * WebView client, then loads a URL. The URL comes from the passed url when the "Type" extra equals
 * typeWithId, or from baseUrl when it equals typeWithoutId. The helper classes receive this
 * activity and read its private state through the static accessors. The refresh button runs the
 * load again through LoadQuestionnaireRunnable.
 */
package com.telnotro.medicalapp.ui.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.LoadQuestionnaireRunnable;
import unnamed.LoadingDialog;
import unnamed.QuestionnaireJsBridge;
import unnamed.QuestionnaireWebViewClient;

public class ShowQuestionnaireActivity extends BaseActivity {

	private int questionnaireId;
	private String url, type, pushId, name;
	private WebView webView;
	/**
	 * These are the two values the "Type" extra is compared against; they pick which extras are
	 * read and which URL form is loaded.
	 */
	private String typeWithId = "1", typeWithoutId = "0";
	private String baseUrl = "http://port.questionnaire.example/11105?id=";
	public RelativeLayout noneBackground;
	ScrollView scrollView;
	public boolean loaded;
	public Handler handler = new Handler();
	private Dialog loadingDialog;
	public String userId;
	SharedPreferences preferences;
	private int displayWidth, displayHeight, displayDpi;

	// Accessors used by the helper classes that work on this activity.
	public static void showLoading(ShowQuestionnaireActivity activity) {
		activity.showLoadingDialog();
	}

	public static String getType(ShowQuestionnaireActivity activity) {
		return activity.type;
	}

	public static String getTypeWithId(ShowQuestionnaireActivity activity) {
		return activity.typeWithId;
	}

	public static WebView getWebView(ShowQuestionnaireActivity activity) {
		return activity.webView;
	}

	public static String getUrl(ShowQuestionnaireActivity activity) {
		return activity.url;
	}

	public static int getQuestionnaireId(ShowQuestionnaireActivity activity) {
		return activity.questionnaireId;
	}

	public static int getDisplayWidth(ShowQuestionnaireActivity activity) {
		return activity.displayWidth;
	}

	public static int getDisplayHeight(ShowQuestionnaireActivity activity) {
		return activity.displayHeight;
	}

	public static int getDisplayDpi(ShowQuestionnaireActivity activity) {
		return activity.displayDpi;
	}

	public static String getPushId(ShowQuestionnaireActivity activity) {
		return activity.pushId;
	}

	public static String getTypeWithoutId(ShowQuestionnaireActivity activity) {
		return activity.typeWithoutId;
	}

	public static String getBaseUrl(ShowQuestionnaireActivity activity) {
		return activity.baseUrl;
	}

	public static Dialog getLoadingDialog(ShowQuestionnaireActivity activity) {
		return activity.loadingDialog;
	}

	public void initViews() {
		scrollView = (ScrollView) findViewById(R.id.showquesnaire_scrollview);
		noneBackground = (RelativeLayout) findViewById(R.id.none_bg);
		webView = (WebView) findViewById(R.id.show_question_web);
		Intent intent = getIntent();
		// A "Type" of "1" carries id, url, pushId and name, while "0" carries only id and name;
		// any other value reads nothing. The id defaults to 0 when absent.
		if (intent != null) {
			type = intent.getStringExtra("Type");
			if (type.equals(typeWithId)) {
				questionnaireId = intent.getIntExtra("id", 0);
				url = intent.getStringExtra("url");
				pushId = intent.getStringExtra("pushId");
				name = intent.getStringExtra("name");
			} else if (type.equals(typeWithoutId)) {
				questionnaireId = intent.getIntExtra("id", 0);
				name = intent.getStringExtra("name");
			}
		}
		// name stays null here when neither type branch ran.
		setHeaderTitle(name);
	}

	@SuppressLint("JavascriptInterface")
	public void loadQuestionnaire() {
		showLoadingDialog();
		// Must run before the URL is built, because it fills displayWidth, displayHeight,
		// displayDpi and userId, which go into the query string.
		initDisplayInfo();
		webView.getSettings().setJavaScriptEnabled(true);
		// "AndroidQuestionnaireClick" is the global name under which page script reaches the
		// bridge object.
		webView.addJavascriptInterface(
				new QuestionnaireJsBridge(ShowQuestionnaireActivity.this),
				"AndroidQuestionnaireClick");
		webView.setWebViewClient(new QuestionnaireWebViewClient(
				ShowQuestionnaireActivity.this));

		if (type.equals(typeWithId)) {
			// The passed url gets its own "?" added, so it must not already carry a query. For
			// example, id 5 gives url + "?id=5&userId=...&questionnairePushId=" + pushId.
			webView.loadUrl(url + "?" + "id=" + questionnaireId + "&userId="
						+ userId + "&questionnaireType=0" + "&clientType=1"
						+ "&displayWidth=" + displayWidth + "&displayHeigh="
						+ displayHeight + "&displayDpi=" + displayDpi
						+ "&questionnairePushId=" + pushId);
		} else if (type.equals(typeWithoutId)) {
				// baseUrl already ends in "?id=", so the id is appended directly, and no push id
				// is sent in this form.
				webView.loadUrl(baseUrl + questionnaireId + "&userId="
						+ userId + "&questionnaireType=0" + "&clientType=1"
						+ "&displayWidth=" + displayWidth + "&displayHeigh="
						+ displayHeight + "&displayDpi=" + displayDpi);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ques_refresh_button:
			// The Handler is created on the UI thread, so the reload runs on that thread's looper
			// after this click returns.
			new Handler().post(new LoadQuestionnaireRunnable(
					ShowQuestionnaireActivity.this));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showquesnaire);
		initHeaderViews();
		initViews();
		loadQuestionnaire();
	}

	/**
	 * Each call stores a new dialog in loadingDialog, so getLoadingDialog returns only the most
	 * recent one.
	 */
	private void showLoadingDialog() {
		loadingDialog = LoadingDialog.show(ShowQuestionnaireActivity.this,
				"加载中");
		loadingDialog.show();
	}

	private void initDisplayInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;
		displayDpi = displayMetrics.densityDpi;
		preferences = getSharedPreferences("myapp", MODE_PRIVATE);
		// If no id was stored, userId is null, and string concatenation then writes the text
		// "null" into the URL.
		userId = preferences.getString("login_userid", null);
	}

}
