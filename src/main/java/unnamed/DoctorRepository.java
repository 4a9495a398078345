/*
 * Operations on stored blood-pressure records, each taking a Context; insertRecord may throw
 * InterruptedException.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * 血压记录的本地存储
 */
public interface DoctorRepository {
	boolean insertRecord(Context context, DoctorInfo info) throws InterruptedException;

	List listDoctors(Context context, int state, String month);

	DoctorInfo loadDoctor(Context context);

	boolean updateCount(Context context, String uuid, int count);
}
