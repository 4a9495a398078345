/*
 * Turns the outcome of an HTTP check into a count of 0 or 1 on a ScheduleInfo record. The count is
 * saved through the service's singleLoader, keyed by the record's note, before control passes to
 * the base callback.
 */
package unnamed;

import com.telnotro.medicalapp.CheckService;

import org.json.JSONObject;

public class DeviceCheckCallback extends HttpCallback {
    final CheckService checkService;
    private final ScheduleInfo record;

    public DeviceCheckCallback(CheckService checkService, ScheduleInfo record) {
        this.checkService = checkService;
        this.record = record;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A transport failure always stores 0, so a failed request resets the saved count.
        record.setCount(0);
        checkService.singleLoader.updateCount(checkService.context, record
                .getNote(), record.getCount());
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // Only a "type" of exactly 1 stores 1, and any other integer stores 0. If the body is
            // not JSON or has no int "type", the exception is printed, nothing is saved, and
            // super.onSuccess still runs.
            if (new JSONObject(content).getInt("type") == 1) {
                record.setCount(1);
                checkService.singleLoader.updateCount(checkService.context, record
                        .getNote(), record.getCount());
            } else {
                record.setCount(0);
                checkService.singleLoader.updateCount(checkService.context, record
                        .getNote(), record.getCount());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onSuccess(statusCode, content);
    }
}
