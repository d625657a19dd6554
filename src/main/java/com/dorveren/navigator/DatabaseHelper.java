/*
 * Opens the SQLite database "routefinderkjk" at version 2, with a savedlist table whose route
 * fields are all stored as text and a one-row-per-id settings table. An upgrade drops both tables
 * and recreates them empty, so stored rows are lost.
 */
package com.dorveren.navigator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper
{
  private static String logTag = "streetAdapter";
  /**
   * Raising this runs onUpgrade on existing installs, which wipes both tables.
   */
  private static final int DB_VERSION = 2;

  public DatabaseHelper(Context context)
  {
    super(context, "routefinderkjk" /* db name */, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("create table savedlist (_id integer primary key autoincrement, gson_text1 text, gson_text2 text, img_string text, name text, date_string text, map_type text, waypoints_order text, distance text, duration text, zoom text, center_lat text, center_lng text);");
    db.execSQL("create table settings(_id integer primary key, map_mode integer, travel_mode text, units integer);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    Log.w(logTag, "Upgrading database from version " + oldVersion + " to "
      + newVersion + "which will destroy all data");

    db.execSQL("DROP TABLE IF EXISTS savedlist");
    db.execSQL("DROP TABLE IF EXISTS settings");
    // Rebuilds the schema after the drops so both tables exist again.
    onCreate(db);
  }
}
