/*
 * Manages rows of the sponser table through the home screen's shared database helper. Rows can be
 * added one at a time, the table can be emptied, and all rows can be read back in whatever order
 * the unsorted query yields.
 */
package com.melnenix.satsangquiz.sponser;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;
import com.melnenix.satsangquiz.dao.DatabaseHelper;

import java.util.ArrayList;

public class SponserDAO {
	private DatabaseHelper databaseHalper = MenuHomeScreenActivity.databaseHelper;

	public void addSponser(Sponser sponser) {
		SQLiteDatabase sdb = databaseHalper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("id", sponser.getSponserID());
		cv.put("sponser_name", sponser.getSponserName());
		sdb.insert("sponser", null, cv);

		System.out.println("Size afte Add: " + getSponserData().size());
	}

	public void clearSponser() {
		SQLiteDatabase sdb = databaseHalper.getWritableDatabase();
		// Deletes every row but keeps the table itself.
		sdb.execSQL("delete from " + "sponser");
		sdb.close();
	}

	public ArrayList<Sponser> getSponserData() {
		SQLiteDatabase sdb = databaseHalper.getReadableDatabase();
		Cursor c = sdb.query("sponser", null, null,
				null, null, null, null);
		ArrayList<Sponser> list = new ArrayList<Sponser>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Column 0 is parsed as the int id and column 1 is taken as the name, so the table's
			// column order matters here.
			Sponser sponser = new Sponser(Integer.parseInt(c.getString(0)),
					c.getString(1));
			list.add(sponser);
			c.moveToNext();
		}
		c.close();
		sdb.close();
		return list;
	}
}
