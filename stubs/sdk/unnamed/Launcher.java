// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it.
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

public class Launcher {
	// 已装有不低于该版本的应用
	public static boolean isAvailable(String pkg, int version, Context context) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionCode >= version;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isValid(String url) {
		return URLUtil.isNetworkUrl(url);
	}

	// Nothing to act on: no push server answers here.
	public static void handleResponse(Context context, String response) {
	}
}
