/*
 * Downloads an image over HTTP with Commons HttpClient and decodes it into a Bitmap. It retries on
 * transport failures and turns a bad status or repeated failures into a NetworkException. Each
 * attempt builds a fresh client and GET method through the two private factories, and the finally
 * block releases that attempt's connection, including after a success.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * 网络图片下载，使用HttpClient
 *
 */
public class BitmapDownloader {

	public static Bitmap downloadBitmap(final String urlString)
			throws NetworkException {
		// 尝试次数
		int retriesCount = 0;
		Bitmap b = null;
		GetMethod getMethod = null;
		// The loop gives at most three attempts. The first failure sets retriesCount to 1 and the
		// second to 2, each followed by a one-second wait. The third failure reaches 3 and
		// rethrows, so two waits happen at most.
		BOOT: while (true) {
			try {
				HttpClient client = BitmapDownloader.createHttpClient();
				getMethod = BitmapDownloader.createGetMethod(urlString, null,
						null);
				int statusCode = client.executeMethod(getMethod);

				// 检查状态码
				if (statusCode != 200) {
					// Any status other than 200 is turned into a NetworkException built from that
					// code.
					throw NetworkException.fromStatusCode(statusCode);
				} else {
					InputStream br = getMethod.getResponseBodyAsStream();
					// decodeStream returns null when the body is not a decodable image, so a 200
					// response can still make the method return null.
					b = BitmapFactory.decodeStream(br);
					br.close();
					break BOOT;
				}
			} catch (HttpException e) {
				// 尝试重试
				if (++retriesCount >= 3) {
					e.printStackTrace();
					throw NetworkException.fromHttpException(e);
				}
				try {
					// 重试前等待
					Thread.sleep(1000);
				} catch (InterruptedException e1) {

				}
			} catch (IOException e) {
				// 尝试重试次数
				if (++retriesCount >= 3) {
					e.printStackTrace();
					throw NetworkException.fromIOException(e);
				}
				try {
					// 重试前等待
					Thread.sleep(1000);
				} catch (InterruptedException e1) {

				}
			} finally {
				// 断掉链接
				getMethod.releaseConnection();
			}
		}
		return b;
	}

	/**
	 * 创建HttpClient方法
	 *
	 * @return HttpClient
	 */
	private static HttpClient createHttpClient() {
		// Both the connect and socket timeouts are 20000 ms. The library's retry handler sits
		// below the three attempts made by downloadBitmap.
		HttpClient loHttpClient = new HttpClient();
		// 配置httpclient
		loHttpClient.getParams().setCookiePolicy(
				CookiePolicy.BROWSER_COMPATIBILITY);
		// 重试处理类
		loHttpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		// 链接时限
		loHttpClient
				.getHttpConnectionManager()
				.getParams()
				.setConnectionTimeout(20000);
		// socket 时限
		loHttpClient.getHttpConnectionManager().getParams()
				.setSoTimeout(20000);

		loHttpClient.getParams().setContentCharset("UTF-8");
		return loHttpClient;
	}

	/**
	 * 创建GetMethod方法
	 *
	 * @param sessionId
	 *            http cookie 认证关键性变量
	 * @param sURL
	 *            请求URL
	 */
	private static GetMethod createGetMethod(final String sURL,
			final String sessionId, final String UA) {
		GetMethod getMethod = new GetMethod(sURL);
		getMethod.getParams().setSoTimeout(20000);
		getMethod.setRequestHeader("Connection", "Keep-Alive");
		// downloadBitmap passes null for both sessionId and UA, so neither header carries a value
		// from the caller.
		getMethod.setRequestHeader("Cookie", sessionId);
		getMethod.setRequestHeader("User-Agent", UA);
		return getMethod;
	}

}
