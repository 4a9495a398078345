package unnamed;

import android.content.Context;

import java.util.List;

public interface RecordDao {

    List loadAll(Context context);

    List loadPending(Context context);

    boolean save(Context context, MindRecord record);

    boolean saveAt(Context context, MindRecord record, int cursorCount);

    boolean updateAt(Context context, int cursorCount, MindRecord record);
}
