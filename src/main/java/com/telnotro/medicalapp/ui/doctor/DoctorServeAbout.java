/*
 * Shows the service item held in the bridge's currentProject and lets the patient request it.
 * bindDoctorInfo fills in the description, price and day count and sets the apply button from the
 * remark code. For remark "5" only, onClickPay asks the bridge to load the apply questionnaire and
 * shows a loading dialog. The MessageListener callbacks dismiss that dialog: onConfirm opens
 * QuestionActivity with the returned url, and onDismiss shows a toast for the returned status code
 * and goes back to DoctorInformationActivity.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.BridgeProvider;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MessageListener;
import unnamed.MedicalRecord;

/****
 * 常规服务申请
 * 
 */
@SuppressLint("ResourceAsColor")
public class DoctorServeAbout extends BaseActivity implements MessageListener {

	private TextView serveMsg;
	private TextView serveDays;
	private TextView serveMoney;
	private Button payButton;
	private MedicalRecord doctorInfo;
	private Dialog loadingDialog;

	/**
	 * 显示加载dialog
	 */
	private void showLoadingDialog() {
		// onConfirm and onDismiss both dismiss this field, so it must be set before either
		// callback arrives.
		loadingDialog = LoadingDialog.show(this, "申请中..");
		loadingDialog.show();
	}

	/**
	 * 初始化申请服务内容
	 */
	public void initViews() {
		serveMsg = (TextView) findViewById(R.id.doctorservemsg);
		serveMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
		serveDays = (TextView) findViewById(R.id.doctorservenum);
		serveMoney = (TextView) findViewById(R.id.doctorservemoney);
		payButton = (Button) findViewById(R.id.doctorservepay);
		bindDoctorInfo();
	}

	@Override
	public void onConfirm(String msg) {
		// An empty msg counts as a network problem. Otherwise msg becomes the "url" extra for
		// QuestionActivity, and this screen stays on the stack beneath it.
		loadingDialog.dismiss();
		if (msg.length() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "DoctorServeAbout");
			bundle.putString("url", msg);
			intent.putExtras(bundle);
			intent.setClass(DoctorServeAbout.this, QuestionActivity.class);
			startActivity(intent);
		} else {
			showToast("网络连接有问题,请稍后重试!");
		}
	}

	/***
	 * 动态判断服务申请状态内容显示
	 */
	public void bindDoctorInfo() {
		// currentProject must be set before this activity starts, or the next line throws.
		doctorInfo = BridgeProvider.getBridge().currentProject;
		setHeaderTitle(doctorInfo.getPath());
		serveMsg.setText(doctorInfo.getName());
		if (doctorInfo.getUploadState() == 0) {
			serveMoney.setText("免费");
		} else {
			serveMoney.setText("服务价格" + doctorInfo.getAddress() + "元");
		}
		// Default label, which the remark checks below replace for codes "1", "0" and "3".
		payButton.setText("申  请");
		serveDays.setText("服务天数" + doctorInfo.getIdCard() + "天");
		// Remark "1" shows applied or paid depending on the upload state, the same split as the
		// price text above. Remarks "1" and "0" also take away focus and restyle the button.
		if (doctorInfo.getRemark().equals("1")) {
			if (doctorInfo.getUploadState() == 0) {
				payButton.setText("已  申  请");
			} else {
				payButton.setText("已  支  付");
			}
			payButton.setFocusable(false);
			payButton.setBackgroundResource(R.drawable.payok);
			payButton.setTextColor(getResources().getColor(R.color.doctortextcolor));
		} else if (doctorInfo.getRemark().equals("0")) {
			payButton.setText("申  请  中");
			payButton.setFocusable(false);
			payButton.setBackgroundResource(R.drawable.serevring);
			payButton.setTextColor(getResources().getColor(R.color.doctortextcolor));
		} else if (doctorInfo.getRemark().equals("3")) {
			payButton.setText("支  付");
		}
	}

	@Override
	public void onDismiss(String msg) {
		// msg is a status code. "0", "1" and "3" map to fixed toasts, with "1" split by upload
		// state as in bindDoctorInfo. Any other text is shown as it is. Every branch then
		// continues below.
		loadingDialog.dismiss();
		if (msg.equals("0")) {
			showToast("申请中");
		} else if (msg.equals("1")) {
			if (doctorInfo.getUploadState() == 0) {
				showToast("已申请");
			} else {
				showToast("已支付");
			}
		} else if (msg.equals("3")) {
			showToast("医生通过审核,请你去支付");
		} else {
			showToast(msg);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("name", "DoctorServeAbout");
		intent.putExtras(bundle);
		// CLEAR_TOP returns to an existing DoctorInformationActivity in the task and closes the
		// screens above it, and finish also removes this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, DoctorInformationActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View view) {

	}

	public void onClickPay(View view) {
		// Only remark "5" sends a request. The group name comes from the bridge's sessionUser, so
		// that must already be set.
		if (doctorInfo.getRemark().equals("5")) {
			if (LoginChecker.isNetworkAvailable(this)) {
				// Patient shenqing fuwu
				BridgeProvider.getBridge().loadApplyQuestionnaire(
						doctorInfo,
						BridgeProvider.getBridge().sessionUser.getGroupName(),
						ExampleApplication.getLoginUserId(this),
						DoctorServeAbout.this);
				showLoadingDialog();
			} else {
				showToast("网络连接有问题,请稍后重试!");
			}
		} else if (doctorInfo.getRemark().equals("3")) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serveabout);
		this.initHeaderViews();
		this.initViews();
	}
}
