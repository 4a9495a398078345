/*
 * No-op ImageLoadListener whose callbacks do nothing, so a subclass can override only the outcomes
 * it needs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class SimpleLoadListener implements ImageLoadListener {

    public SimpleLoadListener() {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
