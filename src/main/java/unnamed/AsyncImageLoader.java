/*
 * Shows the default bitmap at once, then starts a new ImageDownloadThread for each request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 异步加载网络图片：先显示默认图，后台下载并缩放后回到主线程显示
 */
public class AsyncImageLoader {
	private Bitmap defaultBitmap;
	/**
	 * Bound to the main looper, so the messages it receives are handled on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public void display(String url, ImageView view, int width, int height) {
		loadImage(url, view, width, height);
	}

	/** width、height 为 0 时不缩放 */
	public void loadImage(String url, ImageView view, int width, int height) {
		view.setImageBitmap(defaultBitmap);
		new ImageDownloadThread(handler, url, view, width, height).start();
	}
}
