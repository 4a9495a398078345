/*
 * Passes success and failure straight to HttpCallback's own handling without touching the
 * activity; the stored LoginActivity is not read here.
 */
package unnamed;

import com.telnotro.medicalapp.ui.account.LoginActivity;

public class LoginBaseHandler extends HttpCallback {
    final LoginActivity activity;

    public LoginBaseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
