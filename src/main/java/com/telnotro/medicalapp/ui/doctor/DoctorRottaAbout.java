/*
 * Shows one service item taken from the bridge's currentProject and lets the patient apply for it
 * after accepting a clause. onCreate sets the layout, and initViews looks up the views and then
 * calls bindDoctorInfo. bindDoctorInfo fills the texts and sets the apply button's label and look
 * from the item's remark code and upload state. onClickPay sends checkProjectStatus only when the
 * remark is "5" and clauseAccepted is on, then opens the loading dialog. The ResultListener
 * callbacks dismiss that dialog and either show a toast or move on to QuestionActivity or
 * DoctorInformationActivity.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.BridgeProvider;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MedicalRecord;
import unnamed.ResultListener;

/****
 * 常规服务申请
 *
 */
@SuppressLint("ResourceAsColor")
public class DoctorRottaAbout extends BaseActivity implements ResultListener{
	
	private TextView serveTopMsg;
	private TextView clauseText;
	private TextView serveMsg;
	private TextView serveNum;
	private TextView serveMoney;
	private Button payButton;
	private Button clauseMsgButton;
	private ImageButton clauseCheck;
	private ImageButton serveNoButton;
	private RelativeLayout clausePanel;
	private RelativeLayout clauseLayout;
	/**
	 * Starts as true, so onClickPay passes the clause check unless the user has switched it off
	 * through ClauseState.
	 */
	private boolean clauseAccepted = true;
	private Dialog loadingDialog;
	private MedicalRecord doctorInfo;
	
	/**
	 * 显示加载dialog
	 */
	private void showLoadingDialog() {
		// Both callbacks call dismiss on this field, so it must be assigned before either of them
		// runs.
		loadingDialog = LoadingDialog.show(this, "申请中..");
		loadingDialog.show();
	}
	
	/**
	 * 展示申请条款信息
	 */
	public void ClauseMsg(View v)
	{
		clausePanel.setVisibility(View.VISIBLE);
	}
	/**
	 * Click handler that flips clauseAccepted and swaps the check button's drawable in the same
	 * branch, so the picture always matches the flag.
	 */
	public void ClauseState(View v)
	{
		if(clauseAccepted)
		{
			clauseAccepted =false;
			clauseCheck.setBackgroundResource(R.drawable.clauseno);
		}
		else
		{
			clauseAccepted = true;
			clauseCheck.setBackgroundResource(R.drawable.clauseyes);
		}
	}
	/**
	 * Hides the clause panel that ClauseMsg made visible.
	 */
	public void ClickNo(View v)
	{
		clausePanel.setVisibility(View.GONE);
	}
	/**
	 * Every findViewById lookup must finish before bindDoctorInfo runs at the end, because that
	 * method writes into these fields.
	 */
	public void initViews()
	{
		clauseText = (TextView) findViewById(R.id.doctor_clause_text);
		serveMsg = (TextView) findViewById(R.id.doctorservemsg);
		serveMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
		serveNum = (TextView) findViewById(R.id.doctorservenum);
		serveMoney = (TextView) findViewById(R.id.doctorservemoney);
		payButton = (Button) findViewById(R.id.doctorservepay);
		clauseMsgButton = (Button)findViewById(R.id.clausemsg);
		clauseCheck = (ImageButton) findViewById(R.id.clause);
		clausePanel = (RelativeLayout) findViewById(R.id.relativeLayoutTop);
		serveNoButton = (ImageButton) findViewById(R.id.doctorserveno);
		serveTopMsg = (TextView) findViewById(R.id.doctorservetopmsg);
		serveTopMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
		clauseLayout = (RelativeLayout) findViewById(R.id.RelativeClause);
		
		bindDoctorInfo();
	}
	@Override
	public void onMessage(String msg) {
		// The dialog is dismissed first, so it closes on both branches. A non-empty msg is passed
		// on as the "url" extra for QuestionActivity to load, and an empty msg is reported as a
		// network problem.
		loadingDialog.dismiss();
		if (msg.length() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "DoctorRottaAbout");
			bundle.putString("url", msg);
			intent.putExtras(bundle);
			intent.setClass(DoctorRottaAbout.this, QuestionActivity.class);
			startActivity(intent);
		} else {
			showToast("网络连接有问题,请稍后重试!");
		}
	}
	@Override
	public void onResult(boolean result, String message) {
		// On failure the message is shown as it arrived. On success the screen opens
		// DoctorInformationActivity and finishes, so Back does not return to this apply form.
		loadingDialog.dismiss();
		if(!result)
		{
			showToast(message);
		}
		else
		{
			showToast("服务申请已提交，请等待医生审核");
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("name", "applyprojectactivity");
			intent.putExtras(bundle);
			intent.setClass(DoctorRottaAbout.this, DoctorInformationActivity.class);
			startActivity(intent);
			finish();
		}
	}
	/***
	 * 动态判断服务申请状态内容显示
	 */
	public void bindDoctorInfo(){
		// The item is read from shared bridge state rather than from intent extras, so
		// currentProject must be set before this activity starts, or the next line throws. A picId
		// of 1 hides the clause block.
		doctorInfo = BridgeProvider.getBridge().currentProject;
		if(doctorInfo.picId==1)
		{
			clauseLayout.setVisibility(View.GONE);
			
		}
		setHeaderTitle(doctorInfo.getPath());
		serveMsg.setText(doctorInfo.getName());
		serveTopMsg.setText(doctorInfo.getMedicineId());
		clauseText.setText(doctorInfo.getHospital());
		// Upload state 0 shows the item as free. Any other value shows the price from getAddress;
		// for example, a value of 200 gives 服务价格200元.
		if (doctorInfo.getUploadState() == 0) {
			serveMoney.setText("免费");
		} else {
			serveMoney.setText("服务价格" + doctorInfo.getAddress() + "元");
		}
		// Default label, which the remark checks below may overwrite.
		payButton.setText("申  请");
		// A picId of 1 shows a length in days from getIdCard. Any other value shows a date range
		// built from hospitalName and cityName through formatDate.
		if(doctorInfo.picId==1)
		{
			serveNum.setText("服务周期" + doctorInfo.getIdCard() + "天");
		}
		else
		{
			serveNum.setText(ExampleApplication.formatDate(doctorInfo.hospitalName)+"至"+ExampleApplication.formatDate(doctorInfo.cityName));
		}
		// Remarks "1" and "0" lock the button with their own label, background and text colour and
		// disable the clause toggle. Remark "3" only relabels the button and disables the toggle.
		// Any other value keeps the default label. getRemark must not return null here.
		if (doctorInfo.getRemark().equals("1")) {
			if (doctorInfo.getUploadState() == 0) {
				payButton.setText("已  申  请");
			} else {
				payButton.setText("已  支  付");
			}
			payButton.setFocusable(false);
			clauseCheck.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.payok);
			payButton.setTextColor(getResources().getColor(R.color.doctortextcolor));
		} else if (doctorInfo.getRemark().equals("0")) {
			payButton.setText("申  请  中");
			payButton.setFocusable(false);
			clauseCheck.setEnabled(false);
			payButton.setBackgroundResource(R.drawable.serevring);
			payButton.setTextColor(getResources().getColor(R.color.doctortextcolor));
		} else if (doctorInfo.getRemark().equals("3")) {
			payButton.setText("支  付");
			clauseCheck.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {

	}
	public void onClickPay(View view)
	{
		// Only remark "5" sends a request; a tap with any other remark code does nothing.
		if(doctorInfo.getRemark().equals("5"))
		{
			if (clauseAccepted) {
				if (LoginChecker.isNetworkAvailable(this)) {
					//patient shenqing fuwu
					BridgeProvider.getBridge().checkProjectStatus(
							ExampleApplication.getLoginUserId(this),
							doctorInfo.getPhone(), DoctorRottaAbout.this);
					showLoadingDialog();
				} else {
					showToast("网络连接有问题,请稍后重试!");
				}
			} else {
				showToast("没有勾选服务条款!");
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctorrotta_about);
		// initHeaderViews runs before initViews, whose bindDoctorInfo sets the header title.
		this.initHeaderViews();
		this.initViews();
	}
}
