// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it. It would report delivery states to the push server,
// which can't be had here, so it reports nothing.
package unnamed;

import android.content.Context;

public class DownloadNotifier {
	public static String defaultHost;
	public static int defaultPort;
	public static String alternateHost;
	public static int alternatePort;

	public static void show(Context context, ConfigStrings config) {
	}

	public static void show(String code, int state, Context context) {
	}

	public static void show(String code, int state, String detail, Context context) {
	}

	public static void report(String code, int state, Context context) {
	}

	public static void reportWithDetail(String code, int state, String detail, Context context) {
	}
}
