/*
 * Confirms deletion of one reminder. It posts the index to the activity's handler, shows a success
 * toast and shows emptyView. It then asks MindListActivity.deleteMind to delete the mindList
 * record at that index for the logged-in user, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.telnotro.medicalapp.ui.mind.MindListActivity;

public class MindDeleteListener implements DialogInterface.OnClickListener{

	final MindListActivity activity;
	private final int index;

	public MindDeleteListener(MindListActivity activity, int index) {
		this.activity = activity;

		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handler.sendEmptyMessage(index);
		activity.showToast("删除成功");
		activity.emptyView.setVisibility(View.VISIBLE);
		MindListActivity.deleteMind(activity, activity.loginUserId, String.valueOf(((MindRecord) activity.mindList.get(index)).getId()));
		dialog.dismiss();
	}

}
