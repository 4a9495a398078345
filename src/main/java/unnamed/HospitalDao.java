package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotro.medicalapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads provinces, cities and hospitals from a bundled database. open must run before any list
 * method; until then, or when open fails, database is null and the lists are empty.
 */
public class HospitalDao {
	
	private static String DB_NAME = "com.telnotro.medicalapp.hospital.db";
	private SQLiteDatabase database;
	
	public List listCities(int provinceId) {
		
		List cities = new ArrayList();
		// The id is written as a quoted literal, e.g. provinceId 3 gives pid='3'.
		String sql = "select * from city where pid="+"'"+provinceId+"'";
		Cursor cursor = database == null ? null : database.rawQuery(sql, null);
		if ( cursor != null ) {
			while ( cursor.moveToNext() ) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String cityName = cursor.getString(cursor.getColumnIndex("city"));
				List hospitals = new ArrayList();
				// Each city starts with an empty hospital list. listHospitals loads hospitals
				// separately.
				City city = new City( id, cityName, hospitals );
				cities.add(city);
			}
			cursor.close();
		}
		
		
		return cities;
	}
	
	public void close() {
		if ( database != null ) {
			database.close();
		}
	}
	
	public void open(Context ctx) {
		database = copyAndOpenDatabase(ctx);
	}
	
	/**
	 * Copies the bundled hospital database from raw resources on first use and opens it.
	 */
	public SQLiteDatabase copyAndOpenDatabase(Context ctx) {
		try {
			String databaseName = "data/data/com.telnotro.medicalapp/databases/"+"/"+DB_NAME;
			File f = new File("data/data/com.telnotro.medicalapp/databases/");
			if ( !f.exists() ) {
				f.mkdirs();
			}
			File file = new File(databaseName);
			// Copies only when the file is absent, so an existing file is kept even if the bundled
			// resource differs.
			if ( !file.exists() ) {
				InputStream is = ctx.getResources().openRawResource(R.raw.hospital);
				FileOutputStream fos = new FileOutputStream(databaseName);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			database = SQLiteDatabase.openDatabase(databaseName, null, 2);
		} catch (Exception e) {
			// On failure the exception is printed, the file is deleted so that the next open copies
			// it again, and the current field value is returned, which is null if nothing was opened
			// before; the list methods then return empty lists.
			e.printStackTrace();
			new File("data/data/com.telnotro.medicalapp/databases/"+"/"+DB_NAME).delete();
		}
		return database;
	}

	public List listProvinces() {
		List provinces = new ArrayList();
		String sql = "select * from " + "province";
		Cursor cursor = database == null ? null : database.rawQuery(sql, null);
		if ( cursor != null ) {
			while ( cursor.moveToNext() ) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String provinceName = cursor.getString(cursor.getColumnIndex("province"));
				List cities = new ArrayList();
				// Each province starts with an empty city list.
				Province province = new Province( id, provinceName, cities );
				provinces.add(province);
			}
			cursor.close();
		}

		return provinces;
	}

	public List listHospitals(int cityId) {
		
		List list = new ArrayList();
		
		String sql = "select * from hospital where city_id="+"'"+cityId+"'";
		Cursor cursor = database == null ? null : database.rawQuery(sql, null);
		if ( cursor != null ) {
			while ( cursor.moveToNext() ) {
				String hospitalName = cursor.getString(cursor.getColumnIndex("hospital_name"));
				Hospital hospital = new Hospital(hospitalName);
				list.add(hospital);
			}
			cursor.close();
		}
		
		return list;
	}
	
}
