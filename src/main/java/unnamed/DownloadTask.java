/*
 * Downloads on the calling thread and always sends exactly one message to the progress handler.
 */
package unnamed;

import android.os.Message;

import com.telnotro.medicalapp.update.UpdateService;

import java.io.File;

/**
 * 下载线程：把 updateUrl 的安装包下载到 apkFile，结果交给进度 Handler（0 完成，1 失败）
 */
public class DownloadTask implements Runnable {
	final UpdateService service;

	public DownloadTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = UpdateService.getProgressHandler(service).obtainMessage();
		// The result defaults to failure. Only a positive return from downloadFile switches it to
		// 0, and any exception leaves it at 1.
		message.what = 1;
		try {
			File dir = UpdateService.getDownloadDir(service);
			if (!dir.exists()) {
				// Creates any missing parent folders before the file is written.
				dir.mkdirs();
			}
			if (service.downloadFile(UpdateService.getUpdateUrl(service), UpdateService.getApkFile(service)) > 0) {
				message.what = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		UpdateService.getProgressHandler(service).sendMessage(message);
	}
}
