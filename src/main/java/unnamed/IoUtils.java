package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    private static boolean isThresholdReached(
            ProgressCondition progresscondition, int i, int j) {
        boolean flag;
        if (progresscondition != null && progresscondition.shouldStop(i, j)
                && (int) ((100 * i) / j) < 75) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception exception) {
        }
    }

    public static boolean copyStream(InputStream inputstream,
                                     OutputStream outputstream, ProgressCondition progresscondition,
                                     int i) throws IOException {
        boolean flag = false;
        int j = 0;
        int k = inputstream.available();
        if (k <= 0) {
            k = 500 * 1024;
        }
        byte buffer[] = new byte[i];
        if (!isThresholdReached(progresscondition, 0, k)) {
            int l;
            do {
                l = inputstream.read(buffer, 0, i);
                if (l == -1) {
                    outputstream.flush();
                    flag = true;
                    break;
                }
                outputstream.write(buffer, 0, l);
                j += l;
            } while (!isThresholdReached(progresscondition, j, k));
        }
        return flag;
    }

    public static void drain(InputStream inputstream) {
        byte buffer[] = new byte[32768];
        try {
            do {
                try {
                    if (inputstream.read(buffer, 0, 32768) == -1) {
                        break;
                    }
                } catch (IOException ioexception) {
                    break;
                }
            } while (true);
        } finally {
            closeQuietly(((Closeable) (inputstream)));
        }
    }
}
