/*
 * Carries one response message and its callback through a Handler queue, and delivers the message
 * by calling handleMessage when the looper runs it.
 */
package unnamed;

import android.os.Message;

/**
 * Hands one answer to its HttpCallback on the looper that made the callback; being posted, it
 * holds the callback until then.
 */
class HttpAnswerRunnable implements Runnable {
	final HttpCallback callback;
	private final Message message;

	HttpAnswerRunnable(HttpCallback callback, Message message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.handleMessage(message);
	}
}
