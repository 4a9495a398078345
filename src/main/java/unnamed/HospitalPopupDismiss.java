/*
 * Runs when the hospital popup closes: it hides the dimming mask and sets the hospital button's
 * text and color. A hospital just picked in the popup, held in the static lastHospital, takes
 * priority. Otherwise an earlier pending title is shown, and failing that the prompt text in the
 * plain hospital color.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

/**
 * 关闭时的动作
 */
public class HospitalPopupDismiss implements PopupWindow.OnDismissListener
{
	final UpLoadPicActivity activity;

	public HospitalPopupDismiss(UpLoadPicActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public void onDismiss()
	{
		activity.backgroundMask.setVisibility(View.GONE);
		if (UpLoadPicActivity.lastHospital != null)
		{
			activity.hospitalButton.setText(UpLoadPicActivity.lastHospital);
			activity.hospitalButton.setTextColor(activity.getResources().getColor(R.color.choose_hospital));
			// The picked name becomes the pending title, so a later dismiss without a new pick
			// shows it again.
			activity.pendingTitle = activity.hospitalButton.getText().toString();

		}
		else
		{
            if (activity.pendingTitle != null && activity.pendingTitle.length() != 0)
            {
            	activity.hospitalButton.setText(activity.pendingTitle);
            	activity.hospitalButton.setTextColor(activity.getResources().getColor(R.color.choose_hospital));
            } else
			{
				activity.hospitalButton.setText(activity.getResources().getText(R.string.detail_choose_hospitail));
				activity.hospitalButton.setTextColor(activity.getResources().getColor(R.color.hospital));
			}
		}
		// Cleared so that the next dismiss only applies a name picked during that popup session.
		UpLoadPicActivity.lastHospital = null;
	}

}
