/*
 * Serialises a record of contact and status fields into a JSON string. toString builds the base
 * object through toJsonObject, then adds three extra text fields. Every key name comes from the
 * keys table, which the static block fills once when the class loads. Booleans are written as
 * integers, and the items list is converted through JsonParser.listToJson.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoBean implements Serializable {
	private static final String[] keys;
	public String displayName;
	public String contactNumber;
	public String email;
	public String region;
	public boolean enabled;
	public String remark;
	public String tag;
	public String title;
	public String description;
	public boolean active;
	public ArrayList items;

	public String note;
	public String extraInfo;
	public String extraTag;

	final InfoContainer holder;

	public InfoBean(final InfoContainer holder) {
		this.holder = holder;
		this.items = new ArrayList<>();
	}

	private JSONObject toJsonObject() {
		JSONObject clientObject = new JSONObject();
		try {
			clientObject.put(keys[9], displayName);
			clientObject.put(keys[7], contactNumber);
			clientObject.put(keys[8], email);
			clientObject.put(keys[6], region);
			// enabled true is written as 0 and false as 1. active uses the same inverted mapping
			// under keys[3].
			clientObject.put(keys[11], enabled ? 0 : 1);
			clientObject.put(keys[13], remark);
			clientObject.put(keys[10], tag);
			clientObject.put(keys[5], title);
			clientObject.put(keys[12], description);
			clientObject.put(keys[3], !active ? 1 : 0);
			clientObject.put(keys[4], JsonParser.listToJson(this.items));
		} catch (JSONException e) {
		}
		// A JSONException from any put is swallowed, so the fields after the failing one are left
		// out and the partial object is still returned.
		return clientObject;
	}

	@Override
	public final String toString() {
		JSONObject jsonObject = toJsonObject();
		try {
			// note, extraInfo and extraTag are added only here, so the object from toJsonObject
			// alone never holds them.
			jsonObject.put(keys[2], this.note);
			jsonObject.put(keys[1], this.extraInfo);
			jsonObject.put(keys[0], this.extraTag);
		} catch (JSONException e) {
		}
		return jsonObject.toString();
	}

	// 解码JSON键名：每个字符按位置与固定序列异或
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] result = new String[14];
		for (int index = 0; index < encoded.length; index++) {
			char[] toc = encoded[index].toCharArray();
			int step = 0;
			do {
				char d;
				// step % 5 picks the value by position, so the sequence repeats every five
				// characters; positions 0, 5 and 10 all use 33.
				switch (step % 5) {
				case 0:
					d = 33;
					break;
				case 1:
					d = 45;
					break;
				case 2:
					d = 108;
					break;
				case 3:
					d = 54;
					break;
				default:
					d = 90;
					break;
				}

				toc[step] = (char) (toc[step] ^ d);
			} while (++step < toc.length);
			// intern() returns the pooled canonical instance of each key string.
			result[index] = new String(toc).intern();
		}
		keys = result;
	}
}
