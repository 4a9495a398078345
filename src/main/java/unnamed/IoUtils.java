/*
 * Stream helpers. copyStream copies in buffer-sized chunks and lets a ProgressCondition stop it
 * early, drain reads a stream to its end and closes it, and closeQuietly closes while swallowing
 * errors.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    /**
     * Stops only when the condition asks to and less than 75 percent has been copied. For example,
     * 200 of 500 units is 40 percent and stops, while 400 of 500 is 80 percent and keeps going.
     */
    private static boolean isThresholdReached(
            ProgressCondition progresscondition, int current, int total) {
        boolean flag;
        if (progresscondition != null && progresscondition.shouldStop(current, total)
                && (100 * current) / total < 75) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument throws NullPointerException here, which is swallowed too.
        try {
            closeable.close();
        } catch (Exception exception) {
        }
    }

    public static boolean copyStream(InputStream inputstream,
                                     OutputStream outputstream, ProgressCondition progresscondition,
                                     int bufferSize) throws IOException {
        boolean flag = false;
        int current = 0;
        // available() is only an estimate. When it is zero or less, 500 KB is assumed, so the
        // percentage check always has a nonzero divisor.
        int total = inputstream.available();
        if (total <= 0) {
            total = 500 * 1024;
        }
        byte buffer[] = new byte[bufferSize];
        // Returns true only when end of stream is reached. An early stop returns false without
        // flushing.
        if (!isThresholdReached(progresscondition, 0, total)) {
            int count;
            do {
                count = inputstream.read(buffer, 0, bufferSize);
                if (count == -1) {
                    outputstream.flush();
                    flag = true;
                    break;
                }
                outputstream.write(buffer, 0, count);
                current += count;
            } while (!isThresholdReached(progresscondition, current, total));
        }
        return flag;
    }

    public static void drain(InputStream inputstream) {
        byte buffer[] = new byte[32768];
        try {
            do {
                try {
                    // A read error ends the loop silently; the finally block closes the stream in
                    // either case.
                    if (inputstream.read(buffer, 0, 32768) == -1) {
                        break;
                    }
                } catch (IOException ioexception) {
                    break;
                }
            } while (true);
        } finally {
            closeQuietly(inputstream);
        }
    }
}
