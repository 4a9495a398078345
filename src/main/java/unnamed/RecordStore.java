/*
 * Saves ServiceItem readings into _record_fat through MedicalDbHelper. insertRecord maps the
 * item's fields to columns, and updateUploadState rewrites the save flag of the row with a given
 * uuid.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data access for the "_record_fat" table. Each call opens and closes its own handle.
 */
public class RecordStore implements RecordWriter {

	@Override
	public boolean insertRecord(Context context, ServiceItem item) {
		ContentValues cv = new ContentValues();
		// Column names match the glucose table's: code goes to _s_time, count to _state_save and
		// note to _uuid.
		cv.put("_s_time", item.getCode());
		cv.put("_state_id", item.getId());
		cv.put("_state_name", item.getName());
		cv.put("_value_ganyou", item.getTg());
		cv.put("_value_danguchun", item.getTc());
		cv.put("_value_hight_danguchun", item.getHdl());
		cv.put("_value_low_danguchun", item.getLdl());
		cv.put("_state_save", item.getCount());
		cv.put("_uuid", item.getNote());
		SQLiteDatabase db = new MedicalDbHelper(context).getWritableDatabase();
		long rowId = db.insert("_record_fat", null, cv);
		db.close();
		// insert returns -1 on failure instead of throwing, so false means no row was written.
		return rowId != -1;
	}

	/**
	 * Sets the upload flag of the record with this uuid.
	 */
	@Override
	public boolean updateUploadState(Context context, String uuid, int count) {
		ContentValues cv = new ContentValues();
		cv.put("_state_save", count);
		SQLiteDatabase db = new MedicalDbHelper(context).getWritableDatabase();
		int rows = db.update("_record_fat", cv, "_uuid=?", new String[] { uuid });
		db.close();
		// This is false when no row has that uuid; if several rows match, all are updated.
		return rows > 0;
	}
}
