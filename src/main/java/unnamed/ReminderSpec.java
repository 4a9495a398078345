/*
 * Describes a notification by its defaults, flags, icon and text, and converts it to and from a
 * delimited string. serialize joins the four fields with the separator in STRING_HOLDER[0], and
 * toString puts STRING_HOLDER[4] in front of that. parse splits a string, picks the subclass from
 * the first part and refills the fields through initFields. configure copies the fields onto an
 * Android Notification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * Notificare ale carei atribute pot fi transpuse intr-un String si inapoi.
 * 
 */
public class ReminderSpec extends NotificationFactory {

	public ReminderSpec(Context context) {
		if (context == null) {
			throw new IllegalArgumentException(STRING_HOLDER[3]);
		}
		this.context = context;
	}

	static Notice parse(String string) {

		// String.split treats the separator as a regular expression, and the text part is read
		// back only up to any separator it contains.
		String[] strs = string.split(STRING_HOLDER[0]);
		String type = strs[0];

		ReminderSpec notice;
		if (STRING_HOLDER[2].equals(type)) {
			notice = new ReminderSpec(AppConfig.appContext);
		} else if (STRING_HOLDER[1].equals(type)) {
			// A type equal to STRING_HOLDER[1] yields an AlarmWidget; any other type falls back to
			// a plain ReminderSpec.
			notice = new AlarmWidget(AppConfig.appContext);
		} else {
			notice = new ReminderSpec(AppConfig.appContext);
		}

		notice.initFields(strs);

		return notice;
	}

	@Override
	public final String getText() {
		return text;
	}

	@Override
	final void configure(Notification notification) {
		notification.defaults = defaults;
		notification.flags = flags;
		notification.icon = icon;
	}

	/**
	 * Unmarshal dintr-un text.
	 * 
	 * @param strs
	 */
	void initFields(String[] strs) {
		// Expects at least five parts, with parts 1 to 3 numeric. Fewer parts throw
		// ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException.
		defaults = Integer.parseInt(strs[1]);
		flags = Integer.parseInt(strs[2]);
		icon = Integer.parseInt(strs[3]);
		text = strs[4];
	}

	/**
	 * Marshaling pentru aceasta instanta, sub forma unui String.
	 * 
	 * @return marshaled
	 */
	String serialize() {
		return defaults + STRING_HOLDER[0] + flags + STRING_HOLDER[0] + icon
				+ STRING_HOLDER[0] + text;
	}

	@Override
	public String toString() {
		return new StringBuilder(STRING_HOLDER[4]).append(serialize())
				.toString();
	}

	/**
	 * -1 is Notification.DEFAULT_ALL, which asks for default sound, vibration and lights.
	 */
	public int defaults = -1;
	public int flags = Notification.FLAG_AUTO_CANCEL;
	public int icon = AppConfig.notificationIcon;
	public String text = "";

	protected Context context;

	static private final String[] STRING_HOLDER;
	static {
		// Fills the five table slots in order 0 to 4, one outer loop pass per slot, and publishes
		// the array only after slot 4 is set.
		String[] holder = new String[5];
		String encoded = "";
		int step = -1;
		String[] result = holder;
		int slot = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index;
			int skipDecode;
			if (length <= 1) {
				index = 0;
				skipDecode = 0;
			} else {
				index = 0;
				skipDecode = 1;
			}
			while (true) {
				if (skipDecode == 0) {
					int keyIndex = index;
					char[] target = chars;
					while (true) {
						char ch = target[index];
						int key;
						// Each character is XORed with one of five fixed keys, chosen by its
						// position modulo 5.
						switch (keyIndex % 5) {
						case 0:
							key = 121;
							break;
						case 1:
							key = 93;
							break;
						case 2:
							key = 12;
							break;
						case 3:
							key = 52;
							break;
						default:
							key = 116;
							break;
						}
						target[index] = (char) (key ^ ch);
						index = keyIndex + 1;
						if (length != 0) {
							break;
						}
						target = chars;
						keyIndex = index;
						index = length;
					}
					skipDecode = 1;
					continue;
				}
				if (length <= index) {
					String decoded = new String(chars).intern();
					switch (step) {
					case 0:
						holder[slot] = decoded;
						encoded = "";
						slot = 2;
						holder = result;
						step = 1;
						continue outer;
					case 1:
						holder[slot] = decoded;
						encoded = "";
						slot = 3;
						holder = result;
						step = 2;
						continue outer;
					case 2:
						holder[slot] = decoded;
						slot = 4;
						holder = result;
						encoded = "";
						step = 3;
						continue outer;
					case 3:
						holder[slot] = decoded;
						STRING_HOLDER = result;
						break outer;
					default:
						holder[slot] = decoded;
						encoded = "";
						slot = 1;
						holder = result;
						step = 0;
						continue outer;
					}
				}
				skipDecode = 0;
			}
		}
	}
}
