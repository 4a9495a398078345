/*
 * When run, resizes the activity's bottom bar to the given width and to the height left after
 * subtracting the width, e.g. 1080 by 1920 gives a 1080 by 840 bar. It does nothing while the bar
 * is null.
 */
package unnamed;

import android.view.ViewGroup;

import com.telnotro.medicalapp.ui.details.DetailCameraActivity;

public class ResizeViewRunnable implements Runnable {
	final DetailCameraActivity activity;
	private final int width;
	private final int height;
	public ResizeViewRunnable(DetailCameraActivity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}
	@Override
	public void run() {
		if (DetailCameraActivity.getBottomBar(activity) != null) {
			ViewGroup.LayoutParams params = DetailCameraActivity.getBottomBar(activity).getLayoutParams();
			params.width = width;
			params.height = height - width;
			DetailCameraActivity.getBottomBar(activity).setLayoutParams(params);
		}

	}
}
