// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it: a pushed action that ConfigStrings extends.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class RemoteConfig {
	public int type;
	public int version;
	public int openMode;
	public String target;
	public String extra;

	public boolean parse(Context context, JSONObject json) {
		return json != null;
	}

	public abstract void startRequest(Context context);
}
