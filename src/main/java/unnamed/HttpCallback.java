/*
 * Sends each result to the thread that built the handler by posting it as a HttpAnswerRunnable;
 * when built without a looper, it uses the base class's dispatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * android-async-http 1.4.4 的 AsyncHttpResponseHandler (代码里用的名字)
 */
public class HttpCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * This is null when the object is built on a thread without a looper, because new Handler()
	 * there would throw.
	 */
	private final Handler looper = Looper.myLooper() == null ? null : new Handler();

	/** 1.4.4's own handler holds this callback weakly, so a GC before the looper takes the answer drops it; a posted Runnable holds it. */
	@Override
	protected void sendMessage(Message msg) {
		if (looper == null) {
			super.sendMessage(msg);
			return;
		}
		looper.post(new HttpAnswerRunnable(this, msg));
	}

	/** Declared here, so that HttpAnswerRunnable in this package may hand the answer on. */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
