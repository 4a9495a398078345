// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it: a push notification.
package unnamed;

import android.app.Notification;

import java.util.Map;

public interface Notice {
	Notification buildNotification(String content, Map header);

	String getName();

	default String getText() {
		return null;
	}
}
