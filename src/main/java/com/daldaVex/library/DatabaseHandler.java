/*
 * Stores a login in a single SQLite table "login" with columns user and pass, inside the database
 * "matrimony_login" at schema version 1. Each public method opens the database, does one insert,
 * update, query or delete, and closes it again, so no connection is kept between calls. addUser
 * appends a row, while updateUser rewrites every row, so the table holds one row only if callers
 * check getRowCount or call resetTables before adding.
 */
package com.daldaVex.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/** Keeps the one remembered login (user name and password) for the next start. */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String TABLE_LOGIN = "login";

	public DatabaseHandler(Context context) {
		super(context, "matrimony_login", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (user TEXT, pass TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising the version drops the table, so any saved login is lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		onCreate(db);
	}

	public void addUser(String user, String pass) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TABLE_LOGIN, null, values(user, pass));
		db.close();
	}

	public void updateUser(String user, String pass) {
		SQLiteDatabase db = getWritableDatabase();
		// With a null where clause every row in the table gets these values.
		db.update(TABLE_LOGIN, values(user, pass), null, null);
		db.close();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_LOGIN, new String[] { "user", "pass" }, null, null, null, null, null);
		// Only the first row is read. An empty table leaves the map empty, so get("user") returns
		// null.
		if (cursor.moveToFirst()) {
			user.put("user", cursor.getString(0));
			user.put("pass", cursor.getString(1));
		}
		cursor.close();
		db.close();
		return user;
	}

	public int getRowCount() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_LOGIN, null, null, null, null, null, null);
		int rows = cursor.getCount();
		cursor.close();
		db.close();
		return rows;
	}

	public void resetTables() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}

	private ContentValues values(String user, String pass) {
		ContentValues values = new ContentValues();
		values.put("user", user);
		values.put("pass", pass);
		return values;
	}
}
