/*
 * Builds memory-cache keys from an image URI and a target size, and hands out the library's fuzzy
 * comparator for matching such keys.
 */
package unnamed;

import java.util.Comparator;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public final class CacheKeys {

    public static Comparator newComparator()
    {
        return MemoryCacheUtils.createFuzzyKeyComparator();
    }

    public static String buildCacheKey(String imageUri, ImageSize targetSize)
    {
        // Width and height are joined with an empty separator, so "a.png" at 100x200 gives
        // "a.png_100200".
        return (new StringBuilder(imageUri)).append("_").append(targetSize.getWidth()).append("").append(targetSize.getHeight()).toString();
    }
}
