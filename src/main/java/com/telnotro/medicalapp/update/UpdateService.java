/*
 * Downloads an update APK in the background and reports progress in a status-bar notification.
 * onStartCommand reads the "updateUrl" extra, picks the target file on external storage, posts
 * notification 0 and starts a DownloadTask thread that is given this service. downloadFile streams
 * the HTTP response into a file and keeps updating the same notification. The static getters and
 * setters expose the private fields to helpers that only hold a reference to the service, and
 * launchInstaller hands a finished file to the package installer.
 */
package com.telnotro.medicalapp.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DownloadTask;
import unnamed.UpdateProgressHandler;

public class UpdateService extends Service {
	
	private String updateUrl;// 更新文件路径
	private File downloadDir = null;// 下载目录
	private File apkFile = null;// 安装文件
	private String fileName;// 文件名称包括扩展名
	private String apkName = null;// 下载Apk名称
	private String apkUrl = null; // APK的下载路径
	private NotificationManager notificationManager = null;// 下载通知提示
	private Notification notification = null;// 状态栏
	private Intent mainIntent = null;// 返回主界面的Intent
	private PendingIntent pendingIntent = null;
	private Handler progressHandler = new UpdateProgressHandler(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		updateUrl=intent.getStringExtra("updateUrl");
		// The notification must exist before the thread starts, because downloadFile updates
		// notification and notificationManager on every progress step.
		prepareDownloadPath();
		showDownloadNotification();
		startDownload();
		// Restarted after its process was killed, the service gets its intent (and updateUrl) again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * @方法描述：判断sd卡装载情况，并设置apk的下载目录和安装文件
	 */
	private void prepareDownloadPath() {
		String sdStatus = Environment.getExternalStorageState();// 判断sd卡是否准备好
		// If storage is not mounted, only a toast is shown, and downloadDir and apkFile stay null.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			Toast.makeText(UpdateService.this, "SD卡不可用，请检查！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The "Medicalapp" directory under external storage is only named here, not created.
			downloadDir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "Medicalapp");
			apkName ="Medicalapp_NewVersion.apk";
			apkFile = new File(downloadDir + File.separator + apkName);
		}
	}

	/**
	 * @方法描述：实例化通知栏并显示下载进度
	 */
	private void showDownloadNotification() {
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// All updates use notification id 0, so each notify replaces the previous one instead of
		// adding another.
		notification = new Notification();
		mainIntent = new Intent(UpdateService.this, MainActivity.class);
		// Tapping the notification opens MainActivity.
		pendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
				mainIntent, 0);
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "开始下载";
		notification.setLatestEventInfo(this, "健康助手", "0%", pendingIntent);
		notificationManager.notify(0, notification);
	}
	/**
	 * 开启线程下载文件
	 */
	private void startDownload() {
		new Thread(new DownloadTask(UpdateService.this)).start();
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            文件下载路径
	 * @param dirFile
	 *            保存下载内容的文件
	 * @return 返回下载文件大小
	 */
	public long downloadFile(String url, File dirFile) {
		// Makes blocking network calls, so Android requires it to run off the main thread. It
		// returns the number of bytes written, and any failure reaches the caller as the original
		// exception.
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		long fileSize = 0;
		try {
			try {
				URL file_url = new URL(url);
				conn = (HttpURLConnection) file_url.openConnection();
				// 设置User-Agent
				conn.setRequestProperty("User-Agent", "PacificHttpClient");
				// Ten seconds to connect, twenty seconds between reads.
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(20 * 1000);
				// The length is -1 when the server sends none. The percentage is then negative, so
				// only the first progress update is ever posted.
				int contentLengthInt = conn.getContentLength();
				int val = 0;
				// Only 404 is rejected here; other error codes make getInputStream throw
				// IOException.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					throw new Exception("fail!");
				}
				// 获取响应URL
				URL urlCurrent = conn.getURL();
				// The raw Content-Disposition value, or the URL path with its first seven
				// characters dropped, is kept only in the field; the bytes always go to dirFile.
				fileName = conn.getHeaderField("Content-Disposition");
				if (null == fileName || fileName.length() < 1) {
					fileName = (urlCurrent.getFile()).substring(7);
				}
				is = conn.getInputStream();
				// false means an existing file is overwritten, not appended to.
				fos = new FileOutputStream(dirFile, false);
				byte[] buffer = new byte[4096];
				int byteread = 0; // 读取的字节数
				long readLong = 0;
				while ((byteread = is.read(buffer)) > 0) {
					fos.write(buffer, 0, byteread);
					readLong += byteread;
					// The first chunk sets val to 1. After that, each update needs the real
					// percentage to exceed val + 10, and it raises val by only one, so the shown
					// number counts updates. With a 1,000,000-byte body, "1%" appears at once and
					// "2%" appears once 12% has arrived.
					if (val == 0 || ((int) (readLong * 100 / contentLengthInt) - 10 > val)) {
						val++;
						notification.setLatestEventInfo(UpdateService.this, "正在下载",
								val + "%", pendingIntent);
						notificationManager.notify(0, notification);
					}
				}
				fileSize = readLong;
			} finally {
				if (conn != null)
					conn.disconnect();
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			}
		} catch (Throwable e) {
			// sneakyThrow rethrows the original exception unchanged, checked ones included, so
			// this method needs no throws clause; the return below is reached only on success.
			throw sneakyThrow(e);
		}
		return fileSize;
	}

	/**
	 * 安装apk
	 */
	public static void installApkFile(UpdateService updateService, String path) {
		updateService.launchInstaller(path);
	}

	/**
	 * 安装apk
	 */
	private void launchInstaller(String apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Android requires a new task when an activity is started from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apk)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	} 
	
	/**
	 * 返回Notification
	 * 
	 * @param updateService
	 */
	public static Notification getNotification(UpdateService updateService) {
		return updateService.notification;
	}

	/**
	 * 返回NotificationManager
	 * 
	 * @param updateService
	 */
	public static NotificationManager getNotificationManager(UpdateService updateService) {
		return updateService.notificationManager;
	}

	/**
	 * 返回PendingIntent
	 * 
	 * @param updateService
	 */
	public static PendingIntent getPendingIntent(UpdateService updateService) {
		return updateService.pendingIntent;
	}

	/**
	 * 设置PendingIntent
	 * 
	 * @param updateService
	 * @param pendingIntent
	 */
	public static void setPendingIntent(UpdateService updateService,
			PendingIntent pendingIntent) {
		// downloadFile reads this field on every progress update, so a replacement takes effect
		// from the next one.
		updateService.pendingIntent = pendingIntent;
	}

	/**
	 * 返回下载目录
	 * 
	 * @param updateService
	 */
	public static File getDownloadDir(UpdateService updateService) {
		return updateService.downloadDir;
	}

	/**
	 * 返回主界面Intent
	 * 
	 * @param updateService
	 */
	public static Intent getMainIntent(UpdateService updateService) {
		return updateService.mainIntent;
	}

	/**
	 * 返回进度控制Handler
	 * 
	 * @param updateService
	 */
	public static Handler getProgressHandler(UpdateService updateService) {
		return updateService.progressHandler;
	}

	/**
	 * 返回更新文件路径
	 * 
	 * @param updateService
	 */
	public static String getUpdateUrl(UpdateService updateService) {
		return updateService.updateUrl;
	}

	/**
	 * Null when storage was not mounted at start.
	 */
	public static File getApkFile(UpdateService updateService) {
		return updateService.apkFile;
	}

	/**
	 * 返回要安装的APK文件名
	 * 
	 * @param updateService
	 */
	public static String getApkName(UpdateService updateService) {
		return updateService.apkName;
	}	

	/**
	 * 不声明受检异常地重新抛出异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the same Throwable is thrown. The caller infers T
		// as RuntimeException, and the compiler therefore demands no catch or throws clause.
		throw (T) thrown;
	}
}
