/*
 * List-load callback for PrivateDoctorActivity that requests a page of doctors through
 * updateDoctor. Refresh starts at index 0 with mode 0; load-more starts at the number of doctors
 * already held, with mode 1. Both build the request from the login user id, the start index and
 * the activity's page size.
 */
package unnamed;

import com.telnotro.medicalapp.ExampleApplication;
import com.telnotro.medicalapp.ui.doctor.PrivateDoctorActivity;

public class ProjectSubmitCallback implements ListLoadCallback {
    final PrivateDoctorActivity activity;

    public ProjectSubmitCallback(PrivateDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.startIndex = "0";
        final RequestBuilder request = new RequestBuilder();
        request.setProvince(ExampleApplication.getLoginUserId(this.activity));
        request.setHospital(this.activity.startIndex);
        request.setCity(this.activity.pageSize);
        request.build();

        this.activity.updateDoctor(request.build(), 0);
    }

    @Override
    public void onLoadMore() {
        int loadedCount = this.activity.doctors.size();
        // With 20 doctors loaded, the next request starts at "20", the index right after the last
        // item held.
        this.activity.startIndex = "" + loadedCount;
        final RequestBuilder request = new RequestBuilder();
        request.setProvince(ExampleApplication.getLoginUserId(this.activity));
        request.setHospital(this.activity.startIndex);
        request.setCity(this.activity.pageSize);
        request.build();

        this.activity.updateDoctor(request.build(), 1);
    }
}
