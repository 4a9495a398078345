// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it: a rich-push entity that Questionnaire extends.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseItem {
	public int state;
	public String code;
	public String tag = "";
	public String extractParams;
	public String savedPath;
	public boolean required;

	// No resources to unpack without the push service.
	public static boolean extract(String params, Context context, String dir, String code, boolean isPublic) {
		return true;
	}

	public boolean isPublic() {
		return false;
	}

	public abstract void load(Context context);

	public abstract boolean parse(Context context, JSONObject json);
}
