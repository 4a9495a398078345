/*
 * Dialog button handler that opens DetailsActivity with a "name" extra of "DoctorDetail" and then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.telnotro.medicalapp.ui.MainActivity;
import com.telnotro.medicalapp.ui.details.DetailsActivity;

public class MainDetailsListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainDetailsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent =new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name","DoctorDetail");
        intent.putExtras(bundle);
        intent.setClass(activity,DetailsActivity.class);
        activity.startActivity(intent);
        // Dismissed after startActivity, so the dialog is gone when the user comes back to
        // MainActivity.
        dialog.dismiss();
    }
}
