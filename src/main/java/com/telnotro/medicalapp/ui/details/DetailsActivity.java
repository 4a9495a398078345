/*
 * Follow-up detail screen: the patient's name, sex and phone are read from the "myapp" preferences
 * into text fields. A WebView is set up with JavaScript, DOM storage and three JavaScript bridges
 * before it loads the page chosen by the network check. onCreate shows a loading dialog before
 * initViews, so the no-network branch of loadPage can dismiss it. Static accessors let the bridge
 * and client helpers reach the WebView, storage, dialogs and mode, and build the prompt dialogs
 * through createDialog. Leaving by the back key or by exitActivity starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 */
package com.telnotro.medicalapp.ui.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import unnamed.ApiConfig;
import unnamed.AppDialog;
import unnamed.CancelClickListener;
import unnamed.DialogBuilder;
import unnamed.DismissClickListener;
import unnamed.DetailsWebViewClient;
import unnamed.FailureJsBridge;
import unnamed.FileStorage;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.SaveJsBridge;
import unnamed.SubmitJsBridge;
import unnamed.ValidateClickListener;

/**
 * 随访详情页面包括 ：
 * a)用户基本信息 
 * b)功能按钮 
 * c)提示信息  
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class DetailsActivity extends BaseActivity {

	// The activity is constructed on the main thread, so this Handler is bound to the UI looper
	// and runnables posted to it run there.
	public Handler handler = new Handler();
	public String name;

	TextView userNameView; // 姓名
	TextView userSexView; // 性别
	TextView userTelView; // 电话

	ImageButton questionnaireButton;
	ImageButton photoButton;

	SharedPreferences preferences;
	String userId,displayWidth,displayHeight,displayDpi;
	String url = null;
	private WebView webView;
	private Dialog dialog,loadingDialog;
	private AppDialog fillDialog, saveDialog;
	private FileStorage fileStorage;

	public RelativeLayout noneBgLayout;

	// Page modes compared against resolveStatus. Only the fact that the three values differ
	// matters.
	private int typeAsset = 1; // 本地asset
	private int typeNetwork = 2; // 网上下载
	private int typeEmpty = 3; // 空白页

	// Only builds and stores a dialog; showing it is left to whoever reads fillDialog or
	// saveDialog through the static getters. Type 0 yields a one-button notice and type 1 a
	// save/cancel confirmation. Any other value builds nothing and leaves both fields as they
	// were.
	private void showPromptDialog(int type) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("提示");
		if (type == 0) {
			builder.setMessage("请将红框内信息补充完整");
			builder.setConfirmButton("是", new DismissClickListener(this));
			fillDialog = builder.create();
		} else if (type == 1) {
			builder.setMessage("确定保存");
			builder.setConfirmButton("保存", new ValidateClickListener(this));
			builder.setBackButton("取消", new CancelClickListener(this));
			saveDialog = builder.create();
		}

	}

	public void initViews() {
		setHeaderTitle(R.string.detail_title);
		preferences = getSharedPreferences("myapp",
				android.content.Context.MODE_PRIVATE);
		// Each value is null when its key is absent. The display height is stored under the key
		// "display_heigh".
		userId = preferences.getString("login_userid", null);
		displayWidth = preferences.getString("display_width", null);
		displayHeight = preferences.getString("display_heigh", null);
		displayDpi = preferences.getString("display_dpi", null);

		noneBgLayout = (RelativeLayout) findViewById(R.id.none_bg);
		questionnaireButton = (ImageButton) findViewById(R.id.btn_questionnaire);
		questionnaireButton.setOnClickListener(this);

		photoButton = (ImageButton) findViewById(R.id.btn_detail_photo);
		photoButton.setOnClickListener(this);

		userNameView = (TextView) findViewById(R.id.tv_user_name);
		userSexView = (TextView) findViewById(R.id.tv_user_sex);
		userTelView = (TextView) findViewById(R.id.tv_user_tel);

		userNameView.setText(preferences.getString("user_name", null));
		userSexView.setText(preferences.getString("user_sex", null));
		userTelView.setText(preferences.getString("user_tel", null));

		scrollView = (ScrollView) findViewById(R.id.detail_scrollview);
		webView = (WebView) findViewById(R.id.project_question_web);
		fileStorage = new FileStorage(this);

		// loadPage runs last because it uses webView and noneBgLayout, both looked up above.
		loadPage();

	}

	private void showLoading() {
		loadingDialog = LoadingDialog.show(this, "加载中....");
		loadingDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void loadPage() {

		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the three bridges below to be callable. Each bridge object is
		// exposed to page scripts as a global under the given name.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webView.addJavascriptInterface(new SaveJsBridge(this),
				"AndroidBaseClick");
		webView.addJavascriptInterface(new FailureJsBridge(this),
				"AndroidFaildClick");
		webView.addJavascriptInterface(new SubmitJsBridge(this),
				"AndroidSubmitClick");
		webView.setWebViewClient(new DetailsWebViewClient(this));

		// Every value is concatenated as is, so a missing preference appears as the text "null",
		// for example userId=null.
		if (resolveStatus() == typeNetwork) {
			webView.loadUrl(ApiConfig.pingUrl + "?" + "userId=" + userId
					+ "&questionnaireType=0" + "&clientType=1"
					+ "&displayWidth="+ displayWidth + "&displayHeigh="+ displayHeight
					+ "&displayDpi="+ displayDpi);
		} else if (resolveStatus() == typeAsset) {
			// 本地存储路径
			webView.loadUrl("file:///android_asset/binglijiaAndroid.html");
		} else if (resolveStatus() == typeEmpty) {
			// An empty document with a transparent background lets the noneBgLayout placeholder
			// show through, and the loading dialog opened in onCreate is dismissed here directly.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.setBackgroundColor(0x00000000);
			loadingDialog.dismiss();
			noneBgLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @return typeAsset -- 网络可用
	 *         typeEmpty -- 网络不可用
	 */
	private int resolveStatus() {
		int status;
		// The isNetworkConnected result does not change the outcome, because both of its branches
		// give typeAsset.
		if (LoginChecker.isNetworkAvailable(this)) {
			if (LoginChecker.isNetworkConnected(this)) {
				status = typeAsset;
			} else {
				status = typeAsset;
			}
		} else {
			status = typeEmpty;
		}
		return status;
	}

	// Static accessors give helper classes that hold the activity access to its private fields.
	// setLoadingDialog lets them replace the stored loading dialog.
	public static WebView getWebView(DetailsActivity activity) {
		return activity.webView;
	}

	public static FileStorage getFileStorage(DetailsActivity activity) {
		return activity.fileStorage;
	}

	public static Dialog getDialog(DetailsActivity activity) {
		return activity.dialog;
	}

	public static void setLoadingDialog(DetailsActivity activity, Dialog dialog) {
		activity.loadingDialog = dialog;
	}

	public static Dialog getLoadingDialog(DetailsActivity activity){
		return activity.loadingDialog;
	}
	
	public static AppDialog getConfirmDialog(DetailsActivity activity) {
		return activity.fillDialog;
	}

	public static AppDialog getSubmitDialog(DetailsActivity activity) {
		return activity.saveDialog;
	}

	public static void createDialog(DetailsActivity activity, int type) {
		activity.showPromptDialog(type);
	}

	public static int getMode(DetailsActivity activity) {
		return activity.resolveStatus();
	}

	public ScrollView scrollView;

	@Override
	public void setHeaderTitle(int resourceId) {
		// titleView comes from BaseActivity; when it is null the title is skipped. The size is
		// fixed at 20 in dip units.
		if (titleView != null) {
			titleView.setText(getString(resourceId));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}
	}

	Bundle extras;

	public void readExtras() {
		// getExtras returns null when the intent carries no extras. name then stays null, which
		// sends the exit paths to their last branch.
		extras = this.getIntent().getExtras();
		if (extras != null) {
			name = extras.getString("name");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		initHeaderViews();
		showLoading();
		initViews();
		// readExtras runs after the page has started loading. name is only read later, when the
		// screen is left.
		readExtras();
	}

	@Override
	public void exitActivity() {
		// All three branches start MainActivity in the same way, so the name extra does not change
		// where the user lands.
		if ("DoctorDetail".equals(name)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
		} else if ("mainDetail".equals(name)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 说明问卷调查按钮
		if (id == R.id.btn_questionnaire) {
			startActivity(new Intent(this, MyQuestionnaireActivity.class));
		}
		// 照片上传按钮
		else if (id == R.id.btn_detail_photo ) {
			startActivity(new Intent(this, PhotoListActivity.class));
		} else if (id == R.id.refresh_ques) {
			// Refresh reloads the bundled asset page whenever resolveStatus reports anything other
			// than typeEmpty. It shows a new loading dialog, which replaces the one stored in
			// loadingDialog.
			if (resolveStatus() == typeNetwork || resolveStatus() == typeAsset) {
				showLoading();
				webView.loadUrl("file:///android_asset/binglijiaAndroid.html");
			} else {
				showToast("当前网络不可用，请稍后再试");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("DoctorDetail".equals(name)) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				this.startActivity(intent);
			} else if ("mainDetail".equals(name)) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				this.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				this.startActivity(intent);
			}
			this.finish();
		}
		// false is returned for every key, including back after finishing, so the event is
		// reported as not consumed.
		return false;
	}
}
