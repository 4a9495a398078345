/*
 * PermissionChecker whose check inserts the record as a photo through a new PhotoDao and returns
 * that insert's boolean result.
 */
package unnamed;

import android.content.Context;

public class SyncChecker implements PermissionChecker {
    public SyncChecker() {
    }

    @Override
    public boolean check(Context context, MedicalRecord record) {
        return new PhotoDao(context)
                .insertPhoto(record);
    }
}
