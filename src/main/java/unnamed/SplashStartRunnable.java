/*
 * Runnable that calls SplashActivity.proceedFromSplash for the held activity when it runs.
 */
package unnamed;

import com.telnotro.medicalapp.ui.SplashActivity;

public class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.proceedFromSplash(activity);
    }
}
