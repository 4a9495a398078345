// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it.
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

public class JsonParser {
	public static ArrayList toList(JSONArray array) {
		ArrayList list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.opt(i));
		}
		return list;
	}

	public static JSONArray listToJson(ArrayList list) {
		return new JSONArray(list);
	}
}
