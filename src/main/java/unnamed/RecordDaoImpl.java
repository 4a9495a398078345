package unnamed;

import android.content.Context;

import java.util.List;

public class RecordDaoImpl implements RecordDao {
    @Override
    public List loadAll(Context context) {
        return new MindDao(context).listMinds();
    }

    @Override
    public boolean updateAt(Context context, int i, MindRecord bloodinfo) {
        return new MindDao(context).existsMind(i, bloodinfo);
    }

    @Override
    public boolean save(Context context, MindRecord bloodinfo) {
        return new MindDao(context).insertMind(
                bloodinfo);
    }

    @Override
    public boolean saveAt(Context context, MindRecord bloodinfo, int i) {
        return new MindDao(context).updateControl(i, bloodinfo);
    }

    @Override
    public List loadPending(Context context) {
        return new MindDao(context)
                .listDistinctMinds();
    }
}
