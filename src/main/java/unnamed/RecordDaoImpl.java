/*
 * Implements RecordDao by creating a fresh MindDao for the given context on each call and
 * returning its result unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class RecordDaoImpl implements RecordDao {
    @Override
    public List loadAll(Context context) {
        return new MindDao(context).listMinds();
    }

    @Override
    public boolean updateAt(Context context, int id, MindRecord record) {
        // The result is whatever existsMind reports for this id and record.
        return new MindDao(context).existsMind(id, record);
    }

    @Override
    public boolean save(Context context, MindRecord record) {
        return new MindDao(context).insertMind(
                record);
    }

    @Override
    public boolean saveAt(Context context, MindRecord record, int id) {
        // Writes through updateControl with the given id.
        return new MindDao(context).updateControl(id, record);
    }

    @Override
    public List loadPending(Context context) {
        // Pending records are the distinct list returned by the DAO.
        return new MindDao(context)
                .listDistinctMinds();
    }
}
