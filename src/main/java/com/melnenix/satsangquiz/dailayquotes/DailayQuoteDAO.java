/*
 * Stores and reads daily quotes in the dailyquote table through the DatabaseHelper held by
 * MenuHomeScreenActivity. addDailayQuote inserts one row, clearDailayQuote deletes all rows, and
 * getDailayQuoteData returns every row as DailayQuote objects with the highest id first.
 */
package com.melnenix.satsangquiz.dailayquotes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;
import com.melnenix.satsangquiz.dao.DatabaseHelper;

import java.util.ArrayList;

public class DailayQuoteDAO {
	private DatabaseHelper databaseHalper;

	public DailayQuoteDAO() {
		// The helper is read from a static field when the DAO is built, so
		// MenuHomeScreenActivity.databaseHelper must already be set.
		databaseHalper = MenuHomeScreenActivity.databaseHelper;
	}
	/*			DAO	Methods 			*/

	public void addDailayQuote(DailayQuote dailayQuote){
		SQLiteDatabase db = databaseHalper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("quote_id",	 	dailayQuote.getDailayQuoteID());
		values.put("quote",		 	dailayQuote.getDailayQuote());
		values.put("auther", 		dailayQuote.getAutherName());

		// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that
		// value is discarded here.
		db.insert("dailyquote", null, values);
		// Re-reads the whole table only to log its size; getDailayQuoteData also closes the
		// database.
		System.out.println("Size afte Add: "+getDailayQuoteData().size());
	}
	
	public void clearDailayQuote(){
		SQLiteDatabase db = databaseHalper.getWritableDatabase();
		db.execSQL("delete from "+"dailyquote");
		db.close();
	}

	public ArrayList<DailayQuote> getDailayQuoteData(){
		SQLiteDatabase db = databaseHalper.getReadableDatabase();
		// Sorting descending puts the highest id first: ids 1, 5 and 3 come back as 5, 3 and 1.
		String orderBy = "quote_id"+" DESC";
		Cursor cursor = db.query("dailyquote", null, null, null, null, null, orderBy);
		ArrayList<DailayQuote> dailayQuotes = new ArrayList<DailayQuote>(); 
		// On an empty table the cursor is already past the end, so the loop is skipped and an
		// empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// quote_id is read as text and parsed, so a value that is not numeric throws
			// NumberFormatException.
			DailayQuote temp = new DailayQuote(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quote_id"))),
										cursor.getString(cursor.getColumnIndex("quote")),
										cursor.getString(cursor.getColumnIndex("auther")));
			dailayQuotes.add(temp);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return dailayQuotes;
	}

}
