/*
 * Reads and writes rows of the satsangvideo table through the database helper held statically by
 * the home screen activity. Unlike the story DAO, reads look columns up by name, so the table's
 * column order does not matter. Lists come back newest id first, a single row is fetched by id,
 * and an update rewrites all three columns of the row whose video_id equals the object's id.
 */
package com.melnenix.satsangquiz.video;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;
import com.melnenix.satsangquiz.dao.DatabaseHelper;

import java.util.ArrayList;

public class SatsangVideoDAO {
	private DatabaseHelper databaseHalper = MenuHomeScreenActivity.databaseHelper;

	public void addSatsangVideo(SatsangVideo satsangVideo) {
		SQLiteDatabase sdb = databaseHalper.getWritableDatabase();

		ContentValues cv = new ContentValues();
	
		cv.put("video_id",
				satsangVideo.getSatsangVideoID());
		cv.put("video_title",
				satsangVideo.getSatsangVideoTitle());
		cv.put("video_url",
				satsangVideo.getSatsangViewoURL());
		sdb.insert("satsangvideo", null, cv);

		// Runs a full re-read of the table, which also closes the database, only to log the new
		// row count.
		System.out.println("Size afte Add: " + getSatsangVideoData().size());
	}

	public ArrayList<SatsangVideo> getSatsangVideoData() {
		SQLiteDatabase sdb = databaseHalper.getReadableDatabase();
		String ORDER_BY = "video_id DESC";
		Cursor c = sdb.query("satsangvideo", null,
				null, null, null, null, ORDER_BY);
		ArrayList<SatsangVideo> list = new ArrayList<SatsangVideo>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// The constructor takes id, URL, then title, and the column lookups follow that order
			// rather than the order used in inserts.
			SatsangVideo satsangVideo = new SatsangVideo(
					Integer.parseInt(c.getString(c
							.getColumnIndex("video_id"))), c.getString(c
							.getColumnIndex("video_url")), c
							.getString(c
									.getColumnIndex("video_title")));
			list.add(satsangVideo);
			c.moveToNext();
		}
		c.close();
		sdb.close();
		return list;
	}

	public SatsangVideo getVideoDataByVideoID(int id) {
		SQLiteDatabase sdb = databaseHalper.getReadableDatabase();
		Cursor c = sdb.query("satsangvideo", null,
				"video_id= " + id, null, null, null, null);
		// Returned unchanged, with id 0 and null texts, when no row has this id; if several rows
		// match, the last one read is kept.
		SatsangVideo satsangVideo = new SatsangVideo();
		while (c.moveToNext()) {
			satsangVideo = new SatsangVideo(Integer.parseInt(c.getString(c
					.getColumnIndex("video_id"))), c.getString(c
					.getColumnIndex("video_url")), c
					.getString(c
							.getColumnIndex("video_title")));

		}

		c.close();
		sdb.close();
		return satsangVideo;
	}

	public void updateVideo(SatsangVideo satsangVideo) {
		SQLiteDatabase sdb = databaseHalper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		
		cv.put("video_id",
				satsangVideo.getSatsangVideoID());
		cv.put("video_title",
				satsangVideo.getSatsangVideoTitle());
		cv.put("video_url",
				satsangVideo.getSatsangViewoURL());

		sdb.update("satsangvideo", cv,
				"video_id = " + satsangVideo.getSatsangVideoID(), null);
	}
}
