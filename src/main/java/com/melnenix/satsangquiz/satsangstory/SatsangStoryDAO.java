/*
 * Reads and writes rows of the satsangstory table through the database helper held in a static
 * field of the home screen activity, so that field must be set before this DAO is created. Fields
 * map to the columns story_id, story_title and story, but reads take the first three columns by
 * position, so the table's column order must match.
 */
package com.melnenix.satsangquiz.satsangstory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;
import com.melnenix.satsangquiz.dao.DatabaseHelper;

import java.util.ArrayList;

public class SatsangStoryDAO {
	private DatabaseHelper databaseHalper = MenuHomeScreenActivity.databaseHelper;

	public void addStory(SatsangStory satsangStory) {
		SQLiteDatabase sdb = databaseHalper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("story_id", satsangStory.getStoryId());
		cv.put("story_title", satsangStory.getStorySubject());
		cv.put("story", satsangStory.getStoryDetail());
		sdb.insert("satsangstory", null, cv);

		// Re-reads the whole table only to print its row count, and that read also closes the
		// database.
		System.out.println("Size afte Add: " + getStoryData().size());
	}

	public ArrayList<SatsangStory> getStoryData() {
		SQLiteDatabase sdb = databaseHalper.getReadableDatabase();
		// Newest id first, so a story with id 12 comes before one with id 7.
		String ORDER_BY = "story_id DESC";
		Cursor c = sdb.query("satsangstory", null, null, null,
				null, null, ORDER_BY);
		ArrayList<SatsangStory> list = new ArrayList<SatsangStory>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// The id is read as a string and then parsed; a non-numeric value would throw
			// NumberFormatException.
			SatsangStory satsangStory = new SatsangStory(Integer.parseInt(c
					.getString(0)), c.getString(1), c.getString(2));
			list.add(satsangStory);
			c.moveToNext();
		}
		c.close();
		sdb.close();
		return list;
	}

	public SatsangStory getStoryDataByStoryID(int id) {
		SQLiteDatabase sdb = databaseHalper.getReadableDatabase();
		Cursor c = sdb.query("satsangstory", null, "story_id= "
				+ id, null, null, null, null);
		// With no matching row this empty story is returned; with several matches, the last row
		// read wins.
		SatsangStory satsangStory = new SatsangStory();
		while (c.moveToNext()) {
			satsangStory = new SatsangStory(Integer.parseInt(c.getString(0)),
					c.getString(1), c.getString(2));

		}

		c.close();
		sdb.close();
		return satsangStory;
	}

	public void updateStory(SatsangStory satsangStory) {
		SQLiteDatabase sdb = databaseHalper.getWritableDatabase();

		ContentValues cv = new ContentValues();

		cv.put("story_id", satsangStory.getStoryId());
		cv.put("story_title", satsangStory.getStorySubject());
		cv.put("story", satsangStory.getStoryDetail());

		sdb.update("satsangstory", cv, "story_id = "
				+ satsangStory.getStoryId(), null);
	}

}
