package unnamed;

import android.os.Handler;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

public final class FailureJsBridge {
    final DetailsActivity activity;

    public FailureJsBridge(DetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void clickonAndroidFaild() {
        Handler handler = activity.handler;
        Runnable r = new ShowDialogRunnable(this);
        handler.post(r);
    }
}
