package unnamed;

import com.telnotro.medicalapp.ui.account.LoginActivity;

/**
 * Adds no behaviour; both callbacks only pass through to HttpCallback.
 */
public class LoginBaseHandler extends HttpCallback {
    final LoginActivity activity;

    public LoginBaseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
    }

    @Override
    public void onFailure(Throwable arg0, String str) {
        super.onFailure(arg0, str);
    }
}
