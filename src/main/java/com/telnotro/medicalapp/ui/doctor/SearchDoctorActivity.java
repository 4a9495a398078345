/*
 * Lets the patient enter a doctor code, accept the terms and look the doctor up. SubmitCode
 * checks, in order, that the code is not empty, that the terms box is ticked and that the network
 * is up. It then shows a loading dialog and asks the bridge to load the questionnaire for that
 * code, the user id and the base questionnaire id. onDoctorChosen dismisses the dialog and either
 * reports a wrong code or opens DoctorDetail. A "doctorId" extra pre-fills the code, Back or exit
 * returns to MainActivity, and the header's right button opens PrivateDoctorActivity.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import unnamed.BridgeProvider;
import unnamed.DialogBuilder;
import unnamed.DismissDialogListener;
import unnamed.DoctorSelectListener;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.PhotoGroup;
import android.text.TextUtils;

public class SearchDoctorActivity extends BaseActivity implements DoctorSelectListener {
	private ImageButton clauseCheck;// 规则
	private TextView searchText;// 搜索
	private EditText doctorCodeInput;
	private Button submitButton;
	private Dialog loadingDialog;
	private ImageButton helpButton;
	private String presetDoctorId;
	/**
	 * Starts as false, so the terms must be ticked through OnClause before SubmitCode goes past
	 * its second check.
	 */
	private boolean clauseAccepted;

	// 医生码说明dialog
	private void showHelpDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("什么是医生码");
		builder.setMessage("如您的主诊医生已在示例健康平台注册，则会拥有示例健康平台的医生码。填写医生码可以让您找到主诊医生，并有可能和医生通过示例健康平台进行沟通。");
		// The back button's DismissDialogListener closes the dialog, which is built with a special
		// layout.
		builder.setBackButton("知道了", new DismissDialogListener(this)).createWithSpecialLayout().show();

	}

	// 加载等待dialog
	private void showLoadingDialog() {
		loadingDialog = LoadingDialog.show(this, "加载中....");
		loadingDialog.show();
	}

	/**
	 * 选择条款
	 * 
	 * @param v
	 */
	public void OnClause(View v) {
		// Flips clauseAccepted and sets the matching selected or unselected drawable in the same
		// branch.
		if (!clauseAccepted) {
			clauseAccepted = true;
			clauseCheck.setBackgroundResource(R.drawable.search_doctor_select_p);
		} else {
			clauseAccepted = false;
			clauseCheck.setBackgroundResource(R.drawable.search_doctor_select_np);
		}
	}

	/**
	 * 点击查看条款
	 * 
	 * @param v
	 */
	public void OnClauseMsg(View v) {
		Intent intent = new Intent();
		// Passes the code as currently typed, which may be empty, to the clause screen as
		// "doctorId".
		intent.putExtra("doctorId", doctorCodeInput.getText().toString());
		intent.setClass(SearchDoctorActivity.this, DoctorClauseActivity.class);
		startActivity(intent);
	}

	/**
	 * 提交申请
	 * 
	 * @param v
	 */
	public void SubmitCode(View v) {
		if (doctorCodeInput.getText().toString().length() > 0) {
			if (clauseAccepted) {
				if (LoginChecker.isNetworkAvailable(this)) {
					// The dialog is shown before the request is sent, so onDoctorChosen always has
					// a dialog to dismiss.
					showLoadingDialog();
					BridgeProvider.getBridge().loadQuestionnaire(doctorCodeInput.getText().toString(),
							ExampleApplication.getLoginUserId(this), ExampleApplication.getBaseQuestionnaireId(this),
							this);
				} else {
					super.showToast((String) this.getText(R.string.isconect_internet));
				}
			} else {
				showToast("请认真阅读法律条款后提交申请");
			}
		} else {
			showToast("医生码不能为空");
		}
	}

	public void initViews() {
		setHeaderTitle("寻找医生");
		this.setRightButtonImage(R.drawable.searchdoctor_selector);

		doctorCodeInput = (EditText) findViewById(R.id.search_doctor_no);
		clauseCheck = (ImageButton) findViewById(R.id.search_doctor_check);
		searchText = (TextView) findViewById(R.id.search_doctor_text);
		searchText.setClickable(true);
		submitButton = (Button) findViewById(R.id.search_btn_submit);
		helpButton = (ImageButton) findViewById(R.id.search_help_btn);
		// Sends help-button taps to onClick, which opens the help dialog when it matches this id.
		helpButton.setOnClickListener(this);
	}

	@Override
	public void onDoctorChosen(PhotoGroup doctor, String msg, boolean netWorkNormal) {
		loadingDialog.dismiss();
		if (netWorkNormal) {
			// When the network is working, "-3" means the code was wrong and the input stays for
			// correction. Any other msg becomes the "name" extra for DoctorDetail, and this screen
			// finishes. A network failure only shows a toast.
			if ("-3".equals(msg)) {
				showToast("医生码输入错误");
			} else {
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				bundle.putString("name", msg);
				intent.putExtras(bundle);
				intent.setClass(SearchDoctorActivity.this, DoctorDetail.class);
				startActivity(intent);
				finish();
			}
		} else {
			showToast("当前网络不可用，请稍后再试");
		}
	}

	public void fillPresetId() {
		// A missing or empty "doctorId" extra leaves the input blank.
		if (!TextUtils.isEmpty(presetDoctorId)) {
			doctorCodeInput.setText(presetDoctorId);
		}
	}

	@Override
	public void exitActivity() {
		Intent intent = new Intent();
		// setFlags replaces any existing flags with CLEAR_TOP only, so the task returns to an
		// existing MainActivity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
		super.exitActivity();
	}

	@Override
	public void onClick(View view) {
		int clickId = view.getId();

		if (clickId == R.id.search_help_btn) {
			showHelpDialog();
		}
		// This is a separate check rather than an else, but the two ids differ, so at most one
		// branch runs.
		if (clickId == R.id.ib_header_right) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, PrivateDoctorActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_doctor);
		Intent intent = getIntent();
		if (intent != null) {
			presetDoctorId = intent.getStringExtra("doctorId");
		}
		this.initHeaderViews();
		this.initViews();
		// Runs after initViews, because doctorCodeInput must already have been looked up.
		fillPresetId();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event, not key repeats, opens MainActivity with CLEAR_TOP and
		// finishes this screen before the base class handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent privateDoctor = new Intent();
			privateDoctor.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			privateDoctor.setClass(this, MainActivity.class);
			startActivity(privateDoctor);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
