/*
 * Turns the outcome of an HTTP check into a count of 0 or 1 on a DoctorInfo record. The count is
 * saved through the service's pressureLoader, keyed by the record's note, before control passes to
 * the base callback.
 */
package unnamed;

import com.telnotro.medicalapp.CheckService;

import org.json.JSONObject;

public class HealthCheckCallback extends HttpCallback {
    final CheckService checkService;
    private final DoctorInfo info;

    public HealthCheckCallback(CheckService checkService, DoctorInfo info) {
        this.checkService = checkService;
        this.info = info;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        info.setCount(0);
        checkService.pressureLoader.updateCount(checkService.context, info
                .getNote(), info.getCount());
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // A "type" of 1 stores count 1, and anything else stores 0.
            if (new JSONObject(content).getInt("type") == 1) {
                info.setCount(1);
                checkService.pressureLoader.updateCount(checkService.context, info
                        .getNote(), info.getCount());
            } else {
                info.setCount(0);
                checkService.pressureLoader.updateCount(checkService.context, info
                        .getNote(), info.getCount());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // On a parse error this calls this class's onFailure, which stores 0 and calls
            // super.onFailure. super.onSuccess below then runs as well, so the base callback
            // receives both outcomes.
            onFailure(exception, content);
        }
        super.onSuccess(statusCode, content);

    }
}
