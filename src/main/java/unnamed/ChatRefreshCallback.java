/*
 * Refresh and load-more callback for the doctor chat list. Both paths set the activity's
 * last-message id and then request messages from the same endpoint, with the offset and the mode
 * flag passed as the last argument telling them apart.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class ChatRefreshCallback
  implements ListLoadCallback
{
  final DoctorChatActivity activity;

  public ChatRefreshCallback(DoctorChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh()
  {
    // The current message count becomes the offset, e.g. 20 loaded messages gives "20".
    DoctorChatActivity.setLastMessageId(this.activity,DoctorChatActivity.getMessageList(this.activity).size()+"");
    this.activity.requestChatMessages(ApiConfig.url10904, DoctorChatActivity.getLastMessageId(this.activity), 1);
  }

  @Override
  public void onLoadMore()
  {
    // Loaded messages are cleared before the offset goes back to "0", so loading starts from the
    // beginning with an empty list.
    DoctorChatActivity.getMessageList(this.activity).clear();
    DoctorChatActivity.setLastMessageId(this.activity,"0");
    this.activity.requestChatMessages(ApiConfig.url10904, DoctorChatActivity.getLastMessageId(this.activity), 0);
  }
}
