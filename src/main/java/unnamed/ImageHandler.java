/*
 * Runs on the looper of the thread that created it and copies a prepared bitmap into a view of
 * DoctorCardView. Message 0 sets photoView from bitmapLeft, and message 1 sets sampleImageView
 * from bitmapRight; either is skipped when the view or the bitmap is null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
    final DoctorCardView owner;

    ImageHandler(DoctorCardView view) {
        owner = view;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            if (owner.photoView != null && owner.bitmapLeft != null) {
                owner.photoView.setImageBitmap(owner.bitmapLeft);
            }
        } else if (message.what == 1) {
            if (owner.sampleImageView != null && owner.bitmapRight != null) {
                owner.sampleImageView.setImageBitmap(owner.bitmapRight);
            }
        }
    }
}
