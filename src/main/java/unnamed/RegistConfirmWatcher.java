/*
 * Copies the confirm field into RegistActivity.confirm_password after every edit, so the activity
 * holds the current text without reading the view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnotro.medicalapp.ui.account.RegistActivity;

/**
 * 输入时记下确认密码，供 validateInput 检查
 */
public class RegistConfirmWatcher implements TextWatcher {
	final RegistActivity activity;

	public RegistConfirmWatcher(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// The Editable is turned into a String here, so later typing doesn't change the stored
		// value.
		activity.confirm_password = s.toString();
	}
}
