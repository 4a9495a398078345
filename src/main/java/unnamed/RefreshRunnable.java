/*
 * When run, calls DownLoadActivity.reloadItems for the activity it holds, on whatever thread it
 * was posted to.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

public class RefreshRunnable implements Runnable {
	final DownLoadActivity activity;
	// 构造函数
	public RefreshRunnable(DownLoadActivity activity) {this.activity = activity;
		
	}
	@Override
	public void run() {
		// 刷新列表的线程
		DownLoadActivity.reloadItems(activity);
	}
}
