/*
 * Item click handler for the service list. It takes the record at the clicked position from the
 * doctor info's services, stores it on the shared bridge as the current project and opens
 * DoctorServeAbout with an intent that carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorServeAbout;

public class ServeItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorInformationActivity activity;

    public ServeItemClickListener(DoctorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the info's services list directly, so the list view has to show that
        // same list in the same order.
        MedicalRecord record = (MedicalRecord) DoctorInformationActivity.getDoctorInfo(this.activity).getServices().get(position);
        BridgeProvider.getBridge().setProject(record);
        Intent intent = new Intent();
        intent.setClass(this.activity, DoctorServeAbout.class);
        this.activity.startActivity(intent);
    }
}
