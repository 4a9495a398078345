/*
 * Works out how much to shrink or scale a decoded image so it fits a view. A static initializer
 * caps bitmap size at the GL max texture size, but never below 2048. getTargetSize picks the
 * wanted dimensions, computeSampleSize gives an integer subsampling factor for decoding, and
 * getMaxSampleSize gives the factor needed to stay under the cap. computeScale gives a float
 * factor for the final scaling.
 */
package unnamed;

import android.opengl.GLES10;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSizeUtils {

    private static ImageSize maxBitmapSize;

    /**
     * Example: with a 2048 cap, a 5000x3000 image gives ceil(2.44)=3 and ceil(1.46)=2, so the
     * result is 3.
     */
    public static int getMaxSampleSize(ImageSize size1)
    {
        int widthOfImage = size1.getWidth();
        int heightOfImage = size1.getHeight();
        int maxBitmapWidth = maxBitmapSize.getWidth();
        int maxBitmapHeight = maxBitmapSize.getHeight();
        int i = (int)Math.ceil((float)widthOfImage / (float)maxBitmapWidth);
        int j = (int)Math.ceil((float)heightOfImage / (float)maxBitmapHeight);
        return Math.max(i, j);
    }

    public static int computeSampleSize(ImageSize size, ImageSize size1, ViewScaleType scaletype, boolean flag)
    {
        int widthOfImage = size.getWidth();
        int heightOfImage = size.getHeight();
        int targetWidth = size1.getWidth();
        int targetHeight = size1.getHeight();
        // Target width and height must be nonzero, or this integer division throws
        // ArithmeticException.
        int widthScale = widthOfImage / targetWidth;
        int heightScale = heightOfImage / targetHeight;
        int i = 1;
        switch(scaletype)
        {
            default:
                break;

            // CROP halves while both halves still reach the target, so the image still covers the
            // view. With flag set the factor is a power of two: 1000x800 into 200x200 goes to
            // 500x400, then 250x200, giving 4. Without flag it is min(5,4)=4.
            case CROP:
                if(flag)
                {
                    while(widthOfImage / 2 >= targetWidth && heightOfImage / 2 >= targetHeight)
                    {
                        widthOfImage /= 2;
                        heightOfImage /= 2;
                        i *= 2;
                    }
                } else
                {
                    i = Math.min(widthScale, heightScale);
                }
                break;

            // FIT_INSIDE keeps halving while either half still reaches the target. With flag set,
            // the same 1000x800 into 200x200 example gives 4. Without flag it is max(5,4)=5.
            case FIT_INSIDE:
                if(flag)
                {
                    while(widthOfImage / 2 >= targetWidth || heightOfImage / 2 >= targetHeight)
                    {
                        widthOfImage /= 2;
                        heightOfImage /= 2;
                        i *= 2;
                    }
                } else
                {
                    i = Math.max(widthScale, heightScale);
                }
                break;
        }
        // Other scale types, and a target larger than the image (for example 100/200 = 0), end
        // here and are raised to 1, meaning no subsampling.
        if(i < 1)
        {
            i = 1;
        }
        return i;
    }

    public static ImageSize getTargetSize(ImageTarget imagetarget, ImageSize size) {
        int width = imagetarget.getWidth();
        // Each dimension falls back to the given size on its own when the target reports zero or
        // less.
        if(width <= 0)
        {
            width = size.getWidth();
        }
        int height = imagetarget.getHeight();
        if(height <= 0)
        {
            height = size.getHeight();
        }
        return new ImageSize(width, height);
    }

    public static float computeScale(ImageSize size, ImageSize size1, ViewScaleType scaletype, boolean flag) {
        float scale = 1.0F;
        int widthOfImage = size.getWidth();
        int heightOfImage = size.getHeight();
        int targetWidth = size1.getWidth();
        int targetHeight = size1.getHeight();
        float widthScale = (float)widthOfImage / (float)targetWidth;
        float heightScale = (float)heightOfImage / (float)targetHeight;
        // Keeps the limiting side. For 1000x500 into 200x200 the scales are 5 and 2.5. FIT_INSIDE
        // keeps the width, so the height becomes 100, while CROP keeps the height, so the width
        // becomes 400.
        if(scaletype == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || scaletype == ViewScaleType.CROP && widthScale < heightScale) {
            targetHeight = (int)((float)heightOfImage / widthScale);
        } else {
            targetWidth = (int)((float)widthOfImage / heightScale);
        }
        // Without flag the image is only shrunk, and only when both new sides are smaller. With
        // flag any change to both sides counts, so upscaling is allowed. The example above gives
        // 0.2 for FIT_INSIDE and 0.4 for CROP, while a 100x100 image into 200x200 without flag
        // stays at 1.0.
        if(!flag && targetWidth < widthOfImage && targetHeight < heightOfImage || flag && targetWidth != widthOfImage && targetHeight != heightOfImage) {
            scale = (float)targetWidth / (float)widthOfImage;
        }
        return scale;
    }

    static {
        // Queries the GL limit once, at class load; Math.max keeps at least 2048 if the query
        // reports less or zero.
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int i = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageSize(i, i);
    }
}
