/*
 * Handles the server reply to a photo upload. onSuccess parses the JSON, dismisses the uploading
 * dialog, hands a MedicalRecord to the activity's uploader and opens the photo list. Parse errors
 * go to onFailure, which dismisses the dialog and shows a network toast. The finally block
 * recycles the activity's photo bitmap after every reply that reaches onSuccess.
 */
package unnamed;

import android.content.Intent;

import com.telnotro.medicalapp.ui.details.PhotoListActivity;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

import org.json.JSONObject;

public class PicUploadCallback extends HttpCallback
{
	final UpLoadPicActivity activity;

    public PicUploadCallback(UpLoadPicActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public void onSuccess(String content)
	{
		System.out.println("--------------------上传照片返回的JasonData====" + content);
		MedicalRecord record;
		try
		{
			JSONObject jsonobject = new JSONObject(content);
			String type = jsonobject.getString("type");
			// picId is read before the type is checked, so a reply lacking this nested value
			// throws and goes to onFailure even when its type is -1.
			String picId = jsonobject.getJSONObject("content").getString("");
			if (type.equals("1"))
			{
				UpLoadPicActivity.getUploadingDialog(activity).dismiss();
				// Type 1 builds the record with the server id and status 1. The same id, parsed
				// again, goes to the picker helper's setLevel.
				record = new MedicalRecord(0, Integer.parseInt(picId), activity.createTime, activity.titleEdit.getText().toString(), 1,
						activity.photoPath, activity.hospitalButton.getText().toString());
				activity.uploader.check(activity, record);
				activity.pickerHelper.setLevel(Integer.parseInt(picId));
				activity.startActivity(new Intent(activity, PhotoListActivity.class));
				activity.showToast("");
			}
			else if (type.equals("-1"))
			{
				UpLoadPicActivity.getUploadingDialog(activity).dismiss();
                // Type -1 still hands a record to the uploader, but with id -1 and status 0. Any
                // other type skips both branches and returns without dismissing the dialog.
                record = new MedicalRecord(0, -1, activity.createTime, activity.titleEdit.getText().toString(), 0,
						activity.photoPath, activity.hospitalButton.getText().toString());
                activity.uploader.check(activity, record);
				activity.startActivity(new Intent(activity, PhotoListActivity.class));
                activity.showToast("上传失败，请稍后再试");
			}
			// The finally block still runs on this return, so the bitmap is recycled on this path
			// too.
			return;

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// This calls the override below, so the dialog is dismissed and the toast shown, also
			// when Integer.parseInt fails.
			onFailure(e, content);
		} finally
		{
			activity.photoBitmap.recycle();
		}

	}
	
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		UpLoadPicActivity.getUploadingDialog(activity).dismiss();
		activity.showToast("网络不给力，请稍后再试！");
	}

}
