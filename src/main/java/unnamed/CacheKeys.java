package unnamed;

import java.util.Comparator;

public final class CacheKeys {

    public static Comparator newComparator()
    {
        return new SizeComparator();
    }

    public static String buildCacheKey(String s, Size size1)
    {
        return (new StringBuilder(s)).append("_").append(size1.getWidth()).append("").append(size1.getHeight()).toString();
    }
}
