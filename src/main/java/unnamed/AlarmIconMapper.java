/*
 * Turns an alarm type code into a drawable resource id: 0 and 1 pick two alarm-clock images, and
 * any other code returns 0.
 */
package unnamed;

import com.telnotro.medicalapp.R;

public class AlarmIconMapper {
    public static int getIconRes(int alarmType) {
        int iconRes = 0;
        switch (alarmType) {
            case 0:
                iconRes = R.drawable.alarmclock_light;
                break;
            case 1:
                iconRes = R.drawable.alarmclock;
                break;
        }
        return iconRes;
    }
}
