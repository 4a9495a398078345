/*
 * Runnable that clears the chat input's hint and scrolls the chat list to its end, using the
 * activity reached through the given TouchDelayListener.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

class ChatHintResetTask implements Runnable {
    final TouchDelayListener listener;

    ChatHintResetTask( TouchDelayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DoctorChatActivity.getChatInput(this.listener.activity).setHint(null);
        // Passing getCount() selects the position after the last row, which leaves the list at its
        // bottom.
        DoctorChatActivity.getChatListView(this.listener.activity).setSelection(DoctorChatActivity.getChatListView(this.listener.activity).getCount());
    }
}
