/*
 * Keeps presenters as a HashMap from each ListPresenter to its ListCallback. register creates one
 * presenter per callback by type, and load finds the callback's presenter by scanning the values.
 * The presenter's reports come back through direct lookups by presenter key and are dropped when
 * no callback is found.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresenterManagerImpl extends PresenterManager {

    /**
     * Reverse lookup by linear scan: returns the key of the last matching entry in HashMap order,
     * or null when none matches. register keeps each callback in at most one entry, so at most one
     * key can match.
     */
    public Object findKey(Object value, Map map) {
        Object key = null;
        Set es = map.entrySet();
        Iterator itr = es.iterator();
        while (itr.hasNext()) {
            Map.Entry e = (Map.Entry) itr.next();
            if (e.getValue().equals(value)) {
                key = e.getKey();
            }
        }
        return key;
    }

    @Override
    public void init() {
        presenters = new HashMap();
    }

    @Override
    public void load(String start, String stop, String filter, String state, ListCallback callback, String presenter) {
        // The callback must already be registered, because a null presenter here throws. The
        // presenter string is passed on as the presenter's fifth argument, type.
        ListPresenter p = (ListPresenter) findKey(callback, presenters);
        (p).load(start, stop, filter, state, presenter);
    }

    @Override
    public void deliverList(List items, ListPresenter presenter) {
        // presenters is keyed by presenter, so this is a direct lookup; an unregistered presenter
        // yields null, and its late answer is dropped.
        ListCallback callback = (ListCallback) presenters.get(presenter);
        if (callback != null) callback.onList(items);
    }

    @Override
    public void notifyComplete(ListPresenter presenter) {
        ListCallback callback = (ListCallback) presenters.get(presenter);
        if (callback != null) callback.onComplete();
    }

    @Override
    public void register(ListCallback callback, int type) {
        // A callback that is already present keeps its first presenter, so registering again with
        // another type changes nothing.
        boolean contains = presenters.containsValue(callback);
        if (!contains) {
            // type must be 1, 2 or 3, giving a base, column or data bank presenter, since any
            // other value leaves p null for the manager assignment.
            ListPresenter p = null;
            if (type == 1) {
                p = new BaseListPresenter();
            } else if (type == 2) {
                p = new ColumnListPresenter();
            } else if (type == 3) {
                p = new DataBankListPresenter();
            }
            p.manager = this;
            presenters.put(p, callback);
        }
    }

    @Override
    public void unregister(ListCallback callback) {
        // A screen leaves at its destroy, so no late answer reaches its dead views.
        presenters.values().remove(callback);
    }

    @Override
    public void notifyLoading(boolean hasNext, ListPresenter presenter) {
        ListCallback callback = (ListCallback) presenters.get(presenter);
        if (callback != null) callback.onLoading(hasNext);
    }

    @Override
    public void notifyFailed(ListPresenter presenter) {
        ListCallback callback = (ListCallback) presenters.get(presenter);
        if (callback != null) callback.onFailed();
    }
}
