/*
 * Init callback for the speech engine on the chat screen; it ignores the returned code, so init
 * failures are not reported here.
 */
package unnamed;

import com.iflytek.cloud.InitListener;
import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class VoiceInitListener
  implements InitListener
{
  final DoctorChatActivity activity;

  public VoiceInitListener(DoctorChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onInit(int code)
  {
  }
}
