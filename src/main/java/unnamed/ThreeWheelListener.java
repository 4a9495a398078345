/*
 * Forwards any change on the wheel it listens to into activity.updateDayWheel, passing the three
 * wheels held since construction, so that the day wheel can be rebuilt from all three.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;

public class ThreeWheelListener implements OnWheelChangedListener {
    private final WheelView firstWheel;
    private final WheelView thirdWheel;
    private final WheelView secondWheel;
    final BloodFatHealthActivity activity;

    public ThreeWheelListener(BloodFatHealthActivity activity, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel) {
        this.activity = activity;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
        this.thirdWheel = thirdWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The changed wheel and both positions are ignored, so this behaves the same whichever of
        // the three wheels it is attached to.
        this.activity.updateDayWheel(this.firstWheel, this.secondWheel, this.thirdWheel);
    }
}
