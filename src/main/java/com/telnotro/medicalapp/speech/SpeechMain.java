/*
 * Speech dictation screen whose only view is an EditText for the results. On start it either shows
 * the recognizer dialog or listens without UI, depending on the "iat_show" preference. Recognition
 * callbacks live in helper listener classes that receive this activity. Text is reported back
 * through showToast, which runs a ShowResultTask on the UI thread.
 */
package com.telnotro.medicalapp.speech;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import unnamed.DialogRecognizerListener;
import unnamed.ShowResultTask;
import unnamed.SpeechInitListener;
import unnamed.SpeechRecognizerListener;

/**
 * 语音界面交互代码
 */

public class SpeechMain extends Activity{
	
	public EditText inputText;
	private SpeechRecognizer recognizer;
	private RecognizerDialog dialog;
	private SharedPreferences preferences;
	private Toast toast;
	int counter = 0;
	
	/**
	 * Built during field initialization, before onCreate, and each holds this activity.
	 */
	private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);
	private RecognizerDialogListener dialogListener = new DialogRecognizerListener(this);
	private InitListener initListener = new SpeechInitListener(this);
	
	public static Toast getToast(SpeechMain main){
		return main.toast;
	}
	
	/**
	 * Static entry point for the helper listeners; runOnUiThread runs the task at once on the UI
	 * thread, otherwise it posts it there.
	 */
	public static void showToast(SpeechMain main,String text){
		main.showOnUiThread(text);
	}
	
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		
		// One toast with empty text is created once and reused through getToast.
		toast = Toast.makeText(SpeechMain.this, "", Toast.LENGTH_SHORT);
		recognizer = SpeechRecognizer.createRecognizer(SpeechMain.this, initListener);
		dialog = new RecognizerDialog(this,initListener);
		preferences = this.getSharedPreferences("com.telnotro.medicalapp.speech",MODE_PRIVATE);
		// 结果显示在输入框里（没有布局文件），启动即开始听写
		inputText = new EditText(this);
		setContentView(inputText);
		// A missing preference counts as true, so the dialog with dialogListener is the default;
		// false listens headless with recognizerListener.
		if (preferences.getBoolean("iat_show", true)) {
			dialog.setListener(dialogListener);
			dialog.show();
		} else {
			recognizer.startListening(recognizerListener);
		}
	}
	
	private void showOnUiThread(String text){
		runOnUiThread(new ShowResultTask(SpeechMain.this,text));
	}
}
