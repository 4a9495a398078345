/*
 * Handles the HTTP result of uploading a blood fat record. It turns the reply into an upload flag
 * on the ServiceItem: count 1 when the JSON field type equals 1, and 0 for any other type or on
 * failure. It stores that flag in recordStore, keyed by the item's note, and then passes the
 * result on to the parent callback.
 */
package unnamed;

import com.telnotro.medicalapp.ui.record.BloodFatHealthActivity;

import org.json.JSONObject;

public class SaveCallback extends HttpCallback {
    private final ServiceItem item;
    final BloodFatHealthActivity activity;

    public SaveCallback(BloodFatHealthActivity activity, ServiceItem record) {
        this.activity = activity;
        this.item = record;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws when the reply has no usable type field, and a reply that is not JSON
            // throws in the constructor. Both cases skip the store update and leave the flag as it
            // was, yet super.onSuccess still runs.
            if (json.getInt("type") == 1) {
                this.item.setCount(1);
                this.activity.recordStore.updateUploadState(this.activity, this.item.getNote(), this.item.getCount());
            } else {
                this.item.setCount(0);
                this.activity.recordStore.updateUploadState(this.activity, this.item.getNote(), this.item.getCount());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onSuccess(statusCode, response);
    }

    @Override
    public void onFailure(Throwable exception, String response) {
        // A failed request always records count 0 before the parent handles the failure.
        this.item.setCount(0);
        this.activity.recordStore.updateUploadState(this.activity, this.item.getNote(), this.item.getCount());
        super.onFailure(exception, response);
    }
}
