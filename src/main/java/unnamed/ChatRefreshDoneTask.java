/*
 * Runnable posted by ChatHistoryCallback after a reply is handled; it asks DoctorChatActivity to
 * stop the refresh for the callback's activity.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

class ChatRefreshDoneTask implements Runnable {
    final ChatHistoryCallback callback;

    ChatRefreshDoneTask( ChatHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DoctorChatActivity.stopRefreshFor(this.callback.activity);
    }
}
