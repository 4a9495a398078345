/*
 * Base for list presenters: holds the manager they report to and their items, with an abstract
 * load taking five strings.
 */
package unnamed;

import java.util.List;

public abstract class ListPresenter {
    public PresenterManager manager;
    protected List items;

    public abstract void load(String start, String stop, String filter, String state, String type);
}
