/*
 * Shows a doctor's profile with that doctor's service and project lists, and switches between two
 * panels with a pair of tab buttons. onCreate reads the launch source from the extra "name" and
 * then calls initData. initData either fills the views from the bridge's sessionUser or, for the
 * audit-success push, only requests the doctor by id. Reloads through the bridge report back to
 * onStatusChanged, which posts helper tasks to rebind the views. The static accessors expose this
 * activity's private fields to code outside the class. The exit and back keys pick the next screen
 * from the same launch source.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import java.util.List;

import unnamed.ApiConfig;
import unnamed.AsyncImageLoader;
import unnamed.BridgeProvider;
import unnamed.ChoiceListener;
import unnamed.DoctorInfoCallback;
import unnamed.DoctorInfoLoadListener;
import unnamed.InfoBindTask;
import unnamed.InfoShowTask;
import unnamed.InfoStartChatListener;
import unnamed.InfoVisibleTask;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.HttpHelper;
import unnamed.PhotoGroup;
import unnamed.ProjectListAdapter;
import com.loopj.android.http.RequestParams;
import unnamed.RottaItemClickListener;
import unnamed.ServeItemClickListener;
import unnamed.ServiceListAdapter;

public class DoctorInformationActivity extends BaseActivity implements
		View.OnTouchListener, ChoiceListener {
	private String userId,doctorId;
	public Bundle extras;
	private ImageButton doctorInfoButton, joinProjectButton;
	private ImageButton partakeProjectButton;
	private Button addProjectChatButton;
	private RelativeLayout doctorInfoLayout, projectLayout;
	public RelativeLayout errorLayout;
	private ListView severList, rottaList;
	private TextView nameText, hospitalText, dutyText, roomText,privateDoctorIdText,
			sexText;
	private ImageView doctorPhoto,privateDoctorIcon;
	private AsyncImageLoader photoLoader;
	private PhotoGroup doctorInfo;
	private ImageView noServiceIcon;
	private String sourceName;
	private Dialog loadingDialog;
	private ProjectListAdapter rottaAdapter;
	private ServiceListAdapter severAdapter;

	/**
	 * Each static accessor reads the field at call time, so it returns null until initViews or
	 * initData has assigned that field.
	 */
	public static ImageView getNoServiceIcon(DoctorInformationActivity doctorInformationActivity) {
		return doctorInformationActivity.noServiceIcon;
	}

	/**
	 * Replaces the doctor later used by HttpError's reload and returned by getDoctorInfo; the
	 * views are not rebound here.
	 */
	public static void setDoctorInfo(
			DoctorInformationActivity doctorInformationActivity,
			PhotoGroup info) {
		doctorInformationActivity.doctorInfo = info;
		
	}

	public static void setSeverAdapter(DoctorInformationActivity doctorInformationActivity, ServiceListAdapter severAdapter) {
		doctorInformationActivity.severAdapter = severAdapter;
		
	}

	/**
	 * Used only for the audit-success push, where the doctor id arrives as an extra. The response
	 * goes to DoctorInfoCallback, not to onStatusChanged.
	 */
	private void loadDoctorInfo(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpHelper.postWithUid(ApiConfig.url10806, params, new DoctorInfoCallback(this),null);
		
	}

    public static PhotoGroup getDoctorInfo(DoctorInformationActivity doctorInformationActivity) {
		return doctorInformationActivity.doctorInfo;
	}

	public static ProjectListAdapter getRottaAdapter(DoctorInformationActivity doctorInformationActivity) {
		return doctorInformationActivity.rottaAdapter;
	}

	public static ServiceListAdapter getSeverAdapter(DoctorInformationActivity doctorInformationActivity) {
		return doctorInformationActivity.severAdapter;
	}

	public static Dialog getLoadingDialog(DoctorInformationActivity doctorInformationActivity) {
		return doctorInformationActivity.loadingDialog;
	}
	 /**
	  * loadingDialog is overwritten on each call, so onStatusChanged dismisses only the most
	  * recently shown dialog.
	  */
	 private void showLoadingDialog() {
		loadingDialog = LoadingDialog.show(this, "加载中....");
		loadingDialog.show();
	}


	public static ImageView getPrivateDoctorIcon(
			DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.privateDoctorIcon;
	}

	public static TextView getPrivateDoctorIdText(
			DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.privateDoctorIdText;
	}

	public static TextView getNameText(
			DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.nameText;
	}

	public static TextView getSexText(DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.sexText;
	}

	public static TextView getHospitalText(DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.hospitalText;
	}

	public static TextView getDutyText(DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.dutyText;
	}

	public static TextView getRoomText(DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.roomText;
	}

	public static AsyncImageLoader getPhotoLoader(
			DoctorInformationActivity doctorInformationActivity) {
		
		return doctorInformationActivity.photoLoader;
	}

	public static ImageView getDoctorPhoto(
			DoctorInformationActivity doctorInformationActivity) {
		return doctorInformationActivity.doctorPhoto;
	}

	public static ListView getSeverList(
			DoctorInformationActivity			doctorInformationActivity) {
		
		return doctorInformationActivity.severList;
	}

	/**
	 * Retries the service reload. With a network it hides the error layout and asks the bridge to
	 * reload for userId and the current doctorInfo, with this as listener so the result lands in
	 * onStatusChanged, then shows the loading dialog. Without a network it shows a toast and the
	 * error layout.
	 */
	public void HttpError(View v) {
		if (LoginChecker.isNetworkAvailable(this)) {
			if (LoginChecker.isNetworkAvailable(this)) {
				errorLayout.setVisibility(View.GONE);
				BridgeProvider.getBridge().loadDoctorServices(userId, doctorInfo,this);
				showLoadingDialog();
			} else {
				showToast((String) getText(R.string.isconect_internet));
				errorLayout.setVisibility(View.VISIBLE);
			}
		} else {
			showToast((String) getText(R.string.isconect_internet));
			errorLayout.setVisibility(View.VISIBLE);
		}	
	}

	/**
	 * Must run before initData, which writes into these views. The tab buttons get both touch and
	 * click handling, while the partake button is handled only in onTouch.
	 */
	public void initViews() {
		setHeaderTitle(R.string.doctor_information);
		setRightButtonImage(R.drawable.doctor_about);
		errorLayout = (RelativeLayout) findViewById(R.id.httpLayout);
		addProjectChatButton = (Button) findViewById(R.id.doctor_info_add_project_chat_btn);
		doctorInfoLayout = (RelativeLayout) findViewById(R.id.doctor_info_layout);
		projectLayout = (RelativeLayout) findViewById(R.id.project_layout);
		partakeProjectButton = (ImageButton) findViewById(R.id.partake_project);
		nameText = (TextView) findViewById(R.id.doctor_name);
		dutyText = (TextView) findViewById(R.id.doctor_duty);
		roomText = (TextView) findViewById(R.id.doctor_room);
		hospitalText = (TextView) findViewById(R.id.doctor_hospital);
		sexText = (TextView) findViewById(R.id.doctor_sex);
		doctorPhoto = (ImageView) findViewById(R.id.doctor_pic);
		privateDoctorIcon = (ImageView) findViewById(R.id.privatedoctoricon);
		privateDoctorIdText = (TextView) findViewById(R.id.privatedoctorid);
		noServiceIcon = (ImageView) findViewById(R.id.doctor_nosever);

		doctorInfoButton = (ImageButton) findViewById(R.id.bt_doctor_information);
		joinProjectButton = (ImageButton) findViewById(R.id.bt_join_project);

		doctorInfoButton.setOnTouchListener(this);
		doctorInfoButton.setOnClickListener(this);
		joinProjectButton.setOnTouchListener(this);
		joinProjectButton.setOnClickListener(this);
		partakeProjectButton.setOnTouchListener(this);

		rottaList = (ListView) findViewById(R.id.doctor_Rotta);
		severList = (ListView) findViewById(R.id.doctor_sever);
		
		addProjectChatButton.setOnClickListener(new InfoStartChatListener(this));
		
	}

	/**
	 * There are two paths. For the audit-success push, only the id request is sent, and the views
	 * are filled later through DoctorInfoCallback. Otherwise the views are filled at once from the
	 * bridge's sessionUser, which must be non-null here.
	 */
	public void initData(Context context) {
		// sessionUser is read even on the push path, though on that path only the request is sent.
		doctorInfo = BridgeProvider.getBridge().sessionUser;
		photoLoader = new AsyncImageLoader(
			BitmapFactory.decodeResource(context.getResources(), R.drawable.doctorimagebig));
		if("JPUSH_SERVICE_RELATION_AUDIT_SUCESS".equals(sourceName)){
			showLoadingDialog();
			loadDoctorInfo(doctorId);
		}else{
			// On this path userId comes from the logged-in user; the push path took it from the
			// extras instead.
			userId = ExampleApplication.getLoginUserId(this);
       // The "privatedoctor" source also asks for fresh data. The fields below still show the
       // current bridge data first, and onStatusChanged later posts InfoBindTask to rebind them.
       if("privatedoctor".equals(sourceName)){
		// When offline, the error layout is shown, yet the views below are still filled from the
		// current bridge data.
		if (LoginChecker.isNetworkAvailable(this)) {
			BridgeProvider.getBridge().loadDoctorServices(userId, doctorInfo, this);
			showLoadingDialog();
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}		
	}
	 // A block flag of "1" reveals the private doctor icon and code; any other value leaves their
	 // layout visibility unchanged.
	 if("1".equals(doctorInfo.getBlockFlag())){
			privateDoctorIcon.setVisibility(View.VISIBLE);
		 privateDoctorIdText.setVisibility(View.VISIBLE);
		 privateDoctorIdText.setText(doctorInfo.getDoctorCode());
		}
		nameText.setText( doctorInfo.getName());
		sexText.setText(doctorInfo.getSex());
		hospitalText.setText( doctorInfo.getHospital().getName());
		dutyText.setText(doctorInfo.getJobName());
		roomText.setText(doctorInfo.getDepartment());	
			photoLoader.display(doctorInfo.getPictureUrl(), doctorPhoto, 180, 210);
			
			// Adapters are created only on this path, so after the push path they stay null until
			// showRottaList or setSeverAdapter sets them, and onResume skips them until then.
			severAdapter = new ServiceListAdapter(context, doctorInfo.getServices());
		severList.setAdapter(severAdapter);
		showRottaList(doctorInfo.getRottaList());
		}
		// Item listeners are attached on both paths, even while the lists have no adapter yet.
		severList.setOnItemClickListener(new ServeItemClickListener(this));
		rottaList.setOnItemClickListener(new RottaItemClickListener(this));

	}

	/**
	 * Builds a new adapter on each call, replacing the one that onResume and getRottaAdapter use.
	 */
	public void showRottaList(List rottas) {
		rottaAdapter = new ProjectListAdapter(this,rottas);
		rottaList.setAdapter(rottaAdapter);	
	}
	
	/**
	 * Reports to a DoctorInfoLoadListener rather than to onStatusChanged, and needs userId to be
	 * set already.
	 */
	public void loadPrivateDoctor(PhotoGroup doctorInfo){
		BridgeProvider.getBridge().loadDoctorServices(userId, doctorInfo, new DoctorInfoLoadListener(this));
	}
	/**
	 * Called back after loadDoctorServices. loadingDialog must be non-null here, and both callers
	 * in this class show the dialog right after starting a load.
	 */
	@Override
	public void onStatusChanged(boolean success) {
		loadingDialog.dismiss();
		// The error layout is hidden first, so only a failed load leaves it showing.
		errorLayout.setVisibility(View.GONE);
		if (success) {
			// Posted through a Handler bound to the calling thread's looper, so the rebind runs
			// after this callback returns.
			new Handler().post(new InfoBindTask(this));
			// An empty service list also posts InfoShowTask; sessionUser and its service list must
			// be non-null here.
			if(BridgeProvider.getBridge().sessionUser.getServices().isEmpty())
				new Handler().post(new InfoShowTask(this));
			
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
	}

	public void refreshViews() {
		
	}
	
	@Override
	public void exitActivity() {
		// Push launches return to MainActivity, and the four listed sources return to
		// PrivateDoctorActivity, each with CLEAR_TOP; any other source, such as "privatedoctor" or
		// null, simply finishes.
		if ("JPUSH_SERVICE_RELATION_AUDIT_SUCESS".equals(sourceName)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoctorInformationActivity.this, MainActivity.class);
			startActivity(intent);
		}else if("DoctorServeAbout".equals(sourceName)){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoctorInformationActivity.this, PrivateDoctorActivity.class);
			startActivity(intent);	
		}else if("QuestionActivity".equals(sourceName)){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoctorInformationActivity.this,PrivateDoctorActivity.class);
			startActivity(intent);	
		}else if("QuestionActivity1".equals(sourceName)){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoctorInformationActivity.this,PrivateDoctorActivity.class);
			startActivity(intent);	
		}else if("applyprojectactivity".equals(sourceName)){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoctorInformationActivity.this,PrivateDoctorActivity.class);
			startActivity(intent);	
		}
		finish();
		super.exitActivity();
	}

	@Override
	public void onClick(View v) {
		// The bt_doctor_information tab shows projectLayout and hides doctorInfoLayout, and
		// bt_join_project does the reverse; onTouch has already swapped their backgrounds by the
		// time this runs.
		switch (v.getId()) {
		case R.id.bt_doctor_information:
			doctorInfoLayout.setVisibility(View.GONE);
			projectLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_join_project:
			// With no services, InfoVisibleTask is posted before the panels swap.
			if(BridgeProvider.getBridge().sessionUser.getServices().isEmpty()){
				new Handler().post(new InfoVisibleTask(this));
			 }
			projectLayout.setVisibility(View.GONE);
			doctorInfoLayout.setVisibility(View.VISIBLE);
			break;

		// The header's right button, whose image is set in initViews, opens DoctorAbout.
		case R.id.ib_header_right:		
			Intent intent = new Intent();
			intent.setClass(this,DoctorAbout.class);
			startActivity(intent);
			break;
		}	

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctorinformation);
		// Extras are fetched before the views exist, but sourceName is read only after initViews,
		// because the branches below change view state.
		extras = getIntent().getExtras();
		initHeaderViews();
		initViews();
		refreshViews();
		if (extras != null) {
			sourceName = extras.getString("name");
			// Only the push source carries doctorId and userId; doctorId is what initData requests
			// on that path.
			if("JPUSH_SERVICE_RELATION_AUDIT_SUCESS".equals(sourceName)){
			      doctorId=extras.getString("doctorId");
			      userId=extras.getString("userId");
			}
			// These two sources set the same tab backgrounds but open on different panels.
			if("QuestionActivity1".equals(sourceName)){
				projectLayout.setVisibility(View.VISIBLE);
				doctorInfoLayout.setVisibility(View.GONE);
				joinProjectButton.setBackgroundResource(R.drawable.project_down_right);
				doctorInfoButton.setBackgroundResource(R.drawable.introduction_left);		
				}
			if("applyprojectactivity".equals(sourceName)){
				projectLayout.setVisibility(View.GONE);
				doctorInfoLayout.setVisibility(View.VISIBLE);
				joinProjectButton.setBackgroundResource(R.drawable.project_down_right);
				doctorInfoButton.setBackgroundResource(R.drawable.introduction_left);		
				}
		}
		// Runs last because it depends on sourceName, doctorId and the views set above.
		initData(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Uses the same routing as exitActivity, except that push launches just finish instead of
		// opening MainActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if("DoctorServeAbout".equals(sourceName)){
				Intent intent = new Intent();
 				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				intent.setClass(DoctorInformationActivity.this, PrivateDoctorActivity.class);
 				startActivity(intent);	
 			}else if("QuestionActivity".equals(sourceName)){
 				Intent intent = new Intent();
 				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				intent.setClass(DoctorInformationActivity.this,PrivateDoctorActivity.class);
 				startActivity(intent);	
 			}else if("QuestionActivity1".equals(sourceName)){
 				Intent intent = new Intent();
 				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				intent.setClass(DoctorInformationActivity.this,PrivateDoctorActivity.class);
 				startActivity(intent);	
 			}else if("applyprojectactivity".equals(sourceName)){
 				Intent intent = new Intent();
 				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				intent.setClass(DoctorInformationActivity.this,PrivateDoctorActivity.class);
 				startActivity(intent);	
 			}
 			finish();

	}
	// Returns false for every key, so no key press is reported as handled.
	return false;
}

	@Override
	protected void onResume() {
		// Re-reads sessionUser on every resume, the first included, and pushes its lists into any
		// existing adapters so that changes made elsewhere show on return; sessionUser must be
		// non-null.
		doctorInfo = BridgeProvider.getBridge().sessionUser;
		if(rottaAdapter != null && doctorInfo.getRottaList() != null)
		rottaAdapter.setItems(doctorInfo.getRottaList());
		if(severAdapter != null && doctorInfo.getServices() != null){
			severAdapter.setItems(doctorInfo.getServices());
		}
		super.onResume();
	}
	/**
	 * Returning false lets the tab buttons' click handler run after these background swaps.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.partake_project:
			// The partake button shows its pressed image on ACTION_DOWN. On ACTION_UP it restores
			// that image and opens ApplyProjectActivity, since it has no click listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				partakeProjectButton.setBackgroundResource(R.drawable.join_down);
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				partakeProjectButton.setBackgroundResource(R.drawable.join);

				Intent intent = new Intent();
				intent.setClass(this, ApplyProjectActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt_doctor_information:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				joinProjectButton
						.setBackgroundResource(R.drawable.project_right);
				doctorInfoButton
						.setBackgroundResource(R.drawable.introduction_down_left);				
			}
			break;

		case R.id.bt_join_project:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				joinProjectButton
						.setBackgroundResource(R.drawable.project_down_right);
				doctorInfoButton
						.setBackgroundResource(R.drawable.introduction_left);			
			}
			break;
		}
		return false;
	}

}
