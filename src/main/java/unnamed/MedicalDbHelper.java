/*
 * Creates the app's local SQLite schema through SQLiteOpenHelper: five tables, for glucose,
 * pressure and fat readings, _mind entries and detail photos. Each table has an integer
 * autoincrement _id key plus text and numeric columns. SQLiteOpenHelper calls onCreate only when
 * the database file does not yet exist, and DB_VERSION is the version handed to it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedicalDbHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the stored version, and a higher value calls onUpgrade,
     * which here changes nothing. onCreate does not run again for an existing database, so a table
     * or column added to onCreate appears only in newly created databases.
     */
    static int DB_VERSION = 1;
    public MedicalDbHelper(Context context) {
        super(context, "com.telnotro.medicalapp.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Square brackets quote identifiers in SQLite, which also lets each table name follow
        // EXISTS without a space.
        String sql_glucose_table = "CREATE TABLE IF NOT EXISTS"
                + "[_record_glucose]"
                + "("
                + "[_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ","
                + "[_s_time] varchar(50)"
                + ","
                + "[_state_id] integer"
                + ","
                + "[_state_name] varchar(50)"
                + ","
                + "[_value] real"
                + ","
                + "[_state_save] integer"
                + ","
                + "[_uuid] varchar(50)"
                + ")";

        // IF NOT EXISTS makes each statement a no-op when its table already exists.
        db.execSQL(sql_glucose_table);
        // The pressure table matches the glucose one, except that the single _value is split into
        // _value_hight and _value_low.
        String sql_pressure_table = "CREATE TABLE IF NOT EXISTS"
                + "[_record_pressure]"
                + "("
                + "[_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ","
                + "[_s_time] varchar(50)"
                + ","
                + "[_state_id] integer"
                + ","
                + "[_state_name] varchar(50)"
                + ","
                + "[_value_hight] real"
                + ","
                + "[_value_low] real"
                + ","
                + "[_state_save] integer"
                + ","
                + "[_uuid] varchar(50)"
                + ")";
        db.execSQL(sql_pressure_table);
        // The fat table holds four real values in place of one.
        String sql_fat_table = "CREATE TABLE IF NOT EXISTS"
                + "[_record_fat]"
                + "("
                + "[_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ","
                + "[_s_time] varchar(50)"
                + ","
                + "[_state_id] integer"
                + ","
                + "[_state_name] varchar(50)"
                + ","
                + "[_value_ganyou] real"
                + ","
                + "[_value_danguchun] real"
                + ","
                + "[_value_hight_danguchun] real"
                + ","
                + "[_value_low_danguchun] real"
                + ","
                + "[_state_save] integer"
                + ","
                + "[_uuid] varchar(50)"
                + ")";
        db.execSQL(sql_fat_table);
        // Unlike the three record tables, _mind and _detail_photo use _time instead of _s_time and
        // have no _state_save or _uuid columns.
        String sql_mind_table = "CREATE TABLE IF NOT EXISTS"
                + "[_mind]"
                + "("
                + "[_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ","
                + "[_time] varchar(50)"
                + ","
                + "[_index] integer"
                + ","
                + "[_name] varchar(50)"
                + ","
                + "[_control] integer"
                + ","
                + "[_medicineid] varchar(50)"
                + ","
                + "[_medicinestyle] varchar(50)"
                + ")";

        db.execSQL(sql_mind_table);

        String sql_detail_photo_table = "CREATE TABLE IF NOT EXISTS"
                + "[_detail_photo]"
                + "("
                + "[_id] integer PRIMARY KEY AUTOINCREMENT NOT NULL"
                + ","
                + "[_time] varchar(50)"
                + ","
                + "[_picid] integer"
                + ","
                + "[_name] varchar(50)"
                + ","
                + "[_upload_state] integer"
                + ","
                + "[_path] varchar(50)"
                + ","
                + "[_hospital] varchar(50)"
                + ")";

        db.execSQL(sql_detail_photo_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
