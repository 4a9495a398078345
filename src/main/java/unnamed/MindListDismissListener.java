/*
 * Dialog button listener for MindListActivity that only dismisses the dialog and leaves the
 * activity's data untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.mind.MindListActivity;

public class MindListDismissListener implements
		DialogInterface.OnClickListener {

	final MindListActivity activity;

	public MindListDismissListener(MindListActivity activity){
		this.activity =  activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
