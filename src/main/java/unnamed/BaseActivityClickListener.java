package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.BaseActivity;

public class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the attached view goes to onHeaderBack, which closes the activity by default.
        activity.onHeaderBack();
    }
}
