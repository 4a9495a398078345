/*
 * Dialog button handler for the record choice screen that only closes the dialog and leaves the
 * activity's state as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.record.HealthRecordChooseActivity;

// 取消记录的设置
public class HealthRecordDismissListener implements DialogInterface.OnClickListener {

	final HealthRecordChooseActivity activity;
    public HealthRecordDismissListener(HealthRecordChooseActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
