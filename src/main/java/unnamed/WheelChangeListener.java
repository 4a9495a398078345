package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;
import com.telnotro.medicalapp.ui.details.UpLoadPicActivity;

/**
 * 时间滚轮监听
 */
public class WheelChangeListener implements OnWheelChangedListener
{

    private final WheelView wheelView;
    private final WheelView wheelView1;
    private final WheelView wheelView2;
    final UpLoadPicActivity activity;

    public WheelChangeListener(UpLoadPicActivity activity, WheelView wheelview, WheelView wheelview1, WheelView wheelview2)
    {
        this.activity = activity;
        wheelView = wheelview;
    	wheelView1 = wheelview1;
    	wheelView2 = wheelview2;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        activity.updateDate(wheelView,wheelView1,wheelView2);
    }



}
