/*
 * Contract to insert a ServiceItem and to set an upload count on a record found by its uuid.
 */
package unnamed;

import android.content.Context;

public interface RecordWriter {
    boolean insertRecord(Context context, ServiceItem pressureItem);

    boolean updateUploadState(Context context, String uuid, int count);
}
