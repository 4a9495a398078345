/*
 * Copies the edit box's full text into DoctorChatActivity after every change, so the activity
 * always holds the latest input.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

/**
 * 记下输入框的内容，发送时据此判断是否为空
 */
public class ChatTextWatcher implements TextWatcher {
    final DoctorChatActivity activity;

    public ChatTextWatcher(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This also runs when the field is cleared, so the stored value becomes an empty string
        // rather than keeping old text.
        DoctorChatActivity.setInputText(this.activity, s.toString());
    }
}
