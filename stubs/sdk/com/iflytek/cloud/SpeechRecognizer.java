// Stand-in for the iFlytek MSC speech SDK's recogniser (not served by any registry; its cloud
// can't be had here). It stands for a microphone and a cloud recogniser and recognises nothing
// by itself: a test speaks text into it with speak(String), and the next listening session (here
// or in RecognizerDialog) hands that text to the listener on the main looper, in the SDK's JSON
// result form. With nothing spoken the session ends with error 10118 (no speech).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	private static final LinkedList<String> spoken = new LinkedList<String>();

	/** 测试用：对着"麦克风"说一句话 */
	public static synchronized void speak(String text) {
		spoken.add(text);
	}

	/** 取出下一句话，包成听写结果 {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":..}]}]}；没人说话时为 null */
	public static synchronized RecognizerResult hear() {
		String text = spoken.poll();
		if (text == null) {
			return null;
		}
		try {
			JSONObject cw = new JSONObject().put("sc", 0).put("w", text);
			JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw));
			return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("bg", 0)
					.put("ed", 0).put("ws", new JSONArray().put(ws)).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		listener.onInit(ErrorCode.SUCCESS);
		return new SpeechRecognizer();
	}

	/**
	 * Ignores both the key and the value and stores nothing, so language, accent, VAD timeouts and
	 * audio path have no effect here, unlike the SDK, where they configure the session.
	 */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		// Always returns SUCCESS and delivers at most one result, flagged as last, and never calls
		// onVolumeChanged or onEvent; the SDK reports volume while recording and can deliver
		// several partial results.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBeginOfSpeech();
				RecognizerResult result = hear();
				if (result == null) {
					listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
					return;
				}
				listener.onEndOfSpeech();
				listener.onResult(result, true);
			}
		});
		return ErrorCode.SUCCESS;
	}
}
