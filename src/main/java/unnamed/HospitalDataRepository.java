/*
 * Supplies the province list and fills in cities and hospitals from HospitalDao on demand, opening
 * the DAO before each read and closing it after. Provinces are read once and kept in
 * provider.items. load edits that list in place for the "全部医院" entry and returns the list itself,
 * not a copy, so callers share the cache.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HospitalDataRepository extends DataRepository {
    protected String hospitalKey = ApiConfig.url13004;
    protected String departmentKey = ApiConfig.url14001;
    List data=new ArrayList();
    @Override
    public List load(Context context, int type) {
        // Reads only while the cache is empty, so an empty result from listProvinces is read again
        // on the next call.
        if (provider.items.isEmpty()) {
            store = new HospitalDao();
            store.open(context);
            provider.items = store.listProvinces();
            store.close();
        }
        // Type 0 puts one "全部医院" entry at index 0; the name check means repeat calls add no second
        // one. Type 1 removes it, and any other type returns the cache unchanged.
        if (type == 0) {
            boolean isHave = false;
            for (int i = 0; i < provider.items.size(); i++) {
                if (((Province) provider.items.get(i)).getName().equals("全部医院")) {
                    isHave = true;
                }
            }
            if (!isHave) {
                Province quanshi = new Province();
                quanshi.setName("全部医院");
                provider.items.add(0, quanshi);
            }
        }
        if (type == 1) {
            for (int i = 0; i < provider.items.size(); i++) {
                if (((Province) provider.items.get(i)).getName().equals("全部医院")) {
                    provider.items.remove(i);
                }
            }
        }
        return provider.items;
    }

    @Override
    public void saveHospital(Context context, Province province) {
        // Only a province whose cities list is empty is filled, so later calls reuse the loaded
        // cities; the same holds for a city's hospitals below.
        if (province.getCities().isEmpty()) {
            store = new HospitalDao();
            store.open(context);
            List citiesWithDepartments = store.listCities(province.getId());
            province.setCities(citiesWithDepartments);
            store.close();
        }
    }

    @Override
    public void saveDepartment(Context context, City city) {
        if (city.getHospitals().isEmpty()) {
            store = new HospitalDao();
            store.open(context);
            List departments = store.listHospitals(city.getId());
            city.setHospitals(departments);
            store.close();
        }
    }


}
