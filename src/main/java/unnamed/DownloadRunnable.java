/*
 * Runs on a background thread and downloads every item with status 2 from the base URL plus its
 * note. Each download is decoded into the activity's preview bitmap, saved under a name cut from
 * its category, and passed to a SyncChecker as a MedicalRecord. It then posts what=2 to the
 * activity's handler, which removes the same rows using the selection lists. Any exception stops
 * the remaining items and posts what=1 instead.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

public class DownloadRunnable implements Runnable {
	final DownLoadActivity activity;
	// 构造函数
	public DownloadRunnable(DownLoadActivity activity) {this.activity = activity;
		
	}
		// 重写run方法
		@Override
		public void run() {
			try {
				// 下载所有选中的图片到sd卡
				for (int i = 0; i < DownLoadActivity.getItems(activity).size(); i++) {
					if (DownLoadActivity.getItems(activity).get(i).getStatus() == 2) {
						byte[] data = activity.downloadBytes(DownLoadActivity.getBaseUrl(activity)
								+ DownLoadActivity.getItems(activity).get(i).getNote());
						System.out.println("-----------------data==" + DownLoadActivity.getBaseUrl(activity)
								+ DownLoadActivity.getItems(activity).get(i).getNote());
						// If the downloaded data is null, reading its length throws and the catch
						// reports what=1.
						DownLoadActivity.setPreviewBitmap(activity, BitmapFactory.decodeByteArray(data, 0, data.length));
						// 自定义保存的文件名称
						String fileName = DownLoadActivity.getItems(activity)
								.get(i)
								.getCategory()
								.substring(
										DownLoadActivity.getItems(activity).get(i).getCategory().indexOf("IMG_"),
										DownLoadActivity.getItems(activity).get(i).getCategory().indexOf(".jpg"));
						// A name with ':' is rewritten with '_' (IMG_12_30) and the record points
						// at a file under the fixed camera directory; otherwise the record keeps
						// the raw category as its path.
						if (fileName.indexOf(":") != -1) {
							fileName = fileName.replace(":", "_");
							activity.saveBitmap(DownLoadActivity.getBitmap(activity), fileName);

							String path = "/storage/sdcard0/MedLink/camera/" + fileName + ".jpg";
							PermissionChecker checker = new SyncChecker();
							// getUrl is parsed as an int for the record, so a non-numeric value
							// throws and ends the whole loop with what=1.
							MedicalRecord temp = new MedicalRecord(0, Integer.parseInt(DownLoadActivity.getItems(activity).get(i).getUrl()),
									DownLoadActivity.getItems(activity).get(i).getDate(), DownLoadActivity.getItems(activity).get(i)
											.getTitle(), 1, path, DownLoadActivity.getItems(activity).get(i).getHospital());
							checker.check(activity, temp);
						} else {
							activity.saveBitmap(DownLoadActivity.getBitmap(activity), fileName);

							PermissionChecker checker = new SyncChecker();
							MedicalRecord temp = new MedicalRecord(0, Integer.parseInt(DownLoadActivity.getItems(activity).get(i).getUrl()),
									DownLoadActivity.getItems(activity).get(i).getDate(), DownLoadActivity.getItems(activity).get(i)
											.getTitle(), 1, DownLoadActivity.getItems(activity).get(i).getCategory(),
									DownLoadActivity.getItems(activity).get(i).getHospital());
							checker.check(activity, temp);
						}
					}
				}
				// Posted only after every selected item has been processed without an exception.
				Message msg = new Message();
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
