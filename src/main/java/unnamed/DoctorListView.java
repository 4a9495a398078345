/*
 * Declares callbacks for a loaded doctor list, a loaded page with a refresh value, and loading and
 * refresh results.
 */
package unnamed;

import java.util.List;

public interface DoctorListView {
    void onListLoaded(List doctors);

    void onPageLoaded(List page,int refresh);

    void onLoading(boolean success);

    void onRefreshed(boolean success);
}
