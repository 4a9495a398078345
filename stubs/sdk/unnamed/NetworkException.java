/*
 * Stand-in for the network error of the Universal Image Loader copy (BitmapDownloader, a dead UIL file):
 * UIL 1.9.5 has no such class, so only the three factories BitmapDownloader calls are kept here.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

public class NetworkException extends IOException {

	private NetworkException(String message, Throwable cause) {
		super(message, cause);
	}

	public static NetworkException fromStatusCode(int statusCode) {
		return new NetworkException("HTTP status " + statusCode, null);
	}

	public static NetworkException fromHttpException(HttpException e) {
		return new NetworkException(e.getMessage(), e);
	}

	public static NetworkException fromIOException(IOException e) {
		return new NetworkException(e.getMessage(), e);
	}
}
