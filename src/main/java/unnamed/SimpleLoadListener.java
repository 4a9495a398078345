package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class SimpleLoadListener implements ImageLoadListener {

    public SimpleLoadListener() {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    }

    @Override
    public void onLoadingFailed(String s, View view,
                                FailReason loadfailreason) {
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }
}
