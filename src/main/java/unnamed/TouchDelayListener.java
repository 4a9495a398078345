/*
 * On every touch of its view it schedules a ChatHintResetTask 500 ms later and returns false, so
 * the touch still reaches the view's own handling.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.telnotro.medicalapp.ui.doctor.DoctorChatActivity;

public class TouchDelayListener
  implements View.OnTouchListener
{
  final DoctorChatActivity activity;

  public TouchDelayListener(DoctorChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    new Handler().postDelayed(new ChatHintResetTask(this), 500L);
    return false;
  }
}
