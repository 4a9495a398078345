/*
 * Builds a platform Notification from message content and a header map. Empty content is logged
 * and yields null. The title comes from the header when it has the expected key, otherwise from
 * the app name. Subclasses can add settings through configure and supply a custom layout through
 * createRemoteView.
 */
package unnamed;

import android.app.Notification;
import android.widget.RemoteViews;

import java.util.Map;

public class NotificationFactory implements Notice {
	private static final String[] strings;

	static {
		// Index 1 is used as the header key for the title; indexes 2 and 0 are the arguments
		// passed to Logger.d.
		String[] strs = new String[3];

		strs[0] = decode("");
		strs[1] = decode("");
		strs[2] = decode("");

		strings = strs;
	}

	/**
	 * Instance field, so a title taken from one header remains for later calls whose header lacks
	 * the key.
	 */
	protected String title;

	// 按位置循环异或还原混淆过的字符串
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 68;
					break;
				case 1:
					key = 85;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 108;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public final Notification buildNotification(String content, Map header) {
		if (StringHelper.isEmpty(content)) {
			Logger.d(strings[2], strings[0]);
			return null;
		}

		Notification notification = null;

		if (header.containsKey(strings[1])) {
			// The header value is cast to String; any other type throws ClassCastException.
			title = (String) header.get(strings[1]);
		}

		if (title == null) {
			title = AppConfig.appName;
		}
		// content also serves as the ticker text, stamped with the current time.
		notification = new Notification(AppConfig.icon, content,
				System.currentTimeMillis());
		configure(notification);
		if (title == null) {
			title = AppConfig.appName;
		}
		RemoteViews remoteView = createRemoteView(content);

		// A subclass's custom view replaces the standard layout; otherwise title and content are
		// set with no click intent.
		if (remoteView != null) {
			notification.contentView = remoteView;
		} else {
			notification.setLatestEventInfo(AppConfig.context, title, content, null);
		}

		return notification;
	}

	void configure(Notification notification) {
	}

	/**
	 * The default gives no custom view, which selects the setLatestEventInfo path.
	 */
	RemoteViews createRemoteView(String strContent) {
		return null;
	}
}
