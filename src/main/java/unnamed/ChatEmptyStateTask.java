/*
 * Runnable that ChatHistoryCallback posts when the first page of chat history comes back empty. It
 * hides the chat list and the error layout, shows the empty-chat layout and turns off
 * pull-to-refresh.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

class ChatEmptyStateTask implements Runnable {
    final ChatHistoryCallback callback;

    ChatEmptyStateTask( ChatHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DoctorChatActivity.getChatListView(this.callback.activity).setPullRefreshEnable(false);
        DoctorChatActivity.getChatListView(this.callback.activity).setVisibility(View.GONE);
        this.callback.activity.emptyChatLayout.setVisibility(View.VISIBLE);
        this.callback.activity.httpErrorLayout.setVisibility(View.GONE);
    }
}
