/*
 * Maps DoctorInfo fields onto _record_pressure columns for insert, and maps them back in read.
 * listDoctors filters by period and month prefix, loadDoctor picks any one record whose upload
 * flag is 0, and updateCount sets that flag by uuid.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the "_record_pressure" table. Each call opens and closes its own handle.
 */
public class DoctorRepositoryImpl implements DoctorRepository {

	@Override
	public boolean insertRecord(Context context, DoctorInfo info) throws InterruptedException {
		ContentValues cv = new ContentValues();
		cv.put("_s_time", info.getCode());
		cv.put("_state_id", info.getId());
		cv.put("_state_name", info.getName());
		cv.put("_value_hight", info.getSystolic());
		cv.put("_value_low", info.getDiastolic());
		cv.put("_state_save", info.getCount());
		cv.put("_uuid", info.getNote());
		SQLiteDatabase db = new MedicalDbHelper(context).getWritableDatabase();
		long rowId = db.insert("_record_pressure", null, cv);
		db.close();
		// SQLiteDatabase.insert returns -1 on failure, so any other row id counts as success.
		return rowId != -1;
	}

	/**
	 * Records of one period in one month ("yyyy-MM").
	 */
	@Override
	public List listDoctors(Context context, int state, String month) {
		List list = new ArrayList();
		SQLiteDatabase db = new MedicalDbHelper(context).getReadableDatabase();
		// Appending "%" to month matches every _s_time that begins with it, so a "yyyy-MM" value
		// selects every day of that month. Both values are passed as bound arguments.
		Cursor cursor = db.rawQuery("select * from _record_pressure where _state_id=? and _s_time like ?",
				new String[] { String.valueOf(state), month + "%" });
		while (cursor.moveToNext()) {
			list.add(read(cursor));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * One record not yet uploaded (_state_save=0), or null.
	 */
	@Override
	public DoctorInfo loadDoctor(Context context) {
		SQLiteDatabase db = new MedicalDbHelper(context).getReadableDatabase();
		// There is no order by clause, so which pending row comes back is left to SQLite.
		Cursor cursor = db.rawQuery("select * from _record_pressure where _state_save=0 limit 1", null);
		DoctorInfo info = cursor.moveToFirst() ? read(cursor) : null;
		cursor.close();
		db.close();
		return info;
	}

	/**
	 * Sets the upload flag of the record with this uuid.
	 */
	@Override
	public boolean updateCount(Context context, String uuid, int count) {
		ContentValues cv = new ContentValues();
		cv.put("_state_save", count);
		SQLiteDatabase db = new MedicalDbHelper(context).getWritableDatabase();
		// Returns true when at least one row matched the uuid; an unknown uuid gives false.
		int rows = db.update("_record_pressure", cv, "_uuid=?", new String[] { uuid });
		db.close();
		return rows > 0;
	}

	private DoctorInfo read(Cursor c) {
		// Columns are looked up by name, so reading does not depend on the column order that
		// select * returns.
		return new DoctorInfo(c.getInt(c.getColumnIndex("_state_id")),
				c.getString(c.getColumnIndex("_state_name")),
				c.getString(c.getColumnIndex("_s_time")),
				c.getFloat(c.getColumnIndex("_value_hight")),
				c.getFloat(c.getColumnIndex("_value_low")),
				c.getInt(c.getColumnIndex("_state_save")),
				c.getString(c.getColumnIndex("_uuid")));
	}
}
