package unnamed;

import android.os.Handler;

import com.telnotro.medicalapp.ui.details.DetailsActivity;

final public class SubmitJsBridge {
    final DetailsActivity activity;

    public SubmitJsBridge(DetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void clickonAndroidSubmit() {
        Handler handler = activity.handler;
        Runnable r = new SubmitRunnable(this);
        handler.post(r);
    }
}
