/*
 * Static logger that writes to the Android log under the image loader's TAG. Every level goes
 * through write, which formats the text and, for an exception, adds its stack trace. Debug lines
 * are dropped unless setDebugEnabled(true) was called.
 */
package unnamed;

import android.util.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLoaderLogger {
    /**
     * These flags are volatile, so a flag set on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean outputEnabled = true;

    public static void setDebugEnabled(boolean flag) {
        debugEnabled = flag;
    }

    public static void logException(Throwable throwable) {
        write(Log.ERROR, throwable, null, new Object[0]);
    }

    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            write(Log.DEBUG, null, format, args);
        }
    }

    public static void info(String format, Object... args) {
        write(Log.INFO, null, format, args);

    }

    public static void warn(String format, Object... args) {
        write(Log.WARN, null, format, args);
    }

    public static void error(String format, Object... args) {
        write(Log.ERROR, null, format, args);
    }

    private static void write(int priority, Throwable ex, String format, Object... args) {
        if (outputEnabled) {
            // With no args, the format is used as given, so a literal percent sign passes through
            // unchanged. With args, a format that doesn't match them throws.
            String text = args.length > 0 ? String.format(format, args) : format;
            if (ex != null) {
                // logException passes a null format, so the exception's own message becomes the
                // first line.
                String exceptionText = text == null ? ex.getMessage() : text;
                String stackTrace = Log.getStackTraceString(ex);
                text = String.format("%1$s\n%2$s", exceptionText, stackTrace);
            }
            Log.println(priority, ImageLoader.TAG, text);
        }
    }
}
