package unnamed;

import android.graphics.Bitmap;

/**
 * 照片保存监听器
 *
 */

public interface PictureSavedListener {
  /**
   * 
   * @param bm
   *          返回保存后的照片Bitmap
   * @param path
   *          返回保存的图片在手机中的路径
   */
  public void onPictureSaved(Bitmap bm, String path);
}
