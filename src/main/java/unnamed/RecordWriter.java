package unnamed;

import android.content.Context;

public interface RecordWriter {
    boolean writeRecord(Context context, ServiceItem pressureItem);

    boolean writeByKey(Context context, String s, int i);
}
