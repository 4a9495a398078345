/*
 * Reads and writes reminder rows of the _mind table through a MedicalDbHelper, turning each row
 * into a MindRecord. The list, insert, update and delete methods each get a database from the
 * helper for that call and close it before returning, so no connection is held between calls.
 * Writes report success as a boolean and print any exception instead of throwing it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MindDao {
	
	MedicalDbHelper dbHelper;
	public MindDao(Context ctx) {
		dbHelper = new MedicalDbHelper(ctx);
	}
	
	/**
	 * Returns one MindRecord per row in the order the query yields them, with _index passed as the
	 * record's code argument; an empty table gives an empty list.
	 */
	public List listMinds() {
		
		List minds = new ArrayList();
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "+"_mind", null);
		if ( cursor != null ) {
			for ( ; cursor.moveToNext() ; ) {
				String time = cursor.getString(cursor.getColumnIndex("_time"));
				String name = cursor.getString(cursor.getColumnIndex("_name")); 
				int alarmId = cursor.getInt(cursor.getColumnIndex("_id"));
				int code = cursor.getInt(cursor.getColumnIndex("_index"));
				int control = cursor.getInt(cursor.getColumnIndex("_control"));
				String medicineId = cursor.getString(cursor.getColumnIndex("_medicineid"));
				String medicineStyle = cursor.getString(cursor.getColumnIndex("_medicinestyle"));
				MindRecord mind = new MindRecord(alarmId, code, time, name, control, medicineId, medicineStyle);
				minds.add(mind);
			}
			cursor.close();
		}
		db.close();
		return minds;	
	}
	
	/**
	 * alarmId is concatenated into the SQL; the method returns true whenever the statement runs,
	 * even if no row had that _id.
	 */
	public boolean deleteMind(int alarmId) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String deleteSql = "DELETE FROM _mind WHERE _id=" + alarmId;
			db.execSQL(deleteSql);
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Updates only time and control on the row whose _id equals id. When no row matches, nothing
	 * changes and the method still returns true.
	 */
	public boolean updateControl(int id, MindRecord mindRecord) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_time", mindRecord.getTime());
			cv.put("_control", mindRecord.getControl());
			db.update("_mind", cv, "_id=?", new String[] { String.valueOf(id) });
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Writes name, index, time, control and the two medicine fields; _id is not set here, so the
	 * row gets whatever id the table assigns.
	 */
	public boolean insertMind(MindRecord mind) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_name", mind.getName());
			cv.put("_index",mind.getIndex());
			cv.put("_time", mind.getTime());
			cv.put("_control", mind.getControl());
			cv.put("_medicineid", mind.getMedicineId());
			cv.put("_medicinestyle", mind.getMedicineStyle());
			
			db.insert("_mind", "", cv);
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Lists reminders with one entry per name; an entry is on (control 0) if any row of that name is.
	 */
	public List listDistinctMinds() {
		List data = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "+"_mind", null);
		if ( cursor != null ) {
			for ( ; cursor.moveToNext() ; ) {
				String time = cursor.getString(cursor.getColumnIndex("_time"));
				String name = cursor.getString(cursor.getColumnIndex("_name")); 
				int alarmId = cursor.getInt(cursor.getColumnIndex("_id"));
				int code = cursor.getInt(cursor.getColumnIndex("_index"));
				int control = cursor.getInt(cursor.getColumnIndex("_control"));
				String medicineId = cursor.getString(cursor.getColumnIndex("_medicineid"));
				String medicineStyle = cursor.getString(cursor.getColumnIndex("_medicinestyle"));
				// The first row always starts the list, since there is nothing yet to compare its
				// name with.
				if ( data.isEmpty() ) {
					MindRecord mind = new MindRecord(alarmId, code, time, name, control, medicineId, medicineStyle);
					data.add(mind);	
				} else {
					boolean addabled = false;
					// Merges by name: a later row with a known name only lowers that entry's
					// control to 0, keeping the id, time and medicine fields of the first row
					// seen. For example rows (3, A, control 1), (4, B, 1), (5, A, 0) give A with
					// id 3 and control 0, then B with id 4 and control 1.
					for ( int i = 0 ; i < data.size() ; i++ ) {
						if ( ((MindRecord)data.get(i)).getName().equals(name) ) {
							if ( control == 0 ) {
								((MindRecord)data.get(i)).setControl(0);
							}
							addabled = true;
						}
					}
					// No entry had this name, so the row becomes a new entry at the end.
					if ( addabled == false ) {
						MindRecord mind = new MindRecord(alarmId, code, time, name, control, medicineId, medicineStyle);
						data.add(mind);	
					}
				}
			}
			cursor.close();
		}
		db.close();
		return data;
	}
	
	
	/**
	 * Returns true when a row with _id equal to id exists. Any exception returns false.
	 */
	public boolean existsMind(int id, MindRecord mind) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String existSql = "select * from "+"_mind"+" where _id=?";
			Cursor cursor = db.rawQuery(existSql, new String[] { String.valueOf(id) });
			if ( cursor.getCount() == 0 ) {
				return false;
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
