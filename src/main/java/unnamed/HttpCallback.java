package unnamed;

/**
 * android-async-http 1.4.4 的 AsyncHttpResponseHandler (代码里用的名字)
 */
public class HttpCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
}
