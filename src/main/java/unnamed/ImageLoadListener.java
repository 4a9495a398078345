package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
    void onLoadingCancelled(String s, View view);

    void onLoadingComplete(String s, View view, Bitmap bitmap);

    void onLoadingFailed(String s, View view,
                         LoadFailReason loadfailreason);

    void onLoadingStarted(String s, View view);
}
