/*
 * Collects a feedback message, either typed or dictated through the iFlytek speech recognizer, and
 * posts it with a client type to the server. onCreate builds the views first, then initSpeech
 * creates the recognizer, its dialog and the settings store. The speech submit button runs
 * startSpeechInput, which applies the stored settings through configureRecognizer before
 * listening. The touch listener swaps which mode button and which submit button is visible. The
 * static helpers give the listener and handler classes, which are each passed this activity,
 * access to the loading dialog, the toast and the switch back to text mode.
 */
package com.telnotro.medicalapp.ui.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.ApiConfig;
import unnamed.FeedbackResponseHandler;
import unnamed.FeedbackToastRunnable;
import unnamed.HttpHelper;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import com.loopj.android.http.RequestParams;
import unnamed.SpeechDialogListener;
import unnamed.FeedbackInitListener;
import unnamed.FeedbackRecognizerListener;

/**
 * 用户反馈页面
 */
@SuppressLint("ShowToast")
public class FeedbackActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * btn_speech and btn_text are shown one at a time; releasing one hides it and shows the other.
	 */
	private ImageButton btn_speech;
	private ImageButton btn_text;
	Button btn_submit_text;
	Button btn_submit_speech;
	public EditText contentInput;
	/**
	 * Sent as the clientType parameter; 1 is the only value this class assigns.
	 */
	int clientType = 1; // 设备类型
	/**
	 * Created by showSubmittingDialog, so it stays null until the first submit.
	 */
	private Dialog loadingDialog; // 加载框
	/**
	 * Holds the return code of startListening, which is compared with ErrorCode.SUCCESS.
	 */
	int ret = 0; // 函数调用返回值
	// 识别对象
	private SpeechRecognizer mIat;
	// 识别Ui
	private RecognizerDialog mIatDialog;
	// 语音识别的配置参数
	private SharedPreferences mIatSettings;
	/**
	 * Created in initSpeech with empty text and exposed through getToast.
	 */
	private Toast mToast;
	// 显示Toast提示
	public static void showMessage(FeedbackActivity parentActivity, String message){
		// Static bridge to showToast2, so it also posts to the UI thread.
		parentActivity.showToast2(message);
	}
	/**
	 * Posting through runOnUiThread lets this be called from a thread other than the UI thread.
	 */
	public void showToast2(String message){
		runOnUiThread(new FeedbackToastRunnable(FeedbackActivity.this, message));
	}

	
	// 听写监听器
	private RecognizerListener recognizerListener = new FeedbackRecognizerListener(this);

	// 听写UI监听器
	private RecognizerDialogListener recognizerDialogListener = new SpeechDialogListener(this);
	// 初始化监听器
	private InitListener mInitListener = new FeedbackInitListener(this);


	/**
	 * 改变模式为文字
	 */
	public static void switchToTextMode(FeedbackActivity parentActivity) {
		// Makes the same visibility changes as releasing btn_text, so outside listener classes can
		// return the page to text mode.
		parentActivity.applyTextMode();
	}

	/**
	 * 获得加载框
	 */
	public static Dialog getLoadingDialog(FeedbackActivity parentActivity) {
		// Returns null if no submit has started yet.
		return parentActivity.loadingDialog;
	}

	/**
	 * 获得Toast控件
	 */
	public static Toast getToast(FeedbackActivity parentActivity) {
		return parentActivity.mToast;
	}
	
	/** 提交反馈 */
	private void submitFeedback() {
		// Sends the raw text of contentInput; onClick refuses an empty string before this runs.
		RequestParams params = new RequestParams();
		params.put("content", contentInput.getText().toString());
		params.put("clientType", String.valueOf(clientType));
		// The response handler receives this activity, so it can reach the loading dialog through
		// getLoadingDialog.
		HttpHelper.postWithUid(ApiConfig.url10301, params,
				new FeedbackResponseHandler(this), null);
	}

	/** 显示加载中 Dialog */
	private void showSubmittingDialog() {
		// Each submit replaces the earlier dialog reference with a new dialog.
		loadingDialog = LoadingDialog.show(this, "提交中请稍后");
		loadingDialog.show();
	}



	/**
	 * 开始识别语音，转换成文字
	 */
	public void startSpeechInput() {
		// Clears the box first so that dictated text is not mixed with older text.
		contentInput.setText(null);// 清空显示内容
		// 初始化识别参数
		configureRecognizer();
		// 显示听写对话框
		if (mIatSettings.getBoolean("iat_show", true)) {
			//设置Ui监听器
			mIatDialog.setListener(recognizerDialogListener);
			// When "iat_show" is absent from the settings, the default true picks this dialog
			// path, and results go to recognizerDialogListener.
			mIatDialog.show();
			showToast2("请开始说话");
		}else {
			// Without the dialog, recognition runs with no UI and results go to
			// recognizerListener; a code other than SUCCESS means listening did not start.
			ret = mIat.startListening(recognizerListener);
			if (ret != ErrorCode.SUCCESS) {
				showToast2("听写失败，请重说");
			} else {
				showToast2("请开始说话");
			}
		}
	}

	/**
	 * 初始化语音识别引擎
	 */
	public void initSpeech() {
		// 初始化toast
		mToast = Toast.makeText(FeedbackActivity.this, "", Toast.LENGTH_SHORT);

		// 1.创建SpeechRecognizer对象
		mIat = SpeechRecognizer.createRecognizer(FeedbackActivity.this, mInitListener);
		// 2.创建听写UI
		mIatDialog = new RecognizerDialog(FeedbackActivity.this, mInitListener);
		// 3.读取配置参数
		mIatSettings = FeedbackActivity.this.getSharedPreferences(
				"com.telnotro.medicalapp.speech", MODE_PRIVATE);
	}

	/**
	 * 根据之前存储的参数，初始化语音识别引擎的配置
	 */
	@SuppressLint("SdCardPath")
	public void configureRecognizer() {
		// Any value other than "en_us", including the default "mandarin", selects Chinese with the
		// accent parameter. When keys are absent, the begin and end timeouts default to "4000" and
		// "1000", and punctuation defaults to "1".
		String language = mIatSettings.getString("iat_language_preference",
				"mandarin");
		if (language.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, "中文");
		}
		// 设置语音前端点
		mIat.setParameter(SpeechConstant.VAD_BOS, mIatSettings.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点
		mIat.setParameter(SpeechConstant.VAD_EOS, mIatSettings.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号
		mIat.setParameter(SpeechConstant.ASR_PTT, mIatSettings.getString("iat_punc_preference", "1"));
		// 设置音频保存路径
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				"/sdcard/iflytek/wavaudio.pcm");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initViews, because findViewById searches the layout set
		// here.
		setContentView(R.layout.activity_feedback);
		initHeaderViews();// 初始化头部按钮
		initViews(); // 初始化控件
		// Creates mIat, mIatDialog and mIatSettings; startSpeechInput uses them without null
		// checks, so this has to run first.
		initSpeech();
	}

	/**
	 * 切换为文字输入模式
	 */
	private void applyTextMode() {
		// Text mode shows the button that switches to speech and the text submit button, and hides
		// their counterparts.
		btn_speech.setVisibility(View.VISIBLE);
		btn_text.setVisibility(View.GONE);
		btn_submit_text.setVisibility(View.VISIBLE);
		btn_submit_speech.setVisibility(View.GONE);
	}

	/** 初始化控件 */
	public void initViews() {
		setHeaderTitle(R.string.feedback_title);
		contentInput = (EditText) findViewById(R.id.et_feedback_content);
		btn_submit_text = (Button) findViewById(R.id.btn_feedback_submit_for_text);
		// Both submit buttons route to this activity's onClick.
		btn_submit_text.setOnClickListener(this);
		btn_submit_speech = (Button) findViewById(R.id.btn_feedback_submit_for_speech);
		btn_submit_speech.setOnClickListener(this);

		btn_speech = (ImageButton) findViewById(R.id.btn_speech);
		// The mode buttons use touch instead of click; onTouch acts only on ACTION_UP.
		btn_speech.setOnTouchListener(this);
		btn_text = (ImageButton) findViewById(R.id.btn_text);
		btn_text.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// Text submit checks for empty input, then for a network, and shows the dialog before
		// posting.
		if (v.getId() == R.id.btn_feedback_submit_for_text) {
			if (TextUtils.isEmpty(contentInput.getText().toString())) {
				showToast(getString(R.string.feedback_null));
			} else {
				if (LoginChecker.isNetworkAvailable(FeedbackActivity.this)) {
					showSubmittingDialog();
					submitFeedback();
				} else {
					showToast((String) getText(R.string.isconect_internet));
				}
			}
		} else if (v.getId() == R.id.btn_feedback_submit_for_speech) {
			// In speech mode the submit button starts dictation instead of sending.
			startSpeechInput();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_speech:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Releasing btn_speech enters speech mode: the speech submit button is shown and
				// the text submit button is hidden.
				btn_speech.setVisibility(View.GONE);
				btn_text.setVisibility(View.VISIBLE);
				btn_submit_text.setVisibility(View.GONE);
				btn_submit_speech.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_text:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btn_speech.setVisibility(View.VISIBLE);
				btn_text.setVisibility(View.GONE);
				btn_submit_text.setVisibility(View.VISIBLE);
				btn_submit_speech.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
