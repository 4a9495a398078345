package unnamed;

import java.util.Comparator;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public final class CacheKeys {

    public static Comparator newComparator()
    {
        return MemoryCacheUtils.createFuzzyKeyComparator();
    }

    public static String buildCacheKey(String s, ImageSize size1)
    {
        return (new StringBuilder(s)).append("_").append(size1.getWidth()).append("").append(size1.getHeight()).toString();
    }
}
