/*
 * Abstract front for hospital lookups: subclasses set up a DataRepository in init and pass load
 * and both save calls to it, with items as the list the repository caches.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class DataProvider {
    public DataRepository repository;
    public List items;

    public abstract void init();

    public abstract List load(Context context, int type);

    public abstract void saveHospital(Context context, Province province);

    public abstract void saveDepartment(Context context, City city);
}
