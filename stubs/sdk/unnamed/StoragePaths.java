// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it: where pushed files are saved.
package unnamed;

import android.content.Context;

public class StoragePaths {
	public static String publicDir(Context context, String code) {
		return context.getFilesDir().getPath() + "/";
	}

	public static String sharedDir(Context context, String code) {
		return context.getExternalFilesDir(null) + "/";
	}
}
