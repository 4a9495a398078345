/*
 * Questionnaire item that fetches its content on a background FileDownloadThread and fills its
 * fields from a JSON object in parse. The JSON key names live in the static keys2 array, which is
 * built once when the class loads. parse returns true whatever the input holds, because missing
 * keys fall back to defaults through the opt methods.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

public final class Questionnaire extends BaseItem {
	/**
	 * Six key names indexed 0 to 5; parse reads each index exactly once.
	 */
	private static final String[] keys2;
	public String title;
	public int  type;
	public boolean enabled;
	public String remark;
	public ArrayList questions = new ArrayList();
    public String description = "";
	public String footer = "";
	static
	{
		// Decodes the JSON keys by xor-ing each char with a 5-byte repeating key
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[6];
		for (int k = 0; k < encoded.length; k++)
		{
			char[] chars = encoded[k].toCharArray();
			for (int c = 0; c < chars.length; c++)
			{
				int j1;
				switch (c % 5)
				{
				case 0:
					j1 = 58;
					break;

				case 1:
					j1 = 21;
					break;

				case 2:
					j1 = 124;
					break;

				case 3:
					j1 = 26;
					break;

				default:
					j1 = 90;
					break;
				}
				chars[c] = (char) (chars[c] ^ j1);
			}
			// intern makes each distinct key share one String instance.
			decoded[k] = new String(chars).intern();
		}
		keys2 = decoded;
	}

	public Questionnaire()
	{
		state = 0;
	}

	@Override
	public final void load(Context context)
	{
        Logger.trace();
        // load returns at once; the download runs on the new thread.
        FileDownloadThread thread = new FileDownloadThread(this, context, this);
        thread.start();
	}

	@Override
	public final boolean parse(Context context, JSONObject jsonobj)
	{
        Logger.trace();
        title = jsonobj.optString(Questionnaire.keys2[0], "").trim();
        type = jsonobj.optInt(Questionnaire.keys2[3], 0);
        // When the value at index 2 is 0 or missing, the questionnaire is enabled and its question
        // list is loaded. Any other value disables it and leaves questions unchanged.
        if(jsonobj.optInt(Questionnaire.keys2[2], 0) == 0)
        {
            enabled = true;
            questions = JsonParser.toList(jsonobj.optJSONArray(Questionnaire.keys2[5]));
        } else
        {
            enabled = false;
        }
        footer = jsonobj.optString(Questionnaire.keys2[4], "");
        description = jsonobj.optString(Questionnaire.keys2[1], "");
        return true;
	}
}
