/*
 * Saves a captured camera frame as a JPEG under MedLink/camera in external storage. It then hands
 * the bitmap and file path to the CameraView's finish listener and restarts the preview. The photo
 * is decoded downscaled, passed through the view's rotateIfWide, and recompressed. The preview is
 * restarted in the finally block, so it runs whether or not saving succeeded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;

import com.telnotro.medicalapp.tools.camera.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存图片处理
 *
 */

public class PhotoSaveCallback implements Camera.PictureCallback {
    final CameraView cameraView;

    public PhotoSaveCallback(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        FileOutputStream outStream = null;
        try {

            // Write to SD Card
            File sd = new File(Environment.getExternalStorageDirectory(), "MedLink");

            File dir = new File(sd.getAbsoluteFile(), "camera");
            // The parent folder must exist before the camera folder, because mkdir creates only
            // one level.
            if (!sd.isDirectory()) {
                sd.mkdir();
            }
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            //照片的命名，目标文件夹下，以当前时间的格式化结果为名称
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
            String date = dateFormat.format(new Date());
            //设置照片名称
            File outFile = new File(dir.getPath() + File.separator + "IMG_"
                    + date + ".jpg");
            outStream = new FileOutputStream(outFile);
            //该项设置为4 可以使照片不至于太大
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 capture
            // becomes 1000x750, a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            bitmap = cameraView.rotateIfWide(bitmap);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            // The listener receives the bitmap before it is recycled below, so it must use or copy
            // it before returning.
            CameraView.getTakeFinishListener(cameraView).onPictureSaved(bitmap, outFile.getAbsolutePath());
            outStream.flush();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The close has its own catch, so a failure there, including when the stream was never
            // opened, still lets startPreview run.
            try {
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }
}
