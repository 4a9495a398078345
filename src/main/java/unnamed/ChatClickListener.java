/*
 * Click handler that forwards every tap on its view to the chat screen's voice input, whichever
 * view was tapped.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class ChatClickListener
  implements View.OnClickListener
{
  final DoctorChatActivity activity;

  public ChatClickListener(DoctorChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.startVoiceInput();
  }
}
