/*
 * Names the app's SQLite database, its tables and columns, and creates the schema when the
 * database file is first made. SQLiteOpenHelper calls onCreate once for a new file. onCreate
 * builds six tables, each with a text primary key as its first column, and seeds the bookmark
 * table. BookInfoDAO and BookmarkDAO build their queries from these constants, so changing a
 * constant's value changes both the created column and those queries, but not a database file that
 * already exists.
 */
package com.melnenix.satsangquiz.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This class handles database creation, table creation and initial data
 * entry.
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// Database version
	public static final int DATABASE_VERSION = 1;
	// Database name
	public static final String DATABASE_NAME = "bookinfodatababase.db";
	// Table name

	public static final String BOOKINFO_TAB = "bookinfo";// Table for book info data

	public static final String BOOK_ID = "bookid";// ID for book
	public static final String BOOK_NAME = "bkname";// Name of book
	public static final String BOOK_AUTHER = "bkauthor";// for book author
	public static final String BOOK_DESC = "bkdesc";// for book description
	public static final String BOOK_COVER = "bkcover"; // for book cover
	public static final String BOOK_PDF_NAME = "pdfname"; // for book name of PDF file

	/**
	 * The bookmark table holds one row per bookmark slot, with a status that BookmarkDAO filters
	 * on 1 and parses as an int.
	 */
	public static final String BOOKMARK_TAB = "bookmark";
	public static final String BOOKMARK_ID = "id";
	public static final String BOOKMARK_STATUS = "status";
	
	public static final String SPONSER_TAB = "sponser";
	public static final String SPONSER_ID = "id";
	public static final String SPONSER_NAME = "sponser_name";
	
	public static final String SATSANG_STORY_TAB = "satsangstory";
	public static final String SATSANG_STORY_ID = "story_id";
	public static final String SATSANG_STORY_TITLE = "story_title";
	public static final String SATSANG_STORY = "story";
	
	public static final String SATSANG_VIDEO_TAB = "satsangvideo";
	public static final String SATSANG_VODEO_ID = "video_id";
	public static final String SATSANG_VODEO_TITLE = "video_title";
	public static final String SATSANG_VIDEO_URL = "video_url";

	public static final String DAILY_QUOTE_TAB = "dailyquote";
	public static final String DAILY_QUOTE_ID = "quote_id";
	public static final String DAILY_QUOTE_TITLE = "quote";
	public static final String DAILY_QUOTE_AUTHER = "auther";
	
	/**
	 * Passes a null cursor factory, so queries return the default cursor type.
	 */
	public DatabaseHelper(Context mContext) {
		super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Method for table creation and bookmark row initialization
	 */
	public void onCreate(SQLiteDatabase _db) {
		
		String createBookInfo = "create table "
				+ BOOKINFO_TAB
				+ "("
				+ " " + BOOK_ID
				+ " text  primary key ," + BOOK_NAME + " text ," + BOOK_AUTHER
				+ " text ," + BOOK_DESC + " text ," + BOOK_COVER
				+ " text ," + BOOK_PDF_NAME + " text)";
		
		String createbookmark = "create table "
				+ BOOKMARK_TAB
				+ "("
				+ " " + BOOKMARK_ID
				+ " text primary key," + BOOKMARK_STATUS + " text)";
		
		String createSponser = "create table "
				+ SPONSER_TAB
				+ "("
				+ " " + SPONSER_ID
				+ " text primary key," + SPONSER_NAME + " text)";
		
		
		String createsStroy = "create table "
				+ SATSANG_STORY_TAB
				+ "("
				+ " " + SATSANG_STORY_ID
				+ " text primary key," + SATSANG_STORY_TITLE + " text, "+SATSANG_STORY+" text)";
		
		String createsVideo = "create table "
				+ SATSANG_VIDEO_TAB
				+ "("
				+ " " + SATSANG_VODEO_ID
				+ " text primary key," + SATSANG_VODEO_TITLE + " text, "+SATSANG_VIDEO_URL+" text)";
		
		String createDailyQuote = "create table "
				+ DAILY_QUOTE_TAB
				+ "("
				+ " " + DAILY_QUOTE_ID
				+ " text primary key," + DAILY_QUOTE_AUTHER + " text, "+DAILY_QUOTE_TITLE+" text)";
		
		
		
		
		// execute the table creation query
		_db.execSQL(createbookmark);
		_db.execSQL(createSponser);
		_db.execSQL(createsStroy);
		_db.execSQL(createsVideo);
		_db.execSQL(createDailyQuote);
		_db.execSQL(createBookInfo);
		// Seeds ids 0 to 999 with status "0", so BookmarkDAO.updateBookmark has a row to change
		// for any id in that range; an id outside it matches no row and the update does nothing.
		for (int i = 0; i < 1000; i++) {
			ContentValues cv = new ContentValues();
			// The int id goes into a text column, so SQLite stores it as text, for example 42
			// becomes "42", which BookmarkDAO reads with getString.
			cv.put(BOOKMARK_ID, i);
			cv.put(BOOKMARK_STATUS, "0");
			_db.insert(BOOKMARK_TAB, null, cv);
		}
	}

	/**
	 * No upgrade steps run, so raising DATABASE_VERSION keeps the existing tables and data as they
	 * are and onCreate is not called again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		

	}
}
