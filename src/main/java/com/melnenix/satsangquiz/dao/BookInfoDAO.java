/*
 * Stores and reads book records in the bookinfo table through the shared DatabaseHelper.
 * addBookInfo calls isBookIDExits first, then either updates the name of the existing row or
 * inserts a full new row. getBookInfoData reads every row back as BookInfo objects. Each method
 * opens the database and closes it before returning.
 */
package com.melnenix.satsangquiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;
import com.melnenix.satsangquiz.bean.BookInfo;

import java.util.ArrayList;

public class BookInfoDAO {

	/**
	 * Copied from the static field when the DAO is constructed, so
	 * MenuHomeScreenActivity.databaseHelper must already be set; a later change to that field is
	 * not seen here.
	 */
	private DatabaseHelper databaseHalper = MenuHomeScreenActivity.databaseHelper;

	/**
	 * 
	 * @param bookInfo
	 *            for adding new BookInfo
	 */
	public void addBookInfo(BookInfo bookInfo) {

		// An existing id keeps its cover, PDF name, author and description; only the name is
		// replaced.
		if (isBookIDExits(bookInfo.getBookId())) {

			SQLiteDatabase db = databaseHalper.getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put(DatabaseHelper.BOOK_NAME, bookInfo.getBookName());
			

			db.update(DatabaseHelper.BOOKINFO_TAB, cv, DatabaseHelper.BOOK_ID
					+ "= " + bookInfo.getBookId(), null);

			db.close();

		} else {
			SQLiteDatabase db = databaseHalper.getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put(DatabaseHelper.BOOK_ID, bookInfo.getBookId());
			cv.put(DatabaseHelper.BOOK_NAME, bookInfo.getBookName());
			// Every new row gets the same fixed author and description text, and getBookInfoData
			// does not read these two columns back.
			cv.put(DatabaseHelper.BOOK_AUTHER, "Jane Example - Exampleville");
			cv.put(DatabaseHelper.BOOK_DESC,
					"Jane Example - Exampleville - Example District");
			cv.put(DatabaseHelper.BOOK_COVER, bookInfo.getImgName());
			cv.put(DatabaseHelper.BOOK_PDF_NAME,bookInfo.getBookPDFName());

			// Any exception from the insert is caught and dropped, so a failed insert leaves the
			// table as it was and the caller gets no sign of it.
			try {
				db.insert(DatabaseHelper.BOOKINFO_TAB, null, cv);
			} catch (Exception e) {
			}
			db.close();
			cv.clear();

		}
	}
	
	public boolean isBookIDExits(int bookID) {
		SQLiteDatabase db = databaseHalper.getReadableDatabase();
		boolean isBookIdFound = false;
		Cursor c = db.query(DatabaseHelper.BOOKINFO_TAB, null,
				DatabaseHelper.BOOK_ID + "= " + bookID, null, null, null, null);
		// Any matching row sets the flag, so the result is true for one or more rows and false for
		// none.
		while (c.moveToNext()) {
			isBookIdFound = true;
		}
		c.close();
		db.close();
		return isBookIdFound;
	}

	
	/**
	 * 
	 * @return all book Info data
	 */
	public ArrayList<BookInfo> getBookInfoData() {
		SQLiteDatabase db = databaseHalper.getReadableDatabase();

		Cursor c = db.query(DatabaseHelper.BOOKINFO_TAB, null, null, null, null, null, null);

		ArrayList<BookInfo> bookInfos = new ArrayList<>();
		BookInfo data;
		while (c.moveToNext()) {

			data = new BookInfo();

			data.setBookId(c.getInt(c.getColumnIndex(DatabaseHelper.BOOK_ID)));
			data.setBookName(c.getString(c.getColumnIndex(DatabaseHelper.BOOK_NAME)));
			data.setImgName(c.getString(c.getColumnIndex(DatabaseHelper.BOOK_COVER)));
			data.setBookPDFName(c.getString(c.getColumnIndex(DatabaseHelper.BOOK_PDF_NAME)));
			bookInfos.add(data);
		}

		db.close();
		c.close();
		return bookInfos;
	}

	
}
