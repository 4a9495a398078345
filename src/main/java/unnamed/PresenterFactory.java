/*
 * Lazily builds one PresenterManagerImpl, runs its init so the presenter map exists, and returns
 * that same instance afterwards.
 */
package unnamed;

public class PresenterFactory {
    private static PresenterManager instance;
    public static PresenterManager getInstance() {
        if (instance == null) {
            instance = new PresenterManagerImpl();
            instance.init();
        }
        return instance;
    }
}
