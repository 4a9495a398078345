/*
 * Declares the events a screen receives from PresenterManagerImpl for its registered presenter:
 * loading state, a delivered list, completion and failure.
 */
package unnamed;

import java.util.List;

public interface ListCallback {
    void onLoading(boolean hasMore);

    void onList(List items);

    void onComplete();

    void onFailed();
}
