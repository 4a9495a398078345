/*
 * Main-thread handler for the result codes DownloadRunnable posts: 2 for success and 1 for
 * failure. On success it shows a count toast, removes the downloaded rows, refreshes the adapter,
 * shows the empty view when no rows remain and clears both selection lists. Both codes close the
 * progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

public class DownloadHandler extends Handler {
	final DownLoadActivity activity;
	// 构造函数
	public DownloadHandler(DownLoadActivity activity) {this.activity = activity;
		
	}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载完成,并关闭dialog
			case 2:
				activity.showToast("您已成功下载" + DownLoadActivity.getSelectedUrls(activity).size() + "");
				
				// The loop subtracts i from each stored position because each earlier removal
				// shifts later rows down by one; with ascending positions such as 2 and 5 it
				// removes index 2, then 5 - 1 = 4.
				activity.sortItems(DownLoadActivity.getSelectedPositions(activity));
				
				// 下载完成,将列表中相关项移除
				for (int i = 0; i < DownLoadActivity.getSelectedPositions(activity).size(); i++) {
					DownLoadActivity.getItems(activity).remove(Integer.parseInt(DownLoadActivity.getSelectedPositions(activity).get(i)) - i);
				}
				DownLoadActivity.getAdapter(activity).setItems(DownLoadActivity.getItems(activity));
				// 全部下载完成,显示相应提示界面
				if (DownLoadActivity.getItems(activity).size() == 0) {
					DownLoadActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
				}
				
				DownLoadActivity.getProgressDialog(activity).dismiss();
				
				// Clearing both lists only after the removals starts the next download with an
				// empty selection.
				DownLoadActivity.getSelectedPositions(activity).clear();
				DownLoadActivity.getSelectedUrls(activity).clear();
				break;
			// 下载出错,并关闭dialog
			case 1:
				activity.showToast("");
				DownLoadActivity.getProgressDialog(activity).dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
