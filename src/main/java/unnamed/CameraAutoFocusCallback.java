/*
 * Handles a camera auto-focus result: after a successful focus it cancels the auto-focus in
 * progress, and after a failure it does nothing.
 */
package unnamed;

import android.hardware.Camera;

import com.telnotro.medicalapp.tools.camera.CameraView;

/**
 * 相机自动聚焦监控
 *
 */

public class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final CameraView cameraView;

    public CameraAutoFocusCallback(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            camera.cancelAutoFocus();
        }
    }
}
