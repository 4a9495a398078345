/*
 * Swaps the update button's background to the pressed drawable on touch down and back to the
 * normal one on touch up, giving visible press feedback.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.account.MoreActivity;

public class MoreTouchListener implements View.OnTouchListener {
    final MoreActivity activity;

    public MoreTouchListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.btn_update.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.et_bg_p));
        }
        if(event.getAction() == MotionEvent.ACTION_UP ){
            activity.btn_update.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.et_bg));
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
