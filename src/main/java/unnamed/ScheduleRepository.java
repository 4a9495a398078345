/*
 * Storage contract for ScheduleInfo readings: insert, list by slot and month, fetch one reading
 * not yet uploaded, and set the upload flag by uuid.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * 血糖记录的本地存储
 */
public interface ScheduleRepository {
	boolean insertRecord(Context context, ScheduleInfo info) throws InterruptedException;

	List listSchedules(Context context, int state, String month);

	ScheduleInfo loadSchedule(Context context);

	boolean updateCount(Context context, String uuid, int count);
}
