/*
 * Registers an account with a name, mobile number, password and sex. The submit button validates
 * the public string fields, checks the network, shows a loading dialog and posts the EditText
 * contents with a sex code. The sex button shows a translucent overlay and disables the other
 * inputs until the man or woman button clears it. Back closes that overlay or leaves the page.
 */
package com.telnotro.medicalapp.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiConfig;
import unnamed.HttpHelper;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.RegistConfirmWatcher;
import unnamed.RegistMobileWatcher;
import unnamed.RegistNameWatcher;
import unnamed.RegistPasswordWatcher;
import unnamed.RegistResponseHandler;
import com.loopj.android.http.RequestParams;

/** 注册页面 */
public class RegistActivity extends BaseActivity {

	Button btn_submit;
	EditText et_mobile;
	EditText et_password;
	EditText et_password_confirm;
	EditText et_name;
	Button btn_sex;
	Button btn_sex_man;
	Button btn_sex_woman;
	RelativeLayout l_black_background;
	/**
	 * validateInput reads these fields. sex is set only by the man and woman buttons, so
	 * validation fails until one of them is pressed.
	 */
	public String mobile, password, name, sex, confirm_password;
	SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	private Dialog loadingDialog;
	public String message, userId;

	// Getter
	public static Dialog getLoadingDialog(RegistActivity registActivity) {
		// Returns null until startRegister has run.
		return registActivity.loadingDialog;
	}

	public void afterInit() {
	}

	/**
	 * 发送注册请求
	 */
	private void requestRegister(String mobileStr, String passwordStr,
			String nameSrt, String sexSrt) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobileStr);
		params.put("password", passwordStr);
		params.put("name", nameSrt);
		// "男" is sent as "1" and "女" as "2"; any other value sends no sex parameter. validateInput
		// has already rejected an empty sex.
		if (sexSrt.equals("男")) {
			params.put("sex", "1");
		} else if (sexSrt.equals("女")) {
			params.put("sex", "2");
		}
		// The response handler receives this activity, so it can reach the loading dialog and the
		// public fields.
		HttpHelper.postWithUid(ApiConfig.url10101, params,
				new RegistResponseHandler(RegistActivity.this), null);
	}

	/**
	 * 去掉背景时可以操作其他各项
	 */
	private void enableInputs() {
		// Each requestFocus moves the focus on, so focus ends on et_password_confirm, the last
		// field requested.
		et_name.setFocusable(true);
		et_name.setFocusableInTouchMode(true);
		et_name.requestFocus();
		et_mobile.setFocusable(true);
		et_mobile.setFocusableInTouchMode(true);
		et_mobile.requestFocus();
		et_password.setFocusable(true);
		et_password.setFocusableInTouchMode(true);
		et_password.requestFocus();
		et_password_confirm.setFocusable(true);
		et_password_confirm.setFocusableInTouchMode(true);
		et_password_confirm.requestFocus();
		btn_submit.setClickable(true);
	}

	/**
	 * 有背景时不能操作其他项目
	 */
	private void disableInputs() {
		// Hides the keyboard for each field's window before the fields lose focusability while the
		// overlay is up.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(et_password_confirm.getWindowToken(),
					0);
		}
		// setFocusable(false) also clears focusable-in-touch-mode; enableInputs restores both
		// settings.
		et_name.setFocusable(false);
		et_mobile.setFocusable(false);
		et_password.setFocusable(false);
		et_password_confirm.setFocusable(false);
		btn_submit.setClickable(false);
	}

	/**
	 * 显示加载中 Dialog
	 */
	private void startRegister() {
		// The dialog is shown before the request is sent.
		loadingDialog = LoadingDialog.show(RegistActivity.this, "注册中，请稍后");
		loadingDialog.show();
		requestRegister(et_mobile.getText().toString(), et_password.getText()
				.toString(), et_name.getText().toString(), sex);
	}

	/**
	 * 检查输入是否合格
	 */
	boolean validateInput() {
		// Checks run in this order: any empty field gives emputy_num, a bad mobile gives
		// Regist_wrong_num, a short password gives Regist_wrong_password, and a mismatch gives
		// different_password. Example: "13812345678" with "abc123" and confirmation "abc124" fails
		// on the mismatch.
		boolean isValid = false;

		// 信息不为空
		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(name) || TextUtils.isEmpty(sex)
				|| TextUtils.isEmpty(confirm_password)) {
			showToast((String) getResources().getText(R.string.emputy_num));
		} else {
			// 手机号是合法的
			if (mobile.length() >= 11 && isValidMobile(mobile)) {
				if (password.length() < 6) {
					showToast((String) getText(R.string.Regist_wrong_password));
				} else if (!password.equals(confirm_password)) {
					showToast((String) getText(R.string.different_password));
				} else {
					isValid = true;
				}
			} else {
				showToast((String) getText(R.string.Regist_wrong_num));
			}
		}
		return isValid;
	}

	/**
	 * 手机号是否合法
	 */
	boolean isValidMobile(String mobileno) {
		// Same pattern as in LoginActivity; every match is 11 characters, for example
		// "13812345678".
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobileno);
		return m.matches();
	}

	public void initViews() {
		setHeaderTitle(R.string.regist_title);
		et_name = (EditText) findViewById(R.id.et_regist_name);
		et_mobile = (EditText) findViewById(R.id.et_regist_mobile);
		et_password = (EditText) findViewById(R.id.et_regist_password);
		et_password_confirm = (EditText) findViewById(R.id.et_regist_password_confirm);
		btn_submit = (Button) findViewById(R.id.btn_regist_submit);
		btn_sex = (Button) findViewById(R.id.button_regist_sex);
		btn_sex_man = (Button) findViewById(R.id.button_man);
		btn_sex_woman = (Button) findViewById(R.id.button_woman);
		l_black_background = (RelativeLayout) findViewById(R.id.sex_bg);
		// This is the same "myapp" file that LoginActivity opens.
		preferences = getSharedPreferences("myapp", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		et_name.addTextChangedListener(new RegistNameWatcher(this));
		et_mobile.addTextChangedListener(new RegistMobileWatcher(this));
		et_password.addTextChangedListener(new RegistPasswordWatcher(this));
		et_password_confirm
				.addTextChangedListener(new RegistConfirmWatcher(this));
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initHeaderViews();
		initViews();
		afterInit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_regist_submit) {
			if (validateInput() == true) {
				// 注册功能
				if (LoginChecker.isNetworkAvailable(RegistActivity.this)) {
					// 注册
					startRegister();
				} else {
					showToast((String) getText(R.string.isconect_internet));
				}
			}
		} else if (v.getId() == R.id.button_regist_sex) {
			// An alpha of 150 out of 255 leaves the overlay background partly see-through.
			l_black_background.getBackground().setAlpha(150);
			l_black_background.setVisibility(View.VISIBLE);
			disableInputs();
		} else if (v.getId() == R.id.button_man) {
			l_black_background.setVisibility(View.GONE);
			// The chosen label is stored in sex and shown on the sex button, and requestRegister
			// maps it to a code.
			sex = "男";
			btn_sex.setText(sex);
			enableInputs();
		} else if (v.getId() == R.id.button_woman) {
			l_black_background.setVisibility(View.GONE);
			sex = "女";
			btn_sex.setText(sex);
			enableInputs();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes the sex overlay and re-enables input, or, with no
		// overlay shown, leaves the page as the header arrow does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no overlay shown, exitActivity runs; the lines that hide the overlay and enable
			// the inputs still run afterwards.
			if (l_black_background.getVisibility() != View.VISIBLE) {
				exitActivity();
			}
			l_black_background.setVisibility(View.GONE);
			enableInputs();
			return true;
		}
		return false;
	}
}
