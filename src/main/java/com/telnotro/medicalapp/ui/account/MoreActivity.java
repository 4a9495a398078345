/*
 * Offers an update check. After a network check, the update button shows a loading dialog and
 * sends a GET to the version endpoint with the installed version name and fixed project and client
 * types. VersionCheckHandler receives this activity. showUpdatePrompt builds a single prompt whose
 * download button is wired to MoreSaveListener with the download address, and startUpdateService
 * passes an address to UpdateService as "updateUrl".
 */
package com.telnotro.medicalapp.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.update.UpdateService;

import unnamed.ApiConfig;
import unnamed.AppDialog;
import unnamed.DialogBuilder;
import unnamed.HttpHelper;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MoreDismissListener;
import unnamed.MoreSaveListener;
import unnamed.MoreTouchListener;
import com.loopj.android.http.RequestParams;
import unnamed.VersionCheckHandler;

/** 更多 */
public class MoreActivity extends BaseActivity {

	public Button btn_update;
	private String versionName; // 获取本地版本号
	private Dialog loadingDialog;
	/**
	 * Built only once; later calls to showUpdatePrompt reuse it, so the title, message and address
	 * from the first call remain.
	 */
	private AppDialog updateDialog;

	// setter getter
	public static Dialog getLoadingDialog(MoreActivity moreActivity) {
		return moreActivity.loadingDialog;
	}
	public static String getVersionName(MoreActivity moreActivity) {
		return moreActivity.versionName;
	}
	public static void setVersionName(MoreActivity moreActivity,
			String versionName) {
		moreActivity.versionName = versionName;
	}

	/**
	 * checkUpdate runs right after the dialog is shown, so the dialog is up while the request is
	 * pending.
	 */
	private void showCheckingDialog() {
		loadingDialog = LoadingDialog.show(MoreActivity.this, "检测中请稍后");
		// 加载diaLog显示
		loadingDialog.show();
		checkUpdate();
	}

	/** 显示是否提示更新的Dialog */
	public void showUpdatePrompt(String strVersionTitle,
			String downloadAdress, String strVersionDesc) {
		if (updateDialog == null) {
			buildUpdateDialog(strVersionTitle, downloadAdress, strVersionDesc);
		}
		updateDialog.show();
	}

	private void buildUpdateDialog(String strVersionTitle,
			String downloadAdress, String strVersionDesc) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("有新版本" + strVersionDesc);
		builder.setMessage(strVersionTitle);
		builder.setBackButton("取消", new MoreDismissListener(this));
		builder.setConfirmButton("下载", new MoreSaveListener(this, downloadAdress));
		updateDialog = builder.create();
	}


	/** 开启升级服务 */
	public void startUpdateService(String strDownloadAddress) {
		Intent updateIntent = new Intent();
		updateIntent.setClass(MoreActivity.this, UpdateService.class);
		updateIntent.putExtra("updateUrl", strDownloadAddress);
		startService(updateIntent);
	}

	/** 获取本应用的版本号 */
	public String getAppVersion(Context context) {
		// Returns "" when the package lookup throws or versionName is empty, and "versions" is
		// then sent as "".
		String appVersion = "";
		try {
			// Looks up the fixed package name rather than the package of the given context.
			PackageInfo pi = context.getPackageManager().getPackageInfo("com.telnotro.medicalapp", 0);
			String version = pi.versionName;
			if(TextUtils.isEmpty(version)){
				appVersion = "";
			}else {
				appVersion = version;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersion;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initHeaderViews();
		initViews();
	}

	public void initViews() {
		setHeaderTitle(R.string.more_title);
		btn_update = (Button) findViewById(R.id.btn_more_update);
		// The update button has both a touch listener and a click listener.
		btn_update.setOnTouchListener(new MoreTouchListener(this));
		btn_update.setOnClickListener(this);
	}

	/** 更新检测 */
	public void checkUpdate() {
		// Stores the version first and then reads it back through the static getter for the
		// request.
		MoreActivity.setVersionName(MoreActivity.this, getAppVersion(MoreActivity.this)); // 获取本地版本号			
		RequestParams params = new RequestParams();
		params.put("projectType", "2");
		params.put("clientType","1");
		params.put("versions", MoreActivity.getVersionName(MoreActivity.this));
		HttpHelper.getWithUid(ApiConfig.url10604, params,
				new VersionCheckHandler(MoreActivity.this), null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_more_update) {
			// 进行更新检测
			if (LoginChecker.isNetworkAvailable(MoreActivity.this)) {
				showCheckingDialog();
			} else {
				showToast((String) getText(R.string.isconect_internet));
			}
		}
	}

}
