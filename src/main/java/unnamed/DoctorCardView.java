/*
 * A plain holder with package-private fields and no behaviour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 医生名片的两张图和显示它们的视图，由 ImageHandler 在主线程设置
 */
class DoctorCardView {
	ImageView photoView;
	ImageView sampleImageView;
	Bitmap bitmapLeft;
	Bitmap bitmapRight;
}
