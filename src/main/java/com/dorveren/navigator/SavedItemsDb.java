/*
 * Wraps the savedlist table that stores saved routes, with one insert taking twelve text values,
 * lookup by _id, a full listing and deletion. open() must run before any other call, since every
 * query goes through the database handle it sets.
 */
package com.dorveren.navigator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SavedItemsDb {
    private Context context;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    final String tableName = "savedlist";
    final String idColumn = "_id";
    final String nameColumn = "name";
    final String dateColumn = "date_string";

    final String gsonText1Column = "gson_text1";
    final String gsonText2Column = "gson_text2";

    final String imgColumn = "img_string";
    final String mapTypeColumn= "map_type";
    final String waypointsOrderColumn = "waypoints_order";
    final String distanceColumn = "distance";
    final String durationColumn = "duration";

    final String zoomColumn = "zoom";
    final String centerLatColumn = "center_lat";
    final String centerLngColumn = "center_lng";


    public SavedItemsDb(Context context) {
        this.context = context;
    }


    public long insert (String name, String img_string, String map_type, String date_string, String gson_text1, String gson_text2, String waypoints_order, String distance, String duration, String zoom, String center_lat, String center_lng) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(nameColumn, name);
        contentValues.put(imgColumn, img_string);
        contentValues.put(mapTypeColumn, map_type);
        contentValues.put(dateColumn, date_string);
        contentValues.put(gsonText1Column, gson_text1);
        contentValues.put(gsonText2Column, gson_text2);
        contentValues.put(waypointsOrderColumn, waypoints_order);
        contentValues.put(distanceColumn, distance);
        contentValues.put(durationColumn, duration);
        contentValues.put(zoomColumn, zoom);
        contentValues.put(centerLatColumn, center_lat);
        contentValues.put(centerLngColumn, center_lng);

        try{
            // CONFLICT_ABORT makes the insert fail on a constraint conflict. That case and any
            // SQLException give -1; otherwise the result is the new row id.
            return db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_ABORT);
        } catch (SQLException e) {
        }
        return -1;
    }

    public Cursor getById(long rowId) {
        // The id is a long concatenated into the where clause, so no quoting is needed.
        Cursor mCursor = db.query(tableName, new String[] {idColumn, nameColumn, imgColumn, mapTypeColumn, dateColumn, gsonText1Column, gsonText2Column,
                waypointsOrderColumn, distanceColumn, durationColumn, zoomColumn, centerLatColumn, centerLngColumn}, idColumn + "=" + rowId, null, null, null, null);
        // Moved to the first row so callers can read columns at once. With no matching row the
        // cursor is empty, and reading a column from it throws.
        if (mCursor != null) { mCursor.moveToFirst(); } return mCursor;
    }

    public SavedItemsDb open() {
        dbHelper = new DatabaseHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public Cursor queryAll() {
        // Returns rows with the highest _id first. The column list includes _id, which
        // SimpleCursorAdapter needs and which getItemId reports.
        return db.query( tableName, new String[]{idColumn, nameColumn, imgColumn, gsonText2Column, dateColumn, gsonText1Column, mapTypeColumn,
                waypointsOrderColumn, distanceColumn, durationColumn, zoomColumn, centerLatColumn, centerLngColumn}, null, null, null, null, idColumn + " DESC");
    }

    public boolean delete(long rowId) {
        // True when at least one row was removed; an unknown id gives false.
        return db.delete(tableName, idColumn + "=" + rowId, null) > 0;
    }
}
