/*
 * Single-method check over a MedicalRecord with a context, returning a boolean.
 */
package unnamed;

import android.content.Context;

public interface PermissionChecker {
    boolean check(Context context, MedicalRecord record);
}
