/*
 * Home screen of tiles that open the app's feature screens. onCreate inflates the layout, wires
 * every tile to onClick, reads the saved login flag from the myapp preferences, starts
 * DeamonService, stores the display size and schedules an hourly broadcast to Checkupdate. The
 * health record, mind list, personal details and private doctor tiles need login: when logged out
 * they set a pending flag and open LoginActivity with a name extra naming the tile. The
 * private-doctor tile may start an asynchronous apply flow whose answer comes back in onChanged,
 * which closes the loading dialog opened before the request.
 */
package com.telnotro.medicalapp.ui;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.telnotro.medicalapp.Checkupdate;
import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.service.DeamonService;
import com.telnotro.medicalapp.ui.account.FeedbackActivity;
import com.telnotro.medicalapp.ui.account.LoginActivity;
import com.telnotro.medicalapp.ui.account.MoreActivity;
import com.telnotro.medicalapp.ui.details.DetailsActivity;
import com.telnotro.medicalapp.ui.doctor.SearchDoctorActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;
import com.telnotro.medicalapp.ui.mind.MindListActivity;
import com.telnotro.medicalapp.ui.record.HealthRecordChooseActivity;

import unnamed.AppDialog;
import unnamed.BridgeProvider;
import unnamed.DialogBuilder;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MainDetailsListener;
import unnamed.MainDialogCancelListener;
import unnamed.MainDismissListener;
import unnamed.MainExitListener;
import unnamed.ValueListener;

/**
 * @ClassName: MainActivity 
 * 描述: 程序的主页面，主要由我的档案，医学知识库，更多，医学Mind,私家医生组成
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,ValueListener   {

	/**
	 * 私家医生
	 */
	LinearLayout 					privateDoctorButton;
	/**
	 * 知识库
	 */
	LinearLayout 					knowledgeButton;
	/**
	 * 健康档案
	 */
	LinearLayout 					healthRecordButton;
	/**
	 * 更多
	 */
	LinearLayout 					moreButton;
	/**
	 * 用户医学心得
	 */
	LinearLayout 					mindButton;
	/**
	 * 用户反馈
	 */
	LinearLayout 					feedbackButton;
	/**
	 * 个人信息
	 */
	LinearLayout 					detailButton;
	/**
	 * Created in initViews; saveDisplayMetrics writes through it, so initViews must run first.
	 */
	SharedPreferences.Editor 		prefsEditor;
	/**
	 * 退出对话框
	 */
	private AppDialog 				exitDialog; 
	/**
	 * 登陆提示对话框
	 */
	private AppDialog 				loginPromptDialog; 
	/**
	 * 跳转到个人资料填写界面 Dialog
	 */
	private AppDialog 				completeInfoDialog; 
	/**
	 * 医生加载 Dialog
	 */
	private Dialog 					loadingDialog;
	/**
	 * 是否登陆
	 */
	boolean 						loggedIn;
	
	/**
	 * 等待处理的改变界面标致
	 */
	boolean 						pendingHealthRecord,// 改变到用户健康档案 界面
									pendingMindList,// 改变到  医生心得 界面
									pendingDetail, // 改变到 个人信息界面
									pendingPrivateDoctor;// 跳转到私家医生列表
	public AlarmManager 			alarmManager;
	
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour between update broadcasts.
	 */
	public final int updateIntervalMs = 60 * 60 * 1000;
	
	/**
	 * 自动更新 程序
	 */
	private void setupUpdateAlarm() {
		Intent intent = new Intent(MainActivity.this, Checkupdate.class);
		// Use AlarmManager
		alarmManager = (AlarmManager) super.getSystemService(Context.ALARM_SERVICE);
		intent.setAction("org.long.action.setalarm");
		// Request code 0 with the same intent yields the matching PendingIntent each time, and
		// setRepeating replaces an alarm already set for it, so re-creating this activity
		// reschedules the alarm rather than adding another; the first broadcast fires at once and
		// RTC_WAKEUP wakes the device for it.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		// Repeats every updateIntervalMs milliseconds
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), updateIntervalMs, sender);
	}
	

	
	

	/**
	 * 退出对话框
	 */
	private void createExitDialog() {
		// Built on the first back press and reused afterwards.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出？");
		builder.setBackButton("取消", new MainDismissListener(this));
		builder.setConfirmButton("退出", new MainExitListener(this));
		exitDialog = builder.create();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press opens the dialog; auto-repeat events from
		// holding the key have a repeat count above 0 and are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(exitDialog ==null){
				createExitDialog();
			}
			exitDialog.show();
		}
		return false;
	}
	
	public void saveDisplayMetrics() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		String widthPixels = String.valueOf(displayMetrics.widthPixels);
		String heightPixels = String.valueOf(displayMetrics.heightPixels);
		String densityDpi = String.valueOf(displayMetrics.densityDpi);
		prefsEditor.putString("display_width", widthPixels);
		prefsEditor.putString("display_heigh", heightPixels);
		prefsEditor.putString("display_dpi", densityDpi);
		// commit writes synchronously; values are stored as strings, e.g. a 1080x1920 screen at
		// 480 dpi gives "1080", "1920" and "480".
		prefsEditor.commit();
	}
	
	
	/**
	 * 提示登陆
	 */
	private void startLoginActivity() {
		Bundle bundle = new Bundle();
		// Only the first set flag, checked in the order health record, mind list, detail, private
		// doctor, is sent and cleared. Example: with pendingMindList and pendingDetail both true
		// the extra is mainMindList and pendingDetail stays set for a later call. With no flag set
		// the bundle stays empty.
		if(pendingHealthRecord){
			bundle.putString("name", "mainHealth");
			pendingHealthRecord = false;
		}else if(pendingMindList){
			bundle.putString("name", "mainMindList");
			pendingMindList = false;
		}else if(pendingDetail){
			bundle.putString("name", "mainDetail");
			pendingDetail = false;
		}else if(pendingPrivateDoctor){
			bundle.putString("name", "mainPrivate");
			pendingPrivateDoctor = false;
		}
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(MainActivity.this,LoginActivity.class);
		startActivity(i);
	}
	
	/**
	 * 加载 医生对话框
	 */
	private void showLoadingDialog() {
		// Kept in a field so onChanged can dismiss it when the apply flow answers.
		loadingDialog = LoadingDialog.show(this, "加载中...");
		loadingDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, whose lookups need the layout, and initViews
		// before saveDisplayMetrics, which needs prefsEditor.
		setContentView(R.layout.activity_main);
		initViews();
		Intent deamon =new Intent(this,DeamonService.class);
		this.startService(deamon);
		saveDisplayMetrics();
		setupUpdateAlarm();
	}
	
	public void 		initViews(){
		/**健康档案*/
		healthRecordButton = (LinearLayout)findViewById(R.id.btn_main_health_record);
		/**知识库*/
		knowledgeButton = (LinearLayout)findViewById(R.id.btn_main_knowledge_library);
		/**医学心得*/
		mindButton = (LinearLayout)findViewById(R.id.btn_main_medicine_mind);
		/**更多*/
		moreButton = (LinearLayout)findViewById(R.id.btn_main_more);
		/**私家医生*/
		privateDoctorButton =(LinearLayout)findViewById(R.id.btn_main_private_doctor);
		/**反馈*/
		feedbackButton =(LinearLayout)findViewById(R.id.btn_main_feedback);
		/**个人信息*/
		detailButton = (LinearLayout )findViewById(R.id.btn_main_detail);
		
		
		healthRecordButton.setOnClickListener(this);
		knowledgeButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		mindButton.setOnClickListener(this);
		privateDoctorButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		SharedPreferences prefs = getSharedPreferences("myapp", MODE_PRIVATE);
		prefs.getString("registration_id", "");
		// loggedIn is read only here, during onCreate; later changes to login_state are not picked
		// up by this instance.
		loggedIn = prefs.getBoolean("login_state", false);
		prefs =getSharedPreferences("myapp",MODE_PRIVATE);
		prefsEditor =prefs.edit();
		
		/**
		 * 打开 程序首页动画
		 * 
		 */
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String name = bundle.getString("viewAnimation");// name为传递时的标示
			// The tile animation plays only when the launching intent carries a viewAnimation
			// value of any kind; SplashActivity and ViewPagerDefault both add one. Each tile loads
			// its own Animation instance, and moreButton and privateDoctorButton are not animated.
			if (name != null) {
				/**
				 * 程序启动默认界面动画
				 * */
				/**我的健康档案动画特效*/
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
				healthRecordButton.startAnimation(animation);
				/**知识库动画特效*/
				animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
				knowledgeButton.startAnimation(animation);
				/**医生我的心得动画特效*/
				animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
				mindButton.startAnimation(animation);
				/**个人信息动画特效*/
				animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
				detailButton.startAnimation(animation);
				/**用户反馈在线动画特效*/
				animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
				feedbackButton.startAnimation(animation);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		/**
		 *点击最新按钮，首页跟新动画的动画特效 
		 */
		if(intent!=null){
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
			healthRecordButton.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
			knowledgeButton.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
			mindButton.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
			detailButton.startAnimation(animation);
			animation = AnimationUtils.loadAnimation(this, R.anim.translate_anim0000);
			feedbackButton.startAnimation(animation);
		}
	}

	@Override
	public void onChanged(String questionnaireId) {
		// Reached after the startApplyFlow request started in onClick, so loadingDialog has been
		// set by then.
		loadingDialog.dismiss();
		// A non-empty id is saved with saveBaseQuestionnaire and SearchDoctorActivity opens; an
		// empty one shows the complete-info prompt, built on first use. A null id would throw on
		// length().
		if(questionnaireId.length() > 0){
			ExampleApplication.saveBaseQuestionnaire(MainActivity.this, questionnaireId, true);
			Intent intent = new Intent();
			intent.setClass(MainActivity.this,SearchDoctorActivity.class);
			startActivity(intent);
		}else{
			if(completeInfoDialog == null){
				createCompleteInfoDialog();
			}
			completeInfoDialog.show();
		}
	}
	
	/**
	 * Required by ValueListener; nothing happens here.
	 */
	@Override
	public void onSelected(String doctorID) {
	}
	
	@Override
	public void onClick(View v) {
		// Logged in: go straight to the doctor search when the base questionnaire is done,
		// otherwise, with network, show the loading dialog and start the apply flow whose reply
		// arrives in onChanged; with no network only a toast appears.
		if(v.getId()==R.id.btn_main_private_doctor){/*私家医生页面*/
			if(loggedIn){
				if(ExampleApplication.isBaseQuestionnaireDone(MainActivity.this)){
					startActivity(new Intent(this,SearchDoctorActivity.class));
				}else if(LoginChecker.isNetworkAvailable(MainActivity.this)){
					showLoadingDialog();
					BridgeProvider.getBridge().startApplyFlow(ExampleApplication.getLoginUserId(MainActivity.this), this);
				}else{
					showToast("网络异常,请稍后重试");
				}
			}else{
				// The flag is set before startLoginActivity, which reads it to choose the name
				// extra; the login screen opens only while loginPromptDialog is null.
				pendingPrivateDoctor = true;
				if(loginPromptDialog == null){
					startLoginActivity();
				}
			}
		}
		else if(v.getId()==R.id.btn_main_knowledge_library){/*知识库页面*/
			Intent intent = new Intent();
			intent.setClass(MainActivity.this,KnowledgeCategoryListActivity.class);
			intent.putExtra("Knowledge","FromMain" );
			startActivity(intent);
			
		}
		else if(v.getId()==R.id.btn_main_health_record){/*我的健康页面*/
			if(!loggedIn){
				pendingHealthRecord = true;
				if(loginPromptDialog == null){
					startLoginActivity();
				}
			}else{
				startActivity(new Intent(this,HealthRecordChooseActivity.class));
			}
		}
		else if(v.getId()==R.id.btn_main_more){/*更多页面*/
			startActivity(new Intent(this,MoreActivity.class));
		}
		else if(v.getId()==R.id.btn_main_medicine_mind)/*医学心得*/{
			if(loggedIn){
				startActivity(new Intent(this,MindListActivity.class));
			}else{
				pendingMindList = true;
				if(loginPromptDialog == null){
					startLoginActivity();
				}
			}
		}
		else if(v.getId() == R.id.btn_main_feedback){
			startActivity(new Intent(this,FeedbackActivity.class));
			
		}
		else if(v.getId() ==R.id.btn_main_detail){
			if(loggedIn){
				Bundle bundle=new Bundle();
				// Same mainDetail name that startLoginActivity sends for this tile when logged
				// out.
				bundle.putString("name", "mainDetail");
				Intent i = new Intent();
				i.putExtras(bundle);
				i.setClass(MainActivity.this,DetailsActivity.class);
				startActivity(i);
			}else{
				pendingDetail = true;
				if(loginPromptDialog == null){
					startLoginActivity();
				}
			}
			
		}
	}
	
	
	/**
	 * 跳转到个人资料填写界面提示框
	 */
	private void createCompleteInfoDialog() {
		// Built on the first empty reply to onChanged and reused afterwards.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle("提示");
		builder.setMessage("完善信息，让医生更加了解您");
		builder.setBackButton("取消", new MainDialogCancelListener(this));
		builder.setConfirmButton("去完善", new MainDetailsListener(this));
		completeInfoDialog = builder.create();
	}
}
