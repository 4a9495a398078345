/*
 * Sets a decoded bitmap on its ImageView when run; ImageDownloadThread posts it through a Handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 在主线程显示下载好的图片
 */
class ImageShowRunnable implements Runnable {
	private final ImageView view;
	private final Bitmap bitmap;

	ImageShowRunnable(ImageView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setImageBitmap(bitmap);
	}
}
