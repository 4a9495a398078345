package unnamed;

/**
 * android-async-http 1.4.4 的 AsyncHttpClient (代码里用的名字)
 */
public class HttpRequestClient extends com.loopj.android.http.AsyncHttpClient {
}
