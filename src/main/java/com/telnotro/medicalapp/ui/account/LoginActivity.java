/*
 * Logs a user in with a mobile number and password, then routes onward depending on the "name"
 * extra that opened the page. The login button runs validateInput on the public mobile and
 * password fields, checks the network, shows a loading dialog and posts the EditText contents to
 * the login URL. LoginResultHandler and LoginBaseHandler each receive this activity, so they can
 * reach its public fields, the preferences editor and the static helpers. Back and exitActivity
 * share the same routing for the "privatedoctor" source.
 */
package com.telnotro.medicalapp.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.details.DetailsActivity;
import com.telnotro.medicalapp.ui.mind.MindListActivity;
import com.telnotro.medicalapp.ui.record.HealthRecordChooseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiConfig;
import unnamed.HttpHelper;
import unnamed.LoadingDialog;
import unnamed.LoginBaseHandler;
import unnamed.LoginChecker;
import unnamed.LoginMobileWatcher;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginResultHandler;
import com.loopj.android.http.RequestParams;

/** 登录页面 */
public class LoginActivity extends BaseActivity {

	/**
	 * validateInput checks these fields, while startLogin sends the EditText contents instead.
	 */
	public String password;
	public String mobile;
	/**
	 * Read from the "name" extra. It is null when the page is opened without extras, which makes
	 * every equals check false.
	 */
	String source; // 入口处，用于跳转
	EditText et_mobile;
	EditText et_password;
	Button btn_regist;
	Button btn_login;
	SharedPreferences preferences;
	/**
	 * Created once in initViews from the "myapp" preferences file.
	 */
	public SharedPreferences.Editor preferencesEditor;
	public String userId, token, userName, registrationId;

	public void afterInit() {
	}

	@Override
	public void exitActivity() {
		// Coming from "privatedoctor", this sets ApiConfig.debugMode and returns to MainActivity;
		// CLEAR_TOP removes any activities above an existing instance.
		if ("privatedoctor".equals(source)) { // 家庭医生进入
			ApiConfig.debugMode = true;
			Intent toMainIntent = new Intent();
			toMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toMainIntent.setClass(LoginActivity.this, MainActivity.class);
			startActivity(toMainIntent);
		}
		// finish runs for every source, not only "privatedoctor".
		this.finish();
	}

	private Dialog loadingDialog; // 加载中界面

	/**
	 * Returns null until startLogin has run.
	 */
	public static Dialog getLoadingDialog(LoginActivity loginActivity) {
		return loginActivity.loadingDialog;
	}

	/**
	 * 发送登录请求
	 */
	private void requestLogin(String mobileStr, String passwordStr) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobileStr);
		params.put("password", passwordStr);
		// The result handler receives this activity, so it can call back into navigateAfterLogin
		// and the static helpers.
		HttpHelper.postWithUid(ApiConfig.url10104, params,
				new LoginResultHandler(LoginActivity.this), null);
	}

	/**
	 * 登录成功后去跳转
	 */
	public void navigateAfterLogin() {
		// 根据进入方式跳转
		if ("mainMindList".equals(source)) {
			// Each of the first three branches passes the source on as the "name" extra to the
			// next screen, and "mainPrivate" returns to MainActivity. Any other source, including
			// null, starts nothing and only finishes.
			Bundle bundle1 = new Bundle();
			bundle1.putString("name", "mainMindList");
			Intent toMindListIntent = new Intent();
			toMindListIntent.putExtras(bundle1);
			toMindListIntent.setClass(LoginActivity.this, MindListActivity.class);
			startActivity(toMindListIntent);
		}

		else if ("mainHealth".equals(source)) {
			Bundle bundle2 = new Bundle();
			bundle2.putString("name", "mainHealth");
			Intent toHealthIntent = new Intent();
			toHealthIntent.putExtras(bundle2);
			toHealthIntent.setClass(LoginActivity.this,
					HealthRecordChooseActivity.class);
			startActivity(toHealthIntent);
		}

		else if ("mainDetail".equals(source)) {
			Bundle bundle3 = new Bundle();
			bundle3.putString("name", "mainDetail");
			Intent toPersonalDetialActivity = new Intent();
			toPersonalDetialActivity.putExtras(bundle3);
			toPersonalDetialActivity.setClass(LoginActivity.this,
					DetailsActivity.class);
			startActivity(toPersonalDetialActivity);
		}

		else if ("mainPrivate".equals(source)) {
			Intent toMainActivity = new Intent();
			toMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toMainActivity.setClass(LoginActivity.this, MainActivity.class);
			startActivity(toMainActivity);
		}
		this.finish();
	}

	/**
	 * 上传推送消息token
	 */
	public static void triggerPushTokenUpload(LoginActivity loginActivity) {
		loginActivity.uploadPushToken();
	}

	/**
	 * 上传推送消息token
	 */
	private void uploadPushToken() {
		// Reads the stored registration id and user id from "myapp"; each one is sent as "" when
		// it is missing.
		RequestParams params = new RequestParams();
		params.put("token",
				preferences.getString("registration_id", ""));
		params.put("userId", 
				preferences.getString("login_userid", ""));
		params.put("clientType", "1");
		HttpHelper.postWithUid(ApiConfig.url11301, params,
				new LoginBaseHandler(LoginActivity.this), null);
	}

	/**
	 * 显示加载中 Dialog
	 */
	private void startLogin() {
		// The dialog is shown before the request is sent, so it is visible while the request is
		// pending.
		loadingDialog = LoadingDialog.show(LoginActivity.this, "登录中请稍后");
		// 加载diaLog显示
		loadingDialog.show();
		requestLogin(et_mobile.getText().toString(), et_password.getText()
				.toString());
	}

	/**
	 * 检查输入是否合格
	 */
	boolean validateInput() {
		// Example: mobile "13812345678" with password "abc123" passes. Password "abc12" fails the
		// length check and shows the error toast. An empty field shows the incomplete-info toast
		// before any other check runs.
		boolean isValid = false;
		// 信息不为空
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
			showToast("登录信息不全");
		} else {
			// 手机号是合法的
			if (mobile.length() >= 11 && isValidMobile(mobile)
					&& password.length() >= 6) {
				isValid = true;
			} else {
				showToast("手机号或密码错误，请重新输入");
			}
		}
		return isValid;
	}

	/**
	 * 查看传入的手机号是否合法
	 */
	boolean isValidMobile(String mobileno) {
		// The whole string must match: prefix 13, 15 or 18, one character from the bracketed set,
		// then eight digits, so every match is 11 characters long. For example, "13812345678"
		// matches, while "14812345678" and "15412345678" do not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobileno);
		return m.matches();
	}

	public void initViews() {
		setHeaderTitle(R.string.login_title);
		et_mobile = (EditText) findViewById(R.id.et_login_mobile);
		et_password = (EditText) findViewById(R.id.et_login_password);
		et_mobile.addTextChangedListener(new LoginMobileWatcher(this));
		et_password.addTextChangedListener(new LoginPasswordWatcher(this));
		btn_regist = (Button) findViewById(R.id.btn_login_regist);
		btn_login = (Button) findViewById(R.id.btn_login_login);
		btn_regist.setOnClickListener(this); // 注册按钮的监听器
		btn_login.setOnClickListener(this); // 登录按钮的监听器
		// This is the same "myapp" file that RegistActivity opens.
		preferences = getSharedPreferences("myapp", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initHeaderViews();
		Intent intent = getIntent();
		// 获取Bundle中的信息
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			source = bundle.getString("name");
		}
		// source is read before initViews, so it is set before any click can arrive.
		initViews(); // 初始化控件
		afterInit();// 执行一些自己的初始化
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login_login) {
			// 先检测信息的合法性
			if (validateInput() == true) {
				// 登录功能
				if (LoginChecker.isNetworkAvailable(LoginActivity.this)) {
					startLogin();
				} else {
					showToast((String) getText(R.string.isconect_internet));
				}

			}

		} else if (v.getId() == R.id.btn_login_regist) {
			// 跳转到注册页面
			Intent toRegistIntent = new Intent(LoginActivity.this,
					RegistActivity.class);
			startActivity(toRegistIntent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back does what exitActivity does, including the "privatedoctor" routing, and the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("privatedoctor".equals(source)) { // 家庭医生进入
				ApiConfig.debugMode = true;
				Intent toMainIntent = new Intent();
				toMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				toMainIntent.setClass(LoginActivity.this, MainActivity.class);
				startActivity(toMainIntent);
			}
			this.finish();
		}

		return false;
	}
}
