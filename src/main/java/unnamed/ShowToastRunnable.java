/*
 * Sets the message on the chat screen's single Toast and shows it, so repeated messages share one
 * Toast object.
 */
package unnamed;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class ShowToastRunnable
  implements Runnable
{
  final DoctorChatActivity activity;
  private final String message;

  public ShowToastRunnable(DoctorChatActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run()
  {
    DoctorChatActivity.getToast(this.activity).setText(this.message);
    DoctorChatActivity.getToast(this.activity).show();
  }
}
