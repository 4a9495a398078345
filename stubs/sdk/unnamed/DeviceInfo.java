// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class DeviceInfo {
	public static String describe(Context context) {
		return Build.MODEL + "/" + Build.VERSION.SDK_INT;
	}

	public static String describe(Context context, String url) {
		return describe(context) + " " + url;
	}

	public static Intent buildIntent(Context context, ConfigStrings config, boolean newTask) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.target));
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
