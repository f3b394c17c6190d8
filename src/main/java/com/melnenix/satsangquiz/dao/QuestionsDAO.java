/*
 * Opens the copied database.db by its path for each query and closes it before returning, so no
 * connection is kept between calls. One method draws a random set of four-option questions for a
 * level, and the other counts every question row.
 */
package com.melnenix.satsangquiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnenix.satsangquiz.playquizbeans.PlayQuizQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the quiz questions from the bundled database.db, opened the same way as QuoteHandler.
 */
public class QuestionsDAO {

	private static final String DATABASE_NAME = "database.db";

	private String packageName;

	public QuestionsDAO(String packageName) {
		this.packageName = packageName;
	}

	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openDatabase("/data/data/" + packageName
				+ "/databases/" + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * noOfQuestion random questions of the level, each with its four options and true answer.
	 */
	public List<PlayQuizQuestion> getFourOptionQuestionRendom(int noOfQuestion,
			int levelNo) {
		SQLiteDatabase db = openDatabase();
		// ORDER BY RANDOM() with LIMIT returns up to noOfQuestion rows; a level with fewer rows
		// gives fewer, and a level with none gives an empty list.
		Cursor c = db.rawQuery(
				"SELECT * FROM questions WHERE question_level = ? ORDER BY RANDOM() LIMIT ?",
				new String[] { String.valueOf(levelNo), String.valueOf(noOfQuestion) });
		List<PlayQuizQuestion> questions = new ArrayList<PlayQuizQuestion>();
		while (c.moveToNext()) {
			// Each question starts unanswered, and its options are added in column order a to d;
			// QuizPlayActivity shuffles them for display.
			PlayQuizQuestion question = new PlayQuizQuestion(c.getInt(c
					.getColumnIndex("question_id")), c.getString(c
					.getColumnIndex("question_name")), c.getString(c
					.getColumnIndex("true_ans")), false);
			List<String> options = new ArrayList<String>();
			options.add(c.getString(c.getColumnIndex("option_a")));
			options.add(c.getString(c.getColumnIndex("option_b")));
			options.add(c.getString(c.getColumnIndex("option_c")));
			options.add(c.getString(c.getColumnIndex("option_d")));
			question.setOptions(options);
			questions.add(question);
		}
		c.close();
		db.close();
		return questions;
	}

	public int getTotalMultipleAnswareQuestion() {
		SQLiteDatabase db = openDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM questions", null);
		// COUNT(*) gives one row, and the 0 fallback covers a cursor with no row; the count spans
		// all levels.
		int total = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		db.close();
		return total;
	}
}
