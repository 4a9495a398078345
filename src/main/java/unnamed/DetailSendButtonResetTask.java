/*
 * Runnable that puts the DoctorDetail apply button into its pending-review state. It shows the
 * text 正在审核中 ("under review"), switches the background and text color, and stops the button taking
 * clicks.
 */
package unnamed;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.doctor.DoctorDetail;

public class DetailSendButtonResetTask implements Runnable {
    final DoctorDetail detail;

    public DetailSendButtonResetTask(DoctorDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        this.detail.applyButton.setText("正在审核中");
        this.detail.applyButton.setBackgroundResource(R.drawable.serevring);
        this.detail.applyButton.setTextColor(this.detail.applyButton.getResources().getColor(R.color.doctortextcolor));
        this.detail.applyButton.setClickable(false);
    }
}
