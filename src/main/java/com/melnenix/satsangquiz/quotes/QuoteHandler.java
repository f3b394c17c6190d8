/*
 * Fills the static lstQuote with quotes read from a quotes table in database.db. The constructor
 * picks one of four queries from two flags, runs it and turns each row into a Quote. The list
 * therefore holds only the result of the most recent construction.
 */
package com.melnenix.satsangquiz.quotes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads quotes from the bundled quotes database into a shared list.
 */

public class QuoteHandler  {

	/**
	 * Shared by all instances, and each new QuoteHandler replaces its contents rather than adding
	 * to them.
	 */
	public static List<Quote> lstQuote = new ArrayList<Quote>();

	
	private static final String DATABASE_NAME = "database.db";
	
	
	
	public QuoteHandler(String packageName, boolean isGodBless, boolean isRendom) {
	
		String sqlQuotes;
		
		lstQuote.clear();
		// isGodBless selects quote levels 1, 2, 3, 4 and 7, otherwise levels 5 and 6; isRendom
		// adds ORDER BY RANDOM(), so the row order can differ on each call.
		if(isGodBless){
			if (isRendom) {
				sqlQuotes = "SELECT * FROM quotes where quote_level = 1 OR quote_level =2 OR quote_level =3 OR quote_level =4 OR quote_level =7 ORDER BY RANDOM();";
				
			}else{
				sqlQuotes = "SELECT * FROM quotes where quote_level = 1 OR quote_level =2 OR quote_level =3 OR quote_level =4 OR quote_level =7;";
			}
		}else {
			if (isRendom) {
				sqlQuotes = "SELECT * FROM quotes where quote_level =5 OR quote_level =6 ORDER BY RANDOM() ;";
				
			}else{
				sqlQuotes = "SELECT * FROM quotes where quote_level =5 OR quote_level =6 ;";
			}
		
		}
		
		// Opens database.db from the app's databases directory; opened read-write, so the
		// file must already exist.
		SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/"
				+ packageName + "/databases/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor curCuotes = db.rawQuery(sqlQuotes, null);
		// An empty result skips the loop and leaves lstQuote empty.
		if (curCuotes.moveToFirst()) {
			do {

				Quote tempQuote = new Quote(curCuotes.getInt(curCuotes
						.getColumnIndex("quote_id")), curCuotes.getString(curCuotes
						.getColumnIndex("quote_name")), curCuotes.getString(curCuotes
								.getColumnIndex("auther_name")));
				lstQuote.add(tempQuote);
			} while (curCuotes.moveToNext());
		}

		
		curCuotes.close();
		db.close();
	}
}
