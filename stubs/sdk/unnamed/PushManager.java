// Stand-in for the JPush SDK's JPushInterface (push service, not served by any registry; the app
// names it unnamed.PushManager). It delivers nothing by itself: a test sends MyReceiver the
// broadcasts the SDK would, with these actions and extras.
package unnamed;

import android.content.Context;

public class PushManager {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	// No push server here: nothing to log and nothing to connect to.
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}
