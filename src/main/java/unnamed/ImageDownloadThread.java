/*
 * Fetches an image over HTTP on a background thread, decodes it, and may scale it. It then posts
 * an ImageShowRunnable to the given Handler, so the view is set on that handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * AsyncImageLoader 的后台下载：下载并缩放图片，再交给主线程显示
 */
class ImageDownloadThread extends Thread {
	private final Handler handler;
	private final String url;
	private final ImageView view;
	private final int width;
	private final int height;

	ImageDownloadThread(Handler handler, String url, ImageView view, int width, int height) {
		this.handler = handler;
		this.url = url;
		this.view = view;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			// Scaling needs both sizes to be positive; 0 or a negative value for either keeps the
			// decoded size.
			if (b != null && width > 0 && height > 0) {
				b = Bitmap.createScaledBitmap(b, width, height, true);
			}
			// decodeStream returns null for data it can't decode, and then nothing is posted.
			if (b != null) {
				handler.post(new ImageShowRunnable(view, b));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
