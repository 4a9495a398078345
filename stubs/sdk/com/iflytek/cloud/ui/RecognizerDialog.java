// Stand-in for the iFlytek MSC speech SDK's dictation dialog (not served by any registry). Shown,
// it hands its listener, on the main looper, what a test spoke into SpeechRecognizer.speak, or
// error 10118 when nothing was spoken, and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		initListener.onInit(ErrorCode.SUCCESS);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				RecognizerResult result = SpeechRecognizer.hear();
				dismiss();
				if (result == null) {
					listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
				} else {
					listener.onResult(result, true);
				}
			}
		});
	}
}
