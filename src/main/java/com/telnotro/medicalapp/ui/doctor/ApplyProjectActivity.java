/*
 * Checks a service code typed by the logged-in user and, when the bridge accepts it, opens
 * DoctorRottaAbout. onClick does the check synchronously through the bridge's checkProjectCode.
 * The ResultListener callbacks open DoctorInformationActivity on a successful result or
 * QuestionActivity with a received URL.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.BridgeProvider;
import unnamed.ResultListener;

public class ApplyProjectActivity extends BaseActivity implements ResultListener {
	

	Button submitButton;

	EditText projectCodeInput;

	String userId;
	
	String serviceCode;
	
	/**
	 * onClick acts only while this is 0; it is raised to 1 around startActivity and set back to 0
	 * right after, so it is 0 again whenever the handler returns.
	 */
	int submitGuard = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_project);

		initHeaderViews();
		initViews();
		initData();
	}

	
	public void initViews() {
		setHeaderTitle(R.string.partake_project);
		
		userId = ExampleApplication.getLoginUserId(this);
		submitButton = (Button) this.findViewById(R.id.btn_submit_applications);
		projectCodeInput = (EditText) this.findViewById(R.id.enter_project_code);
		submitButton.setOnClickListener(this);
	}

	public void initData() {
	}


	@Override
	public void onClick(View v) {
		if(submitGuard == 0){
			if (projectCodeInput.getText().length() > 0) {
				// checkProjectCode returns a status string at once; only "5" counts as valid.
				// Since equals is called on the literal, a null result simply gives the error
				// toast.
				serviceCode= BridgeProvider.getBridge().checkProjectCode(projectCodeInput.getText().toString());
				if("5".equals(serviceCode)){
					++submitGuard;
					startActivity(new Intent(ApplyProjectActivity.this, DoctorRottaAbout.class));
					submitGuard = 0;
				}else{
					showToast("服务码输入错误");
				}
			} else {
				showToast("服务码不能为空");
			}
		
		}
	}
	

	@Override
	public void onResult(boolean success, String code) {
		// On failure the code string itself is used as the toast text.
		if(!success){
			showToast(code);
		}else{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "applyprojectactivity");
			intent.putExtras(bundle);
			intent.setClass(ApplyProjectActivity.this, DoctorInformationActivity.class);
			startActivity(intent);
			// The activity finishes only on success, so a failed result leaves the user here to
			// try again.
			finish();	
		}
	}



	@Override
	public void onMessage(String data) {
		
		// data is passed on as the "url" extra; an empty string is treated as a network failure.
		// Unlike onResult, this path keeps the activity open.
		if(data.length()>0){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "DoctorServeAbout");
			bundle.putString("url",data);
			intent.putExtras(bundle);
			intent.setClass(ApplyProjectActivity.this, QuestionActivity.class);
			startActivity(intent);
			
		}else{
			showToast("网络连接有问题,请稍后重试!");
		}
	}
}
