package unnamed;

/**
 * android-async-http 1.4.4 的 RequestParams (代码里用的名字)
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
