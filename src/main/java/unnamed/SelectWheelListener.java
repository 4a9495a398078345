/*
 * Keeps activity.selectedRecord in step with a wheel by taking the records entry at the new wheel
 * position. The records list must follow the wheel's order. SaveClickListener reads this selection
 * when saving.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;

public class SelectWheelListener implements OnWheelChangedListener {
    final BloodFatHealthActivity activity;

    public SelectWheelListener(BloodFatHealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.activity.selectedRecord = (ServiceItem) this.activity.records.get(newValue);
    }
}
