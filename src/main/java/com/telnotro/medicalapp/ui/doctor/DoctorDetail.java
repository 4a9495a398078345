/*
 * Shows one doctor's profile and lets the user send an application for that doctor. Each onResume
 * takes the doctor from the bridge's sessionUser and rebuilds the views. The apply status is read
 * once, from the launch extra "name". A click on the apply button starts the request with this
 * activity as its ValueListener. onSelected then closes the loading dialog, shows the submitted
 * notice and posts DetailSendButtonResetTask. Leaving returns to ChooseDoctorActivity only when
 * the status is "applyForInteraction".
 */
package com.telnotro.medicalapp.ui.doctor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.AsyncImageLoader;
import unnamed.BridgeProvider;
import unnamed.DetailSendButtonResetTask;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.PhotoGroup;
import unnamed.ValueListener;

@SuppressLint("ResourceAsColor")
public class DoctorDetail extends BaseActivity implements ValueListener{
	public Bundle extras;
	public TextView nameText,departmentText;
	public TextView levelText,hospitalText,sexText;
	public Button applyButton;
	public ImageView photoView,chosenDoctorIcon;
	public AsyncImageLoader imageLoader;
	public String applyStatus;
	public TextView detailText;
	public TextView chosenDoctorIdText;
	public PhotoGroup doctorInfo;
	public String message;
	private Dialog loadingDialog;

	private int mState = 0;
	
	private void showSubmittedDialog(){
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage("申请已提交，耐心等待医生审核");
		builder.setBackButton("知道了", new DialogDismissListener(this)).create().show();
	}
	
	/**
	 * loadingDialog is replaced on each call, so onSelected dismisses whichever dialog was created
	 * last.
	 */
	private void showLoading(){
		loadingDialog = LoadingDialog.show(this, "加载中....");
		loadingDialog.show();
	}
	
	/**
	 * Runs on every onResume, so each time it looks up the views again, creates a new image loader
	 * and rebinds the listener; doctorInfo must already be set and non-null.
	 */
	public void initViews() {
		setHeaderTitle(R.string.doctor_information);
		imageLoader = new AsyncImageLoader(BitmapFactory.decodeResource(
				getResources(), R.drawable.doctorimagebig));
		applyButton = (Button) findViewById(R.id.doctor_detail_button);
		applyButton.setOnClickListener(this);
		detailText = (TextView) findViewById(R.id.doctor_detail_text);
		detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
		photoView = (ImageView) findViewById(R.id.doctor_detail_image);
		nameText = (TextView) findViewById(R.id.doctor_detail_name);
		hospitalText = (TextView) findViewById(R.id.doctor_detail_hosptial);
		departmentText = (TextView) findViewById(R.id.doctor_detail_department);
		levelText = (TextView) findViewById(R.id.doctor_detail_level);
		sexText = (TextView) findViewById(R.id.doctor_detail_sex);
		chosenDoctorIdText = (TextView) findViewById(R.id.choosedoctorid);
		chosenDoctorIcon = (ImageView) findViewById(R.id.choosedoctoricon);
		 
		 // The photo is requested at a size of 180 by 210.
		 imageLoader.display(doctorInfo.getPictureUrl(), photoView, 180, 210);
		 detailText.setText("    " +doctorInfo.getIntroduction());
		 nameText.setText( doctorInfo.getName());
		 hospitalText.setText(doctorInfo.getHospital().getName());
		 levelText.setText(doctorInfo.getJobName());
		 departmentText.setText(doctorInfo.getDepartment());
		 sexText.setText(doctorInfo.getSex());

		// Only a block flag of "1" reveals the code and icon; any other value leaves their layout
		// visibility as it is.
		if ("1".equals(doctorInfo.getBlockFlag())) {
			 chosenDoctorIdText.setVisibility(View.VISIBLE);
			chosenDoctorIcon.setVisibility(View.VISIBLE);
			chosenDoctorIdText.setText(doctorInfo.getDoctorCode());
		}
		// Status "1" marks the doctor as already added and "0" as under review, and both disable
		// the button; "-2" only sets the apply text, and any other value keeps the button as the
		// layout defines it.
		if ("1".equals(applyStatus)) {
			applyButton.setText("已增加为专属医生");
			applyButton.setBackgroundResource(R.drawable.added_friend);
			applyButton.setTextColor(getResources().getColor(R.color.doctortextcolor));
			applyButton.setClickable(false);
		} else if ("-2".equals(applyStatus)) {
			applyButton.setText("申请专属医生");
		} else if ("0".equals(applyStatus)) {
			applyButton.setText("正在审核中");
			applyButton.setBackgroundResource(R.drawable.serevring);
			applyButton.setTextColor(getResources().getColor(R.color.doctortextcolor));
			applyButton.setClickable(false);
		}
	}

	@Override
	public void onSelected(String message) {
		// Assumes showLoading ran before the request, as onClick does, so loadingDialog is set.
		loadingDialog.dismiss();
		showSubmittedDialog();
		this.message = message;
		new Handler().post(new DetailSendButtonResetTask(this));
	}

	@Override
	public void onChanged(String message) {
		
	}
	
	@Override
	public void exitActivity() {
		if("applyForInteraction".equals(applyStatus)){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(DoctorDetail.this, ChooseDoctorActivity.class);
		startActivity(intent);
		
		}
		finish();
		super.exitActivity();
	}

	@Override
	public void onClick(View view) {
		// Requests are sent only for status "-2" or "-1"; for "-1", initViews sets no button text,
		// but the click still sends the request.
		if(("-2".equals(applyStatus)||"-1".equals(applyStatus)) && view.getId() == R.id.doctor_detail_button){
			if (LoginChecker.isNetworkAvailable(DoctorDetail.this)) {
				showLoading();
				BridgeProvider.getBridge().startServiceFlow(ExampleApplication.getLoginUserId(DoctorDetail.this),
						doctorInfo.getId(),this,1);
			} else {
				showToast("网络异常,请稍后重试");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_detail);
		initHeaderViews();
		extras = getIntent().getExtras();	
		if (extras != null) {
			// The apply status travels under the extra key "name"; without extras it stays null,
			// and clicks then do nothing.
			applyStatus = extras.getString("name");
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Mirrors exitActivity, without the base class call.
			if("applyForInteraction".equals(applyStatus)){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoctorDetail.this, ChooseDoctorActivity.class);
			startActivity(intent);
			}
			finish();
	}
	// Returns false for every key, so no key press is reported as handled.
	return false;
}
	@Override
	protected void onResume() {
		doctorInfo = BridgeProvider.getBridge().sessionUser;
		
		initViews();
		super.onResume();
	}

}
