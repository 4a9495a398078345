/*
 * Runs a message thread between the user and one doctor. History is fetched page by page, new
 * messages are posted, and speech can be dictated into the input through the iFlytek recognizer.
 * onCreate reads the caller from the "name" extra, which decides where the doctor and user ids
 * come from and how Back and exit behave. All network traffic goes through requestChatMessages,
 * whose ChatHistoryCallback hands lists back to showMessages. The static accessors give the
 * separate listener classes access to the activity's private state.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.customelistview.XListView;
import com.telnotro.medicalapp.ui.BaseActivity;
import com.telnotro.medicalapp.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.ChatClickListener;
import unnamed.ChatHistoryCallback;
import unnamed.ChatListAdapter;
import unnamed.ChatRefreshCallback;
import unnamed.ChatSendClickListener;
import unnamed.ChatTextWatcher;
import unnamed.HttpHelper;
import unnamed.LoginChecker;
import unnamed.MedicineItem;
import com.loopj.android.http.RequestParams;
import unnamed.ShowToastRunnable;
import unnamed.TouchDelayListener;
import unnamed.VoiceDialogListener;
import unnamed.VoiceInitListener;
import unnamed.VoiceRecognizerListener;

public class DoctorChatActivity extends BaseActivity implements
		View.OnTouchListener {

	public RelativeLayout httpErrorLayout;// 连接错误提示页面
	public RelativeLayout emptyChatLayout;
	
	private Intent intent;
	private String doctorId, userId, pageName, inputText;// 医生ID、用户ID
	private ImageButton textInputButton, speechInputButton;// 文本、语音记录输入按钮
	private Button chatButton, sendButton;// 语音输入，文本输入界面按钮，发送按钮
	private XListView chatListView;// 对话列表

	private EditText chatInput;// 输入框

	private ChatListAdapter chatAdapter; // 对话列表适配器
	private List messageList = new ArrayList();
	/**
	 * Begin index for history paging, starting at "0"; listener classes read and update it through
	 * the static accessors.
	 */
	private String lastMessageId = "0";

	// 语音识别参数
	private SpeechRecognizer speechRecognizer;
	private SharedPreferences preferences;
	private Toast toast;
	private RecognizerDialog recognizerDialog;
	/**
	 * Holds startListening's return value; startVoiceInput treats any non-zero value as failure.
	 */
	int speechErrorCode = 0;

	/** 语音识别异步监听器 */
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);

	/** 语音识别闪屏监听器 */
	private RecognizerDialogListener recognizerDialogListener = new VoiceDialogListener(this);

	/** 初始化语音服务监听器 */
	private InitListener initListener = new VoiceInitListener(this);

	private MedicineItem chatInfo;

	/**
	 * Accessors take the activity as an argument, so the separate listener classes can read and
	 * write its private fields.
	 */
	public static MedicineItem getChatInfo(DoctorChatActivity activity) {
		return activity.chatInfo;
	}

	public static void setChatInfo(DoctorChatActivity activity, MedicineItem info) {
		activity.chatInfo = info;
	}

	public static EditText getChatInput(DoctorChatActivity activity) {
		return activity.chatInput;
	}

	public static XListView getChatListView(DoctorChatActivity activity) {
		return activity.chatListView;
	}

	public static List getMessageList(DoctorChatActivity activity) {
		return activity.messageList;
	}

	public static ChatListAdapter getChatAdapter(DoctorChatActivity activity) {
		return activity.chatAdapter;
	}

	/** 输入框当前内容(由 ChatTextWatcher 记录) */
	public static String getInputText(DoctorChatActivity activity) {
		return activity.inputText;
	}

	public static void setInputText(DoctorChatActivity activity, String text) {
		activity.inputText = text;
	}

	public static String getLastMessageId(DoctorChatActivity activity) {
		return activity.lastMessageId;
	}

	public static void setLastMessageId(DoctorChatActivity activity, String id) {
		activity.lastMessageId = id;
	}

	public static Toast getToast(DoctorChatActivity activity) {
		return activity.toast;
	}

	/**
	 * Routed through postTip, which uses runOnUiThread, so callers on other threads can use it.
	 */
	public static void showTip(DoctorChatActivity activity, String tip) {
		activity.postTip(tip);
	}

	public static void showTextInputFor(DoctorChatActivity activity) {
		activity.showTextInput();
	}

	public static void stopRefreshFor(DoctorChatActivity activity) {
		activity.stopRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_chat);
		intent = this.getIntent();
		if (intent != null) {
			pageName = intent.getStringExtra("name");
		}
		initHeaderViews();
		// Must run before any startVoiceInput, because it creates the recognizer, the dialog and
		// the preferences used there.
		initSpeech();// 初始化语音异步速记设置
		initViews();
		
		
		// The two entry routes use different extra keys: "JPUSH_CHAT" reads "doctorId"/"userId",
		// and "DoctorChatInfo" reads "doctorID"/"useId". Any other name leaves both ids null and
		// fetches nothing.
		if ("JPUSH_CHAT".equals(pageName)) {
			// 极光推送过来
			doctorId = intent.getStringExtra("doctorId");
			userId = intent.getStringExtra("userId");
			// Without a network the push route only shows a toast, while the list route also swaps
			// the list for the error page.
			if (LoginChecker.isConnected(this)) {// 网络可用
				messageList.clear();
				lastMessageId = "0";
				requestChatMessages(ApiConfig.url10904, lastMessageId, 0);
			} else {// 网络不可用
				showToast((String) getText(R.string.isconect_internet));
			}
		} else if ("DoctorChatInfo".equals(pageName)) {// 上个页面过来
			doctorId = intent.getStringExtra("doctorID");// 医生ID
			userId = intent.getStringExtra("useId");// 用户Id
			if (LoginChecker.isConnected(this)) {// 网络可用
				requestChatMessages(ApiConfig.url10904, lastMessageId, 0);
			} else {// 网络不可用
				chatListView.setVisibility(View.GONE);
				httpErrorLayout.setVisibility(View.VISIBLE);
				showToast((String) getText(R.string.isconect_internet));
			}
		}
	}
	

	/** 文本输入和语音输入切换 */
	private void showTextInput() {
		chatButton.setVisibility(View.GONE);
		chatInput.setVisibility(View.VISIBLE);
		speechInputButton.setVisibility(View.VISIBLE);
		textInputButton.setVisibility(View.GONE);
	}

	/** 向用户发送一个语音输入提示 */
	private void postTip(String tip) {
		runOnUiThread(new ShowToastRunnable(this,tip));
	}


	/** 开始语音输入 */
	public void startVoiceInput() {
		// The stored settings are applied, then listening starts either through the recognizer
		// dialog or directly, chosen by the "iat_show" preference, which defaults to true.
		this.chatInput.setText(null);
		configureSpeech();
		if (preferences.getBoolean("iat_show", true)) {
			// 显示听写对话框
			recognizerDialog.setListener(recognizerDialogListener);
			recognizerDialog.show();
			postTip("请开始说话");
		} else {
			// 不显示听写对话框
			this.speechErrorCode = this.speechRecognizer.startListening(recognizerListener);
			if (speechErrorCode != 0) {
				postTip("听写失败，请重说");
			} else {
				postTip("请开始说话");
			}
		}
	}


	/** 停止刷新 */
	private void stopRefresh() {
		chatListView.stopLoadMore();
		chatListView.stopRefresh();
		chatListView.setRefreshTime(System.currentTimeMillis() + "");
	}
	
	public void HttpError(View view) {
		if (LoginChecker.isConnected(this)) {// 网络可用
			chatListView.startRefresh();
		} else {// 网络不可用
			chatListView.setVisibility(View.GONE);
			httpErrorLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, "当前网络不可用，请稍后再试" , 800).show();
		}
	}

	/**
	 * 查询历史记录(mode = 0)
	 * 加载更多结果(mode = 1)
	 * 发送消息(mode = 2)
	 */
	public void requestChatMessages(String url, String begin, int mode) {
		// Modes 0 and 1 send the same paging fields (10 rows from begin, newest first by
		// createTime). Mode 2 sends the current input text with the client time. Any other mode
		// posts an empty parameter set.
		RequestParams params = new RequestParams();		
		if(mode == 0){//0,查询历史记录
			params.put("begin", begin);//开始索引
			params.put("pageSize", "10");//页大小
			params.put("sortname", "createTime");//排序字段
			params.put("sortorder", "desc");//降序
			params.put("doctorInfoId", doctorId);//医生ID
			params.put("userId", userId);//用户ID	
		}else if(mode == 1){//1,加载更多
			params.put("begin", begin);//开始索引
			params.put("pageSize", "10");//页大小
			params.put("sortname", "createTime");//排序字段
			params.put("sortorder", "desc");//降序
			params.put("doctorInfoId", doctorId);//医生ID
			params.put("userId", userId);//用户ID
		}else if(mode == 2){//2,发送消息						
			params.put("doctorInfoId", doctorId);//医生ID
			params.put("userId", userId);//用户ID
			params.put("userName", ExampleApplication.getUserName(this));
			params.put("type", "2");
			params.put("content", chatInput.getText().toString());//咨询的内容
			params.put("clientType", "1");
			params.put("clientCreateTime", getCurrentTime());//客户端时间
		}
		// The mode is handed to ChatHistoryCallback along with the activity; the trailing null is
		// passed as is.
		HttpHelper.postWithUid(url, params, new ChatHistoryCallback(this, mode), null);
	}

	
	/**
	 * 显示聊天结果
	 * @param list
	 * @param mode (0:查询历史记录  1：加载更多结果)
	 */
	public void showMessages(List list, int mode) {
		
		/**条数不小于10时可下拉加载*/
		chatListView.setVisibility(View.VISIBLE);
		// Any result, even an empty list, hides the empty and error pages and shows the list.
		emptyChatLayout.setVisibility(View.GONE);
		httpErrorLayout.setVisibility(View.GONE);
		// Pull-to-refresh stays on only when a full page of 10 arrived; a page of 7 disables it.
		if(list.size() >= 10){
			chatListView.setPullRefreshEnable(true);
		}else{
			chatListView.setPullRefreshEnable(false);
		}
		chatAdapter.setMessages(list);
		// Mode 0 jumps to the last row; mode 1 selects the index equal to the number of rows on
		// screen; other modes leave the position unchanged.
		if(mode == 0){//0.查询历史记录
			chatListView.setSelection(chatListView.getCount());
		}else if(mode == 1){//1.加载更多结果
			chatListView.setSelection(chatListView.getChildCount());
		}
	}

	/** 界面控制初始化 */
	public void initViews() {
		
		// 检测网络连接错误
		httpErrorLayout = (RelativeLayout) this.findViewById(R.id.httpLayout);
		emptyChatLayout = (RelativeLayout) this.findViewById(R.id.chatnomsg);

		this.setHeaderTitle("问医留言");

		// 设置文本输入监听
		textInputButton = (ImageButton) this.findViewById(R.id.text_input);
		// Both input-mode buttons share onTouch, which switches on the view id.
		textInputButton.setOnTouchListener(this);

		// 设置声音输入监听
		speechInputButton = (ImageButton) this.findViewById(R.id.speech_input);
		speechInputButton.setOnTouchListener(this);

		// 设置聊天按钮
		chatButton = (Button) this.findViewById(R.id.doctor_chat_button);
		chatButton.setOnClickListener(new ChatClickListener(this));

		// 设置聊天列表和列表适配器
		chatListView = (XListView) this.findViewById(R.id.doctor_chat_list);
		chatListView.setPullLoadEnable(false);
		chatListView.setXListViewListener(new ChatRefreshCallback(this));
		chatAdapter = new ChatListAdapter(this,messageList);
		chatListView.setAdapter(chatAdapter);
		chatListView.setSelection(chatListView.getCount());

		// 设置聊天输入编辑框
		chatInput = (EditText) this.findViewById(R.id.doctor_chat_edit);
		chatInput.setOnTouchListener(new TouchDelayListener(this));
		// 监听文本框内容变化
		chatInput.addTextChangedListener(new ChatTextWatcher(this));//监听文本框的输入变化

		// 设置发送按钮
		sendButton = (Button) this.findViewById(R.id.doctor_chat_send);
		sendButton.setOnClickListener(new ChatSendClickListener(this));
	}

	

	/** 页面退出 */
	@Override
	public void exitActivity() {
		// For push opens, a MainActivity with name "ChatActivity" is started before finishing;
		// unlike onKeyDown, no CLEAR_TOP flag is added. super.exitActivity runs for every route.
		if ("JPUSH_CHAT".equals(pageName)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("name", "ChatActivity");
			intent.putExtras(bundle);
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		super.exitActivity();
	}

	/** 初始化语音异步速记设置 */
	public void initSpeech() {
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		// 初始化语音监听器
		speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
		// 识别闪屏
		recognizerDialog = new RecognizerDialog(this, initListener);
		// Speech settings are read from this private preferences file by startVoiceInput and
		// configureSpeech.
		preferences = this.getSharedPreferences("com.telnotro.medicalapp.speech", MODE_PRIVATE);
	}

	/** 获取 yyyy-MM-dd HH:mm:ss 格式的当前时间 */
	public String getCurrentTime(){
		Date date = new Date(System.currentTimeMillis());
		// Formats with the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	/**
	 * 参数设置
	 * 
	 */
	@SuppressLint("SdCardPath")
	public void configureSpeech() {
		// 设置语言
		String language = preferences.getString("iat_language_preference","mandarin");
		// Any value other than "en_us" is sent as Chinese, with the stored value as accent
		// (default "mandarin"). The endpoint and punctuation values are read as strings and passed
		// as is, with defaults "4000", "1000" and "1".
		if (language.equals("en_us")) {
			// 设置语言
			speechRecognizer.setParameter("language", "en_us");
		} else {
			// 设置语言
			speechRecognizer.setParameter("language", "zh_cn");
			// 设置语言区域
			speechRecognizer.setParameter("accent", language);
		}
		// 设置语音前端点
		speechRecognizer.setParameter("vad_bos", preferences.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点
		speechRecognizer.setParameter("vad_eos", preferences.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号
		speechRecognizer.setParameter("asr_ptt", preferences.getString("iat_punc_preference", "1"));
		// 设置音频保存路径
		speechRecognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
	}

	@Override
	public void onClick(View v) {
		
	}

	
	// ---------------------------------------- 重写层 -----------------------------------//
	/**
	 * 点击返回按钮事件监听器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For push opens, Back starts MainActivity with CLEAR_TOP, which removes activities above
		// an existing MainActivity in the task; other opens just finish. The method returns false
		// for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if ("JPUSH_CHAT".equals(pageName)) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("name", "ChatActivity");
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainActivity.class);
				this.startActivity(intent);
				this.finish();
			} else {
				this.finish();
			}
		}
		return false;
	}

	/**
	 * 点击语音输入图标后切换到输入界面
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Acts only on ACTION_UP, so each press switches the input mode once; returning false
		// leaves the event unconsumed.
		switch (v.getId()) {
		case R.id.text_input:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				speechInputButton.setBackgroundResource(R.drawable.speech_input);
				textInputButton.setVisibility(View.GONE);
				speechInputButton.setVisibility(View.VISIBLE);
				chatInput.setVisibility(View.VISIBLE);
				chatButton.setVisibility(View.GONE);
			}
			break;
		case R.id.speech_input:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				chatInput.setHint("请输入您的问题");
				textInputButton.setBackgroundResource(R.drawable.text_input);
				speechInputButton.setVisibility(View.GONE);
				textInputButton.setVisibility(View.VISIBLE);
				chatInput.setVisibility(View.GONE);
				chatButton.setVisibility(View.VISIBLE);
			}
			break;
		}
		return false;
	}
}
