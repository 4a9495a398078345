/*
 * Dialog button handler that only closes the dialog it was clicked on. The stored activity is not
 * touched by onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

/**
 * 取消对话框点击事件
 */
public class DismissDialogClick implements DialogInterface.OnClickListener
{
	final UpLoadPicActivity activity;

    public DismissDialogClick(UpLoadPicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }



}
