/*
 * Abstract storage side of DataProvider, with the same three operations, a back-reference to its
 * provider, and a HospitalDao handle.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class DataRepository {
    public DataProvider provider;
    public HospitalDao store;

    public abstract List load(Context context, int type);

    public abstract void saveHospital(Context context, Province province);

    public abstract void saveDepartment(Context context, City city);
}
