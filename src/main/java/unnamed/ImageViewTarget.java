/*
 * ImageView-backed target that sets images directly on the view and takes its scale type from the
 * view. When the base size lookup yields zero or less, it falls back to the view's max width or
 * height, read by reflection.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewTarget {

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    /**
     * Reads the named private int field declared on ImageView. A reflection failure is logged and
     * gives 0, as does a value that is not positive or equals Integer.MAX_VALUE, so callers get
     * either a positive limit or 0.
     */
    private static int readMaxDimension(Object obj, String field)
    {
        int result = 0;
        try
        {
            Field _field = ImageView.class.getDeclaredField(field);
            _field.setAccessible(true);
            int value = ((Integer)_field.get(obj)).intValue();
            if(value > 0 && value < Integer.MAX_VALUE)
            {
                result = value;
            }
        }
        catch(Exception exception)
        {
            ImageLoaderLogger.logException(exception);
        }
        return result;
    }

    @Override
    public int getWidth()
    {
        int width = super.getWidth();
        // The base width can be 0 or a negative layout constant such as MATCH_PARENT; both trigger
        // the max-width lookup. A collected view keeps the base value.
        if(width <= 0)
        {
            ImageView imageview = (ImageView)viewRef.get();
            if(imageview != null)
            {
                width = readMaxDimension(imageview, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    protected void setBitmapInto(Bitmap bitmap, View view) {
        ((ImageView)view).setImageBitmap(bitmap);
    }

    @Override
    protected void setDrawableInto(Drawable drawable, View view) {
        ((ImageView)view).setImageDrawable(drawable);
    }

    @Override
    public int getHeight()
    {
        int height = super.getHeight();
        if(height <= 0)
        {
            // Same fallback as getWidth, using the max height.
            ImageView imageview = (ImageView)viewRef.get();
            if(imageview != null)
            {
                height = readMaxDimension(imageview, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType()
    {
        ImageView imageview = (ImageView)viewRef.get();
        // When the view has been collected, the base CROP is returned.
        return imageview != null ? ViewScaleType.fromImageView(imageview) : super.getScaleType();
    }

    @Override
    public View getWrappedView()
    {
        return getImageView();
    }

    /**
     * The cast holds because the constructor only accepts an ImageView.
     */
    public ImageView getImageView()
    {
        return (ImageView)super.getWrappedView();
    }
}
