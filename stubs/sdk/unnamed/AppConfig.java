// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it: the SDK's shared settings.
package unnamed;

import android.content.Context;

public class AppConfig {
	public static Context context;
	public static Context appContext;
	public static String appName;
	public static int icon;
	public static int defaultIcon;
	public static int notificationIcon;
}
