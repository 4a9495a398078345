package unnamed;

import com.telnotro.medicalapp.CheckService;

import org.json.JSONObject;

public class DeviceCheckCallback extends HttpCallback {
    final CheckService checkService;
    private final ScheduleInfo service;

    public DeviceCheckCallback(CheckService checkService, ScheduleInfo service) {
        this.checkService = checkService;
        this.service = service;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        service.setCount(0);
        checkService.singleLoader.updateCount(checkService.context, service
                .getNote(), service.getCount());
        super.onFailure(throwable, s);
    }

    @Override
    public void onSuccess(int i, String s) {
        try {
            if (new JSONObject(s).getInt("type") == 1) {
                service.setCount(1);
                checkService.singleLoader.updateCount(checkService.context, service
                        .getNote(), service.getCount());
            } else {
                service.setCount(0);
                checkService.singleLoader.updateCount(checkService.context, service
                        .getNote(), service.getCount());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onSuccess(i, s);
    }
}
