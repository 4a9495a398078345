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
    public void onFailure(Throwable error, String content) {
        service.setCount(0);
        checkService.singleLoader.updateCount(checkService.context, service
                .getNote(), service.getCount());
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            if (new JSONObject(content).getInt("type") == 1) {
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
        super.onSuccess(statusCode, content);
    }
}
