/*
 * Turns a dictation result JSON into plain text by joining the chosen words in order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果的 JSON：{"ws":[{"cw":[{"w":"词"}, ...]}, ...]}
 */
public class JsonTextParser {

	/**
	 * Joins the first candidate word ("w" of cw[0]) of every ws entry. Text that is not result JSON
	 * gives what was read before the fault ("" at worst).
	 */
	public static String extractText(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 每个词默认取第一个候选结果
				JSONObject candidate = words.getJSONObject(i).getJSONArray("cw").getJSONObject(0);
				text.append(candidate.getString("w"));
			}
		} catch (JSONException e) {
			// Malformed JSON, a missing key or a wrong type ends parsing here, and the text
			// gathered so far is returned.
			e.printStackTrace();
		}
		return text.toString();
	}
}
