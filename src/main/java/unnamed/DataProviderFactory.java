/*
 * Lazily builds one HospitalDataProvider, runs its init on first use, and returns that same
 * instance afterwards.
 */
package unnamed;

public class DataProviderFactory {
    private static DataProvider instance;

    public static DataProvider getInstance() {
        if (instance == null) {
            instance = new HospitalDataProvider();
            instance.init();
        }
        return instance;
    }
}
