// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it; the SDK's own logging switches are gone, so only the calls
// that carry text write to the Android log.
package unnamed;

import android.util.Log;

public class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug() {
	}

	public static void info() {
	}

	public static void verbose() {
	}

	public static void warn() {
	}

	public static void error() {
	}

	public static void trace() {
	}

	public static void flush() {
	}

	public static void hideProgress() {
	}

	public static void logCreate() {
	}

	public static void logUpgrade() {
	}

	public static void logError() {
	}
}
