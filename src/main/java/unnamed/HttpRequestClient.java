/*
 * A client that keeps every behaviour of the base class, except that each request is sent with a
 * fresh BasicHttpContext over the shared one.
 */
package unnamed;

/**
 * android-async-http 1.4.4 的 AsyncHttpClient (代码里用的名字)
 */
public class HttpRequestClient extends com.loopj.android.http.AsyncHttpClient {

	/** 1.4.4 runs every request in the client's one context, where concurrent requests read each other's connection; each gets its own over it. */
	@Override
	protected com.loopj.android.http.RequestHandle sendRequest(org.apache.http.impl.client.DefaultHttpClient client,
			org.apache.http.protocol.HttpContext httpContext, org.apache.http.client.methods.HttpUriRequest uriRequest, String contentType,
			com.loopj.android.http.ResponseHandlerInterface responseHandler, android.content.Context context) {
		// The wrapper reads missing attributes from the shared context but keeps its own writes,
		// so one request's connection state never lands in the shared context.
		return super.sendRequest(client, new org.apache.http.protocol.BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
	}
}
