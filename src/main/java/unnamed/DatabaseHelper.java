/*
 * A single shared SQLiteOpenHelper at schema version 3 backs static helpers that insert, list and
 * delete rows in two tables. Every table, column and SQL text comes from the strings array the
 * static initializer fills before first use. Each helper gets the lazily created instance and
 * opens a writable database. Any exception is logged and turned into a null cursor or a false
 * result, so callers never see it. Queries sort by strings[4], the same column used as the insert
 * null-column hack, and deletes build their where clause by appending the id to strings[0].
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created on the first getInstance call with that call's context; later calls reuse it and
     * ignore the context they pass.
     */
    private static DatabaseHelper instance;
    /**
     * Fourteen entries, used by position: 0 where-clause prefix, 1 and 2 table names, 3 database
     * file name, 4 ordering and null-column hack, 5, 12 and 13 value columns, 6 and 8
     * version-change statements, 7 and 9 message pieces, 10 and 11 create statements.
     */
    private static final String[] strings;

    private DatabaseHelper(Context context) {
        // Passes a null CursorFactory and version 3; opening a file stored at another version
        // makes SQLiteOpenHelper call onUpgrade or onDowngrade before the database is returned.
        super(context, DatabaseHelper.strings[3], null, 3);
    }

    /**
     * Returns every row of table strings[2] with three columns, sorted by strings[4]; the caller
     * owns the cursor and must close it, and null means the query failed.
     */
    public static Cursor queryRecords(Context context) {
        Cursor cursor;
        try {
            String[] columns = new String[3];
            columns[0] = DatabaseHelper.strings[4];
            columns[1] = DatabaseHelper.strings[12];
            columns[2] = DatabaseHelper.strings[13];
            // Selection, grouping and having are all null, so nothing is filtered; getting a
            // writable database here means the first read can also create or migrate the file.
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase().query(DatabaseHelper.strings[2], columns, null, null, null, null, DatabaseHelper.strings[4]);
        } catch (Exception e) {
            Logger.logError();
            cursor = null;
        }

        return cursor;
    }

    /**
     * Removes rows matching strings[0] followed by the id, e.g. id 7 gives the clause strings[0] +
     * "7". Returns true only when at least one row was removed; an exception is logged and gives
     * false.
     */
    public static boolean deleteRecord(Context context, int id) {
        boolean deleted = false;
        try {
            if (DatabaseHelper.getInstance(context).getWritableDatabase().delete(DatabaseHelper.strings[2], DatabaseHelper.strings[0] + id, null) > 0) {
                deleted = true;
            }
        } catch (Exception e) {
            Logger.logError();
        }

        return deleted;
    }

    /**
     * Adds one row to table strings[1], storing the name under column strings[5]; strings[4] is
     * passed as the null-column hack for inserts with no values.
     */
    public static boolean insertName(Context context, String name) {
        boolean inserted = true;
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.strings[5], name);
            // insert returns the new row id or -1 on error, so any non-positive result counts as
            // failure even though the flag starts as true.
            if (database.insert(DatabaseHelper.strings[1], DatabaseHelper.strings[4], values) <= 0) {
                inserted = false;
            }
        } catch (Exception e) {
            Logger.logError();
            inserted = false;
        }

        return inserted;
    }

    /**
     * Adds one row to table strings[2]: first goes under strings[13] and second under strings[12],
     * the reverse of the order queryRecords lists those columns.
     */
    public static boolean insertRecord(Context context, String first, String second) {
        // Starts false and becomes true only on a positive row id, so an exception leaves it false
        // without an explicit reset, unlike insertName.
        boolean inserted = false;
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.strings[13], first);
            values.put(DatabaseHelper.strings[12], second);
            if (database.insert(DatabaseHelper.strings[2], DatabaseHelper.strings[4], values) > 0) {
                inserted = true;
            }
        } catch (Exception e) {
            Logger.logError();
        }

        return inserted;
    }

    /**
     * Same pattern as queryRecords, applied to table strings[1] with the two columns strings[4]
     * and strings[5].
     */
    public static Cursor queryNames(Context context) {
        Cursor cursor;
        try {
            String[] columns = new String[2];
            columns[0] = DatabaseHelper.strings[4];
            columns[1] = DatabaseHelper.strings[5];
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase().query(DatabaseHelper.strings[1], columns, null, null, null, null, DatabaseHelper.strings[4]);
        } catch (Exception e) {
            Logger.logError();
            cursor = null;
        }

        return cursor;
    }

    /**
     * Same clause as deleteRecord, applied to table strings[1]; starts true and is set false when
     * no row is removed or an exception is caught.
     */
    public static boolean deleteName(Context context, int id) {
        boolean deleted = true;
        try {
            if (DatabaseHelper.getInstance(context).getWritableDatabase().delete(DatabaseHelper.strings[1], DatabaseHelper.strings[0] + id, null) <= 0) {
                deleted = false;
            }
        } catch (Exception e) {
            Logger.logError();
            deleted = false;
        }

        return deleted;
    }

    /**
     * Builds the helper on first use only; every static method goes through here, so the first
     * caller's context is the one kept.
     */
    private static DatabaseHelper getInstance(Context context) {
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context);
        }

        return DatabaseHelper.instance;
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created; onUpgrade and
     * onDowngrade also call it after their own statements so the two create statements run again.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        Logger.logCreate();
        database.execSQL(DatabaseHelper.strings[10]);
        database.execSQL(DatabaseHelper.strings[11]);
    }

    /**
     * Identical to onUpgrade: runs strings[8] then strings[6], then onCreate, so any version
     * change in either direction ends with the schema created afresh.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new StringBuilder(DatabaseHelper.strings[9]).append(oldVersion).append(DatabaseHelper.strings[7]).append(newVersion);
        Logger.logUpgrade();
        database.execSQL(DatabaseHelper.strings[8]);
        database.execSQL(DatabaseHelper.strings[6]);
        this.onCreate(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new StringBuilder(DatabaseHelper.strings[9]).append(oldVersion).append(DatabaseHelper.strings[7]).append(newVersion);
        Logger.logUpgrade();
        database.execSQL(DatabaseHelper.strings[8]);
        database.execSQL(DatabaseHelper.strings[6]);
        this.onCreate(database);
    }

    // Decodes the obfuscated string constants
    static {
        // One slot per constant; index is the next slot to fill and state picks which case runs
        // after the current string is finished.
        String[] decoded = new String[14];
        int index = 0;
        String encoded = "";
        // State -1 falls to the default case, which fills slot 0 and moves to state 0; each
        // numbered case fills its slot and advances index and state by one, until case 12 fills
        // slot 13, publishes the array and leaves the loop.
        int state = -1;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int decodeDone;
            // decodeDone 0 sends control to the character loop below; otherwise the position check
            // runs first and resets it to 0 while characters remain.
            if (length <= 1) {
                decodeDone = 0;
            } else {
                decodeDone = 1;
            }
            while (true) {
                if (decodeDone == 0) {
                    int keyIndex = position;
                    char[] buffer = chars;
                    while (true) {
                        char current = buffer[position];
                        int key;
                        // The key repeats every five characters, chosen by the character's index
                        // mod 5, and is XORed into that character in place.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 1;
                                break;
                            case 1:
                                key = 108;
                                break;
                            case 2:
                                key = 63;
                                break;
                            case 3:
                                key = 125;
                                break;
                            default:
                                key = 89;
                                break;
                        }
                        buffer[position] = (char) (key ^ current);
                        // Moves to the next character; with a non-empty buffer the break returns
                        // after one character so the outer check can test whether the end is
                        // reached.
                        position = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = position;
                        position = length;
                    }
                    decodeDone = 1;
                    continue;
                }
                // Once position reaches the length, every character is processed and the buffer
                // becomes an interned string stored in the current slot.
                if (length <= position) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue outer;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue outer;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue outer;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue outer;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue outer;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue outer;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue outer;
                        case 10:
                            decoded[index] = value;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue outer;
                        case 11:
                            decoded[index] = value;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue outer;
                        case 12:
                            decoded[index] = value;
                            strings = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                decodeDone = 0;
            }
        }
    }
}
