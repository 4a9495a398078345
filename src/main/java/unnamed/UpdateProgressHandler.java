/*
 * Handles the end of an update download on behalf of UpdateService: a message whose what is 0
 * means the APK file is ready, and any other value means a failure. Both paths post a final text
 * to notification 0, and the service then always stops itself.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telnotro.medicalapp.update.UpdateService;

/**
 * 下载结束：更新通知栏，完成时打开安装界面，然后停止服务
 */
public class UpdateProgressHandler extends Handler {
	final UpdateService service;

	public UpdateProgressHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Notification notification = UpdateService.getNotification(service);
		// On success, a view intent for the APK file with the package-archive MIME type becomes
		// the notification's tap action, and installation of that path is also started at once.
		if (msg.what == 0) {
			String path = UpdateService.getApkFile(service).getPath();
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(UpdateService.getApkFile(service)),
					"application/vnd.android.package-archive");
			UpdateService.setPendingIntent(service, PendingIntent.getActivity(service, 0, installIntent, 0));
			notification.setLatestEventInfo(service, "健康助手", "下载完成,点击安装", UpdateService.getPendingIntent(service));
			UpdateService.getNotificationManager(service).notify(0, notification);
			UpdateService.installApkFile(service, path);
		} else {
			notification.setLatestEventInfo(service, "健康助手", "下载失败", UpdateService.getPendingIntent(service));
			UpdateService.getNotificationManager(service).notify(0, notification);
		}
		// This runs on both paths, so one message ends the service whatever the result.
		service.stopSelf();
	}
}
