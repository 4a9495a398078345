/*
 * Item click handler for the rotta list. It takes the record at the clicked position from the
 * doctor info's rotta list, stores it on the shared bridge as the current project and opens
 * DoctorRottaAbout with an intent that carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;
import com.telnotro.medicalapp.ui.doctor.DoctorRottaAbout;

public class RottaItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorInformationActivity activity;

    public RottaItemClickListener(DoctorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent appintent;
        // position indexes the info's rotta list directly, so the list view has to show that same
        // list in the same order.
        MedicalRecord record = (MedicalRecord) DoctorInformationActivity.getDoctorInfo(this.activity).getRottaList().get(position);
        BridgeProvider.getBridge().setProject(record);
        appintent = new Intent();
        appintent.setClass(this.activity, DoctorRottaAbout.class);
        this.activity.startActivity(appintent);
    }
}
