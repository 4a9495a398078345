/*
 * Declares callbacks for showing a page of results, a progress state and a refresh result.
 */
package unnamed;

import java.util.List;

public interface DoctorPageView {
    void showPage(List result, int request);

    void showLoading(boolean showProgress);

    void showRefreshed(boolean refreshed);
}
