// Stand-in for the Umeng analytics SDK (not served by any registry). BaseActivity reports each
// screen's resume and pause to it; there is no analytics server here, so it records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
