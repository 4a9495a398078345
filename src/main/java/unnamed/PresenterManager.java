/*
 * Abstract hub linking screens to list presenters. Screens register a ListCallback with a
 * presenter type and then request loads through load. Presenters report results by passing
 * themselves to deliverList and the notify methods, which reach the callback stored for them in
 * presenters. init must run first because it creates that map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public abstract class PresenterManager {

    protected Map presenters;

    public abstract void init();

    public abstract void load(String start, String stop, String filter, String state, ListCallback callback, String presenter);

    public abstract void deliverList(List items, ListPresenter presenter);

    public abstract void notifyComplete(ListPresenter presenter);

    public abstract void register(ListCallback callback, int type);

    public abstract void unregister(ListCallback callback);

    public abstract void notifyLoading(boolean hasNext, ListPresenter presenter);

    public abstract void notifyFailed(ListPresenter presenter);
}
