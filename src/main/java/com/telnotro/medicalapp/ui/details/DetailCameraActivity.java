/*
 * Camera screen: a CameraView preview fills the layout, a tap on it triggers autofocus, and the
 * capture button applies the current flash setting before taking a picture. When the view reports
 * a saved picture, the file goes to the media scanner, the editing screen opens on its path, and
 * this activity finishes. Layout changes from CameraLayout are handled by posting a
 * ResizeViewRunnable. Any exception during setup or capture finishes the activity.
 */
package com.telnotro.medicalapp.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.tools.camera.CameraLayout;
import com.telnotro.medicalapp.tools.camera.CameraView;

import unnamed.LayoutChangeListener;
import unnamed.PictureSavedListener;
import unnamed.ResizeViewRunnable;

public class DetailCameraActivity extends Activity implements View.OnClickListener,
		PictureSavedListener, LayoutChangeListener {
	private CameraView surfaceview;
	private CameraLayout cameraLayout;
	private RelativeLayout bottomBar;
	private int barHeight;
	private ImageButton cameraButton;
	private ImageButton photoShowButton;
	private ImageButton flashButton;
	private boolean flashOn;
	private SurfaceHolder holder;

	/**
	 * Converts dp to whole pixels by scaling with the screen density and adding 0.5 before the int
	 * cast, which rounds positive values to the nearest pixel: 50 dp at density 0.75 gives 37.5 +
	 * 0.5 = 38, and at density 2.0 gives 100.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static RelativeLayout getBottomBar(DetailCameraActivity detailCameraActivity) {
		return detailCameraActivity.bottomBar;
	}

	private void initSize() {
		barHeight = dpToPx(this, 50);
	}

	/**
	 * The picture path travels as the intent's data Uri. Finishing afterwards takes the camera off
	 * the back stack, so leaving the editor does not come back here.
	 */
	private void openEditPic(String path) {
		Intent intent = new Intent();
		intent.setClass(this, EditPicActivity.class);
		intent.setData(Uri.parse(path));
		startActivity(intent);
		this.finish();
	}

	private void initCameraView() {
		surfaceview = (CameraView) findViewById(R.id.surfaceview);
		surfaceview.setOnClickListener(this);
		// The view reports stored captures to onPictureSaved through this listener.
		surfaceview.setCameraTakeFinishListener(this);
		surfaceview.setFocusable(true);
		surfaceview.setFocusableInTouchMode(true);
		surfaceview.setClickable(true);
		holder = surfaceview.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setFormat(PixelFormat.TRANSLUCENT);// translucent半透明
	}

	private void scanFile(String path) {
		Uri uri = Uri.parse("file://" + path);
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				uri));
	}

	private void initViews() {
		System.out.println("-----------------------1");
		cameraLayout = (CameraLayout) this.findViewById(R.id.camera_layout);
		System.out.println("-----------------------2");
		cameraLayout.setLayoutChangeListener(this);
		System.out.println("-----------------------3");
		bottomBar = (RelativeLayout) this.findViewById(R.id.camera_bottom_bar);
		System.out.println("-----------------------4");
		cameraButton = (ImageButton) this.findViewById(R.id.bt_camera);
		System.out.println("-----------------------5");
		cameraButton.setOnClickListener(this);
		System.out.println("-----------------------6");
		photoShowButton = (ImageButton) findViewById(R.id.photo_show_button);
		System.out.println("-----------------------7");
		photoShowButton.setOnClickListener(this);
		System.out.println("-----------------------8");
		flashButton = (ImageButton) findViewById(R.id.flash_switch_button);
		flashButton.setOnClickListener(this);
	}

	@Override
	public void onLayoutChanged(int width, int height) {
		// A Handler made here is bound to the calling thread's looper, so the resize runs on a
		// later pass instead of inside the layout callback.
		Handler handler = new Handler();
		handler.post(new ResizeViewRunnable(this, width, height));
	}

	@Override
	public void onPictureSaved(Bitmap bitmap, String path) {
		scanFile(path);
		openEditPic(path);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.surfaceview:
			surfaceview.autoFocus();
			break;
		case R.id.bt_camera:
			try {
				// The flash state is pushed to the view before every shot. A failure in either
				// call finishes the activity.
				surfaceview.setCameraFlash(flashOn);
				surfaceview.takePicture();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			break;
		case R.id.photo_show_button: {
			Intent intent = new Intent(this, PhotoListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.flash_switch_button:
			// flashOn starts false, so the first tap switches the flash on and shows the open
			// icon.
			flashOn = !flashOn;
			if (flashOn) {
				v.setBackgroundResource(R.drawable.upload_flash_open);
			} else {
				v.setBackgroundResource(R.drawable.upload_flash_close);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		initSize();
		// An exception from view lookup or camera setup finishes the activity instead of leaving a
		// half-wired screen.
		try {
			initViews();
			initCameraView();
		} catch (Exception e) {
			finish();
		}
	}

}
