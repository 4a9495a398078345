package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片：先显示默认图，后台下载并缩放后回到主线程显示
 */
public class AsyncImageLoader {
	private Bitmap defaultBitmap;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public void display(String url, ImageView view, int width, int height) {
		loadImage(url, view, width, height);
	}

	/** width、height 为 0 时不缩放 */
	public void loadImage(final String url, final ImageView view, final int width, final int height) {
		view.setImageBitmap(defaultBitmap);
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					Bitmap b = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					if (b != null && width > 0 && height > 0) {
						b = Bitmap.createScaledBitmap(b, width, height, true);
					}
					final Bitmap bitmap = b;
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
