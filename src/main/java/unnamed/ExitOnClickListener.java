/*
 * Button handler for a notice dialog on the download screen. It always dismisses the dialog, and
 * it closes the screen only when the message is exactly the up-to-date text that
 * DownLoadListCallback passes to buildNoticeDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
    final DownLoadActivity activity;
    private final String message;

    public ExitOnClickListener(DownLoadActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (message.equals("您的照片已经是最新!"))
            activity.finish();
    }
}
