/*
 * Loads the services a doctor offers to a user. onChoice clears the doctor's three service lists
 * and then issues one GET, whose ServiceCallback receives that same PhotoGroup to refill them. The
 * lists stay empty until the reply arrives. isChoiceValid reads only the current lists, and
 * isBeforeDeadline compares the clock with a date string.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorServiceLoader extends ChoiceHandler {

    public String url = ApiConfig.url11004;

    /**
     * The check is inclusive: it is true when the current time is at or before the parsed end
     * time. The string must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
     * zone.
     */
    boolean isBeforeDeadline(String endDateStr) {
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = null;
        try {
            endDate = dateFormat.parse(endDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return now <= endDate.getTime();
    }

    @Override
    public void onChoice(String userId, PhotoGroup doctor) {
        loadDoctorServices(doctor, userId);
    }

    public void loadDoctorServices(PhotoGroup doctor, String userId) {
        // 清空医生的服务列表
        doctor.getServices().clear();
        doctor.getPatientServices().clear();
        doctor.getPaidServices().clear();

        // 准备请求参数
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("doctorInfoId", doctor.getId());

        HttpHelper.getWithUid(url, params, new ServiceCallback(this, doctor), null);
    }

    /**
     * True once any getServices entry is uploaded. An empty list gives false.
     */
    @Override
    public boolean isChoiceValid(PhotoGroup doctor) {
        boolean found = false;
        for (int i = 0; i < doctor.getServices().size(); i++) {
            if (doctor.getServices().get(i).isUploaded()) {
                found = true;
                break;
            }
        }
        return found;
    }
}
