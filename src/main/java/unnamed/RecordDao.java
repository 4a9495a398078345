/*
 * Storage contract for MindRecord data: load all or pending records for a context, save a new
 * record, or write one at a given id.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface RecordDao {

    List loadAll(Context context);

    List loadPending(Context context);

    boolean save(Context context, MindRecord record);

    boolean saveAt(Context context, MindRecord record, int id);

    boolean updateAt(Context context, int id, MindRecord record);
}
