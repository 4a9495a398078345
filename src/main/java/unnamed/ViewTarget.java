/*
 * Base image target that holds its view through a WeakReference, so the target does not keep the
 * view alive. Size lookups read the measured size or the layout params. Image setters run only on
 * the main thread and delegate to subclass hooks, and every method copes with the view having been
 * collected.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewTarget implements ImageTarget {

    /**
     * When false, the measured size is skipped and only the layout params are used.
     */
    protected boolean checkSize;
    protected Reference viewRef;

    public ViewTarget(View view) {
        this(view, true);
    }

    public ViewTarget(View view, boolean checkSize) {
        // Rejects null, so viewRef always starts out holding a view.
        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        } else {
            viewRef = new WeakReference(view);
            this.checkSize = checkSize;
            return;
        }
    }

    protected abstract void setBitmapInto(Bitmap bitmap, View view);

    protected abstract void setDrawableInto(Drawable drawable, View view);

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        boolean flag;
        // Off the main thread this only logs a warning and returns false. It also returns false
        // once the view is collected, and returns true only after setBitmapInto runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ImageLoaderLogger.warn(
                    "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
            flag = false;
        } else {
            View view = (View) viewRef.get();
            if (view != null) {
                setBitmapInto(bitmap, view);
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        boolean flag;
        // Same thread and collection rules as setImageBitmap.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ImageLoaderLogger.warn(
                    "Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
            flag = false;
        } else {
            View view = (View) viewRef.get();
            if (view != null) {
                setDrawableInto(drawable, view);
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public int getWidth() {
        int width;
        View view = (View) viewRef.get();
        if (view != null) {
            ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            // The measured width is used only with checkSize on and a layout width other than
            // WRAP_CONTENT. A result of 0, for example before layout, falls back to the layout
            // params, which may be the negative constants MATCH_PARENT (-1) or WRAP_CONTENT (-2).
            if (checkSize && layoutparams != null && layoutparams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            } else {
                width = 0;
            }
            if (width <= 0 && layoutparams != null) {
                width = layoutparams.width;
            }
        } else {
            // A collected view reports 0.
            width = 0;
        }
        return width;
    }

    @Override
    public int getHeight() {
        int height;
        View view = (View) viewRef.get();
        if (view != null) {
            ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
            // Height follows the same rules as getWidth.
            if (checkSize && layoutparams != null && layoutparams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            } else {
                height = 0;
            }
            if (height <= 0 && layoutparams != null) {
                height = layoutparams.height;
            }
        } else {
            height = 0;
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        // Base targets always report CROP; subclasses may override this.
        return ViewScaleType.CROP;
    }

    @Override
    public View getWrappedView() {
        return (View) viewRef.get();
    }

    @Override
    public boolean isCollected() {
        // True once the view has been garbage-collected and the reference cleared.
        return viewRef.get() == null;
    }

    @Override
    public int getId() {
        View view = (View) viewRef.get();
        // Uses the view's hash while the view exists, and otherwise this target's identity hash,
        // so the id can change after collection.
        return view != null ? view.hashCode() : super.hashCode();
    }
}
