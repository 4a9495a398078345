// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it. The SDK's servers can't be had here, so every request
// fails (null).
package unnamed;

public class NetworkUtil {
	public static String fetch(String url, int retries, long timeout) {
		return null;
	}

	public static String download(String url, int retries, long timeout) {
		return null;
	}

	public static boolean isFailedResponse(String response) {
		return response == null;
	}

	public static boolean isError(String response) {
		return response == null;
	}
}
