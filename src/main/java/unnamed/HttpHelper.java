package unnamed;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 用于发送带用户Uid的网络请求
 *
 */
public class HttpHelper {
	private static HttpRequestClient client;

	static {
		client = new HttpRequestClient();
		client.setTimeout(1000 * 10);
	}

	/**
	 * 用于发送服务器需要用户Uid的Get请求
	 *
	 * @param url
	 * @param params
	 * @param callback
	 * @param uid
	 */
	public static void getWithUid(final String url, final RequestParams params,
			final HttpCallback callback, final String uid) {
		// The uid goes with this request alone, not on the shared client, so a later request
		// never carries it.
		Header[] headers = uid == null ? null : new Header[] { new BasicHeader("X-Nailbook-Uid", uid) };
		client.get(null, url, headers, params, callback);
	}

	/**
	 * 用于发送服务器需要用户Uid的Post请求
	 *
	 * @param url
	 * @param params
	 * @param callback
	 * @param uid
	 */
	public static void postWithUid(final String url, final RequestParams params,
			final HttpCallback callback, final String uid) {
		// The uid goes with this request alone, not on the shared client, so a later request
		// never carries it.
		Header[] headers = uid == null ? null : new Header[] { new BasicHeader("X-Nailbook-Uid", uid) };
		client.post(null, url, headers, params, null, callback);
	}

}
