/*
 * Click handler that adds the typed text to the local message list as an outgoing item, shows the
 * list and then makes the request through the activity. Empty input only shows a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class ChatSendClickListener implements View.OnClickListener {
    final DoctorChatActivity activity;

    public ChatSendClickListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one
        // stops the send here.
        if (TextUtils.isEmpty(DoctorChatActivity.getInputText(this.activity))) {
            this.activity.showToast("信息不能为空");
            return;
        }
        DoctorChatActivity.getChatListView(this.activity).setVisibility(View.VISIBLE);
        this.activity.emptyChatLayout.setVisibility(View.GONE);
        this.activity.httpErrorLayout.setVisibility(View.GONE);
        MedicineItem info = new MedicineItem();
        // Count 2 is the message type, the same value ChatHistoryCallback copies from a history
        // entry's type field.
        info.setCount(2);
        info.setMedicineCode("");
        info.setLabel(DoctorChatActivity.getChatInput(this.activity).getText().toString());
        info.setStyle(this.activity.getCurrentTime());
        // The item is appended at the end, while history entries are inserted at the front.
        DoctorChatActivity.getMessageList(this.activity).add(info);
        DoctorChatActivity.getChatAdapter(this.activity).setMessages(DoctorChatActivity.getMessageList(this.activity));
        // The item is already in the adapter before the request is made, so the message shows
        // before any reply arrives.
        this.activity.requestChatMessages(ApiConfig.url10901, null, 2);
        DoctorChatActivity.getChatListView(this.activity).setSelection(DoctorChatActivity.getChatListView(this.activity).getCount());
        // The input is cleared last because the label above reads its text.
        DoctorChatActivity.getChatInput(this.activity).setText("");
    }
}
