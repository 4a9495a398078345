/*
 * Runnable that refreshes the activity's rotta and service adapters from the session user held by
 * the shared bridge, not from the activity's own doctor info.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.DoctorInformationActivity;

public class InfoBindTask implements Runnable {
    final DoctorInformationActivity activity;

    public InfoBindTask(DoctorInformationActivity activity) {
        this.activity = activity;
    }


	@Override
	public void run() {
		DoctorInformationActivity.getRottaAdapter(this.activity).setItems(BridgeProvider.getBridge().sessionUser.getRottaList());
		// The service adapter must already be stored on the activity, as DoctorInfoRenderTask
		// does.
		DoctorInformationActivity.getSeverAdapter(this.activity).setItems(BridgeProvider.getBridge().sessionUser.getServices());
	}
}
