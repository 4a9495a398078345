/*
 * Listener for the three date wheels: a change on any wheel makes the upload activity recompute
 * the date from all three. The wheels are fixed at construction, and the wheel and values passed
 * to onChanged are ignored.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

/**
 * 时间滚轮监听
 */
public class WheelChangeListener implements OnWheelChangedListener
{

    private final WheelView firstWheel;
    private final WheelView secondWheel;
    private final WheelView thirdWheel;
    final UpLoadPicActivity activity;

    public WheelChangeListener(UpLoadPicActivity activity, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel)
    {
        this.activity = activity;
        this.firstWheel = firstWheel;
    	this.secondWheel = secondWheel;
    	this.thirdWheel = thirdWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // Reading all three wheels rather than newValue keeps the date consistent when only one of
        // them moved.
        activity.updateDate(firstWheel,secondWheel,thirdWheel);
    }



}
