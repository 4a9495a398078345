/*
 * Camera preview surface that opens the camera when its surface is created and releases it when
 * the surface is destroyed. configureCamera picks the largest preview size, uses it as the picture
 * size and applies JPEG output and a 90 degree rotation. A touch or a surface change triggers
 * autofocus. takePicture delivers the shot to a PhotoSaveCallback, which can reach the registered
 * PictureSavedListener through the static getter. Every camera call except autoFocus expects
 * surfaceCreated to have opened the camera.
 */
package com.telnotro.medicalapp.tools.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import unnamed.CameraAutoFocusCallback;
import unnamed.PhotoSaveCallback;
import unnamed.PictureSavedListener;

@SuppressLint("NewApi")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback,View.OnClickListener{
	private SurfaceHolder holder = null;
	private Camera camera = null;
	private PictureSavedListener takeFinishListener;
	private boolean previewing;
	
	private Camera.Parameters parameters;
	private final int maxSize = 640;//照片尺寸设定值
	private boolean focusEnabled = true;//是否手动聚焦
	

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}
	
	/**
	 * Rotates about the centre. The source is recycled only when a new bitmap was made. An
	 * OutOfMemoryError returns the source unrotated, and rotation 0 or a null source returns it
	 * unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap source,int rotation){
		if(rotation != 0 && source != null){
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation,source.getWidth() / 2.0f,source.getHeight() / 2.0f);
			try{
				Bitmap bitmap = Bitmap.createBitmap(source,0,0,source.getWidth(),source.getHeight(),matrix,true);
				if(source != bitmap){
					source.recycle();
					source = bitmap;
				}
			}catch(OutOfMemoryError e){
			}
		}
		
		return source;
	}
	
	private Camera.PictureCallback pictureCallback = new PhotoSaveCallback(this);
	
	public static PictureSavedListener getTakeFinishListener(CameraView cameraView){
		return cameraView.takeFinishListener;
	}
	
	/**
	 * On API 8 and later the display orientation is set by reflection; older devices only get the
	 * rotation written into the passed parameters object.
	 */
	private void applyRotation(Camera.Parameters parameters,Camera camera){
		if(Build.VERSION.SDK_INT >= 8) 
			setDisplayRotation(camera,90);
		else{
			parameters.setRotation(90);
		}
	}
	
	private void setDisplayRotation(Camera camera,int rotate){
		try{
			// getMethod throws NoSuchMethodException rather than returning null; any failure is
			// printed and the display orientation stays as it was.
			Method setOrientation = camera.getClass().getMethod("setDisplayOrientation", new Class[]{int.class});
			if(setOrientation != null){
				setOrientation.invoke(camera, rotate);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void initHolder(){
		// The guard keeps the callback from being registered twice.
		if(holder == null){
			holder = getHolder();
			holder.addCallback(this);
			setKeepScreenOn(true);
			setFocusable(true);
		}
	}
	
	/*配置相机*/
	private void configureCamera(){
		//如果正在预览先停止
		if(previewing){
			camera.stopPreview();
		}
				
		if(camera != null){
			parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();//支持的预览大小
			int width = 0;
			int height = 0;
			// Keeps a size only if it is at least as wide and tall as the current pick. For
			// example, 640x480, 1280x720 and 960x960 in that order leave 1280x720. An empty list
			// leaves 0x0.
			if(sizes.size() > 0){
				//取最大的预览大小
				for(Camera.Size size : sizes){
				   if(size.width >= width && size.height >= height){
					   width = size.width;
					   height = size.height;
				    }
				}
			}
			parameters.setPreviewSize(width, height);
			//设置图片大小
			parameters.setPictureSize(width, height);
				
			//拍照方向设定，统一调整为竖屏
			parameters.setRotation(90);
			//设置拍照格式
			parameters.setPictureFormat(ImageFormat.JPEG);
				
			//对焦模式设定
			List<String> modes = parameters.getSupportedFocusModes();
			// Any focus in progress is cancelled before the new parameters are applied.
			camera.cancelAutoFocus();
				
			try{
				camera.setParameters(parameters);
			}catch(Exception e){
				// Printed, then applied again with the first supported focus mode; if the camera
				// still refuses, that is printed too and it keeps its own parameters.
				e.printStackTrace();
				parameters.setFocusMode(modes.get(0));
				try{
					camera.setParameters(parameters);
				}catch(Exception retryError){
					retryError.printStackTrace();
				}
			}
				
			applyRotation(parameters, camera);
				
			previewing = true;
		}
	}
	
	/**
	 * An 800x600 bitmap comes back rotated to 600x800; square or portrait bitmaps are returned as
	 * they are.
	 */
	public Bitmap rotateIfWide(Bitmap bitmap){
		if(bitmap.getWidth() > bitmap.getHeight())
			return rotateBitmap(bitmap,90);
		else{
			return bitmap;
		}
	}
	
	public void autoFocus(){
		if(camera != null)
			camera.autoFocus(null);
	}
	
	/*拍摄照片*/
	public void takePicture(){
		// The result goes to pictureCallback; no shutter or raw callback is used.
		camera.takePicture(null, null, pictureCallback);
	}
	
	public void onClick(View view){
	}
	
	private Camera.AutoFocusCallback autoFocusCallback;
	
	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event){
		// ACTION_DOWN is consumed by returning true, so the rest of the gesture comes here; each
		// new touch restarts focusing.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			camera.cancelAutoFocus();
			camera.autoFocus(autoFocusCallback);
		}else{
			return super.onTouchEvent(event);
		}
		
		return true;
	}
	
	public void setCameraFlash(boolean hasFlash){
		// Reads the camera's current parameters so only the flash mode changes.
		Camera.Parameters parameters = camera.getParameters();
		
		if(hasFlash)
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
		else{
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}
		
		camera.setParameters(parameters);
	}
	
	public void setCameraTakeFinishListener(PictureSavedListener listener){
		this.takeFinishListener = listener;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Focus is requested again whenever the surface's format or size changes.
		camera.autoFocus(new CameraAutoFocusCallback(this));
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() opens the first back-facing camera; the preview draws into this view's
			// holder field.
			camera = Camera.open();
			configureCamera();
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing frees the camera for others; the next surfaceCreated opens a new instance.
		camera.stopPreview();
		camera.release();//释放照相机
	}
	
}
