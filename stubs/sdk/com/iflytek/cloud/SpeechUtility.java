// Stand-in for the iFlytek MSC speech SDK (not served by any registry). The app hands it its app id at
// start; there is no cloud service here to sign in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	/**
	 * params is ignored here, whereas the SDK reads the app id from it.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
