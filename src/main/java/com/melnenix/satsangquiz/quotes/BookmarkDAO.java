/*
 * Reads and changes status rows in the bookmark table through the shared DatabaseHelper.
 * updateBookmark writes the status for one id, getStatus reads it back as an int, and
 * getBookmarkData lists every row whose status is 1.
 */
package com.melnenix.satsangquiz.quotes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;
import com.melnenix.satsangquiz.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDAO {
	private DatabaseHelper databaseHalper = MenuHomeScreenActivity.databaseHelper;;
	
	
	public void updateBookmark(int bookmarkid, String status) {

		SQLiteDatabase db = databaseHalper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(DatabaseHelper.BOOKMARK_STATUS, status);

		// Only changes an existing row; ids outside the 0 to 999 rows seeded by DatabaseHelper
		// match nothing.
		db.update(DatabaseHelper.BOOKMARK_TAB, cv, DatabaseHelper.BOOKMARK_ID
				+ "= " + bookmarkid, null);

		db.close();

	}
	
	/**
	 * 
	 * @return bookmarked data
	 */
	public List<Bookmark> getBookmarkData() {
		SQLiteDatabase db = databaseHalper.getReadableDatabase();

		Cursor c = db.query(DatabaseHelper.BOOKMARK_TAB, null,
				DatabaseHelper.BOOKMARK_STATUS + "= 1", null, null, null, null);

		List<Bookmark> bookmarks = new ArrayList<>();
		Bookmark data;
		c.moveToFirst();
		while (!c.isAfterLast()) {

			// Columns 0 and 1 are id and status, in the order the bookmark table was created.
			data = new Bookmark(c.getString(0), c.getString(1));

			bookmarks.add(data);
			c.moveToNext();
		}
		c.close();
		db.close();
		return bookmarks;
	}

	/**
	 * 
	 * @param bookmarkId
	 * @return status of bookmark (0 or 1)
	 */
	public int getStatus(int bookmarkId) {
		int status =0;
		SQLiteDatabase db = databaseHalper.getReadableDatabase();

		Cursor c = db.query(DatabaseHelper.BOOKMARK_TAB, null,
				DatabaseHelper.BOOKMARK_ID + "= " + bookmarkId, null, null,
				null, null);
		// An id with no row returns 0; a status that is not a whole number makes parseInt throw
		// NumberFormatException.
		if (c.moveToNext()) {
			status = Integer.parseInt(c.getString(1));
		}
		c.close();
		db.close();
		return status;
	}
}
