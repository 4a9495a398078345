/*
 * Passes each DataProvider call to a HospitalDataRepository. init, which DataProviderFactory runs,
 * must come first because it creates both the empty items cache and the repository.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HospitalDataProvider extends DataProvider {
    @Override
    public List load(Context context, int type) {
        return repository.load(context, type);
    }

    @Override
    public void init() {
        items = new ArrayList();
        repository = new HospitalDataRepository();
        // The back-reference lets the repository read and replace this provider's items.
        repository.provider = this;
    }

    @Override
    public void saveHospital(Context context, Province province) {
        repository.saveHospital(context, province);
    }

    @Override
    public void saveDepartment(Context context, City city) {
        repository.saveDepartment(context, city);
    }
}
