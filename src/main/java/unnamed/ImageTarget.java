package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageTarget {
    int getWidth();

    int getHeight();

    ScaleType getScaleType();

    View getWrappedView();

    boolean isCollected();

    int getId();

    boolean setImageBitmap2(Bitmap bitmap);

    boolean setImageDrawable2(Drawable drawable);
}
