/*
 * Reads and writes one row of the settings table, the row whose _id is 0, holding map mode, travel
 * mode and units. insert creates that row with an id the caller gives, each save method updates
 * one column of row 0, and getSettings returns all three columns for it. open() must come first.
 */
package com.dorveren.navigator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SettingsDb {
    private Context context;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    final String idColumn = "_id";
    final String tableName = "settings";
    final String settingIdColumn = "setting_id";
    final String settingValueColumn = "setting_value";
    final String mapModeColumn = "map_mode";
    final String travelModeColumn = "travel_mode";
    final String unitsColumn = "units";

    public SettingsDb(Context context) {
        this.context = context;
    }

    public int updateMapMode (int mode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(mapModeColumn, mode);
        try {
            // Returns the number of rows updated: 1 when row 0 exists, 0 before insert has created
            // it, and -1 on an SQLException.
            return db.updateWithOnConflict(tableName, contentValues, idColumn + "=0", null, SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) { }
        return -1;
    }

    public int saveTravelMode (String travelMode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(travelModeColumn, travelMode);
        try {
            return db.updateWithOnConflict(tableName, contentValues, idColumn + "=0", null, SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) { }
        return -1;
    }

    public int saveUnits (String units) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(unitsColumn, units);
        try {
            return db.updateWithOnConflict(tableName, contentValues, idColumn + "=0", null, SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) { }
        return -1;
    }

    /**
     * The caller passes the id, but only row 0 is read and updated by the other methods. A failed
     * insert, such as one hitting a constraint conflict under CONFLICT_ABORT, gives -1.
     */
    public long insert (int settingId, int mapMode, String travelMode, String units) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(idColumn, settingId);
        contentValues.put(mapModeColumn, mapMode);
        contentValues.put(travelModeColumn, travelMode);
        contentValues.put(unitsColumn, units);
        try {
            return db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) { }
        return -1;
    }

    public SettingsDb open() {
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Needs open() first, since db is null before it.
     */
    public boolean isOpen() { return db.isOpen(); }

    public Cursor getSettings() {
        // The cursor is returned unmoved, so callers must move it to the first row before reading.
        // It is empty until row 0 exists.
        return db.query( tableName, new String[]{mapModeColumn, travelModeColumn, unitsColumn}, idColumn + "=0", null, null, null, null);
    }
}
