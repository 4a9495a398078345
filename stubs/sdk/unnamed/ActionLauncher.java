// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it. There is no push UI here, so it opens nothing.
package unnamed;

import android.content.Context;

public class ActionLauncher {
	public static void open(Context context, Questionnaire item) {
	}

	public static void start(Context context, ConfigStrings config, boolean newTask, boolean notify) {
	}
}
