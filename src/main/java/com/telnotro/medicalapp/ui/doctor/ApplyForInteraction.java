/*
 * Lets the logged-in user link to the doctor held in the bridge's sessionUser by typing that
 * doctor's code. The submit button sends clicks to onClick, which checks the input against the
 * doctor code. On a match, onClick shows a loading dialog and starts the service flow with this
 * activity as ValueListener. The answer comes back through onSelected, which closes the dialog and
 * either opens DoctorDetail or shows a toast.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.BridgeProvider;
import unnamed.LoadingDialog;
import unnamed.PhotoGroup;
import unnamed.ValueListener;

public class ApplyForInteraction extends BaseActivity implements ValueListener {

	private Dialog loadingDialog;// 正在加载Dialog
	EditText projectCodeInput;
	PhotoGroup doctorInfo;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyfor_interaction);

		initHeaderViews();
		initViews();
		initData();
	}

	
	public void initViews() {
		setHeaderTitle(R.string.applyfor_interaction);
		// Read once here; onClick later compares the input with this doctor's code and sends this
		// doctor's id.
		doctorInfo=BridgeProvider.getBridge().sessionUser;
		projectCodeInput = (EditText) this.findViewById(R.id.enter_project_code);
		submitButton = (Button) this.findViewById(R.id.btn_submit_applications);
		submitButton.setOnClickListener(this);
	}

	public void initData() {

	}
	
	private void showLoadingDialog() {
		loadingDialog = LoadingDialog.show(this, "正在和医生建立关系请稍后...");
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {

		// An empty field is caught first, so blank input gets the "cannot be empty" toast and not
		// the mismatch toast.
		if (projectCodeInput.getText().length() > 0) {
			// Comparison ignores case, so input "ab12" matches a doctor code "AB12".
			if(projectCodeInput.getText().toString().equalsIgnoreCase(doctorInfo.getDoctorCode())){
				showLoadingDialog();
				// The final argument 1 is passed as is; the bridge's answer arrives later in
				// onSelected.
				BridgeProvider.getBridge().startServiceFlow(ExampleApplication.getLoginUserId(this), doctorInfo.getId(), this, 1);
			}else{
				showToast("您输入的医生码有误,请核实后再试");
			}
		} else {
			showToast("医生码不能为空");
		}
	}

	
	@Override
	public void onChanged(String value) {
	}
	
	@Override
	public void onSelected(String result) {
		// Dismisses the dialog opened by showLoadingDialog, so this callback expects onClick's
		// matching path to have run first.
		loadingDialog.dismiss();
		// Handled codes are "1" for success, "-1" for an already submitted request and "404" for a
		// network problem; any other string only closes the dialog with no message.
		if (result.equals("1")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "applyForInteraction");
			intent.putExtras(bundle);
			intent.setClass(ApplyForInteraction.this, DoctorDetail.class);
			startActivity(intent);
			// Finishing here takes this screen off the back stack, so Back from DoctorDetail does
			// not return to it.
			finish();
	
		} else if (result.equals("-1")) {
			showToast("请勿重复提交");
		} else if (result.equals("404")) {
			showToast("当前网络不给力，请稍后重试。");
		}
	}

}
