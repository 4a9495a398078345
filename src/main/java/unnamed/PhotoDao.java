/*
 * Stores photo rows in the _detail_photo table and reads them back as ItemDetail objects for
 * display. A photo is inserted from a MedicalRecord, later marked uploaded by its path, and
 * removed by picId; findPicIdsByPath turns paths into those ids for deletePhotos. Each method gets
 * its own database from the MedicalDbHelper and closes it before a normal return.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PhotoDao {

	MedicalDbHelper dbHelper;

	public PhotoDao(Context ctx) {
		dbHelper = new MedicalDbHelper(ctx);
	}

	/**
	 * Writes the six values the photo constructor of MedicalRecord sets; returns false and prints
	 * the exception if the write fails.
	 */
	public boolean insertPhoto(MedicalRecord photo) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_name", photo.getName());
			cv.put("_picid", photo.getPicId());
			cv.put("_time", photo.getTime());
			cv.put("_upload_state",	photo.getUploadState());
			cv.put("_path", photo.getPath());
			cv.put("_hospital", photo.getHospital());
			db.insert("_detail_photo", "", cv);
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public List getAllPhotos() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List itemArray = new ArrayList();
		Cursor cursor = db
				.rawQuery("select * from " + "_detail_photo", null);
		if (cursor != null) {
			// Column to field mapping: _picid to level, _path to code, _name to name,
			// _upload_state to count, _hospital to description and _time to label.
			for (; cursor.moveToNext();) {
				ItemDetail item = new ItemDetail();
				item.setLevel(cursor.getInt(cursor.getColumnIndex("_picid")));
				item.setCode(cursor.getString(cursor.getColumnIndex("_path")));
				item.setName(cursor.getString(cursor.getColumnIndex("_name")));
				item.setCount(cursor.getInt(cursor.getColumnIndex("_upload_state")));
				item.setDescription(cursor.getString(cursor.getColumnIndex("_hospital")));
				item.setLabel(cursor.getString(cursor.getColumnIndex("_time")));
				itemArray.add(item);
			}
			cursor.close();
		}
		db.close();
		return itemArray;
	}

	/**
	 * Sets _upload_state to 1 and stores picId on every row with this path; returns true even when
	 * no row matches.
	 */
	public boolean markUploaded(String path, int picId) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_upload_state", "1");
			cv.put("_picid", picId);
			db.update("_detail_photo", cv, "_path=?", new String[] { path });
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean deletePhotos(List picIds) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Runs one delete per id, concatenating the id into the SQL; an exception stops at
			// that id, leaving earlier deletes done, and returns false.
			for (int i = 0; i < picIds.size(); i++) {
				String sql = "delete from _detail_photo where _picid="
						+ picIds.get(i);
				db.execSQL(sql);
			}

			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns picIds as strings, in path order; a path matching several rows adds one id per row,
	 * and an unknown path adds none.
	 */
	public List findPicIdsByPath(List paths) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List ids = new ArrayList();
		for (int i = 0; i < paths.size(); i++) {
			Cursor cursor = db
					.rawQuery("select * from _detail_photo where _path=?",
							new String[] { String.valueOf(paths.get(i)) });
			if (cursor != null) {
				for (; cursor.moveToNext();) {
					ids.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("_picid"))));
				}
				cursor.close();
			}
		}
		db.close();

		return ids;
	}

	/**
	 * Uses the same field mapping as getAllPhotos, limited to rows whose upload state is 1.
	 */
	public List listUploadedPhotos() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List itemArray = new ArrayList();
		Cursor cursor = db.rawQuery("select * from " + "_detail_photo"
				+ " where _upload_state=" + "1", null);
		if (cursor != null) {
			for (; cursor.moveToNext();) {
				ItemDetail item = new ItemDetail();
				item.setLevel(cursor.getInt(cursor.getColumnIndex("_picid")));
				item.setCode(cursor.getString(cursor.getColumnIndex("_path")));
				item.setName(cursor.getString(cursor.getColumnIndex("_name")));
				item.setCount(cursor.getInt(cursor.getColumnIndex("_upload_state")));
				item.setDescription(cursor.getString(cursor.getColumnIndex("_hospital")));
				item.setLabel(cursor.getString(cursor.getColumnIndex("_time")));
				itemArray.add(item);
			}
			cursor.close();
		}
		db.close();
		return itemArray;
	}
}
