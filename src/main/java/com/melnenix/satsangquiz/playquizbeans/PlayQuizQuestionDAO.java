/*
 * Picks quiz questions for a level through a QuestionsDAO built from the app's package name, and
 * hands a shuffled list back to the level object. Both getQuestionRendom overloads run the same
 * steps. The questions field keeps the list in the order it was fetched.
 */
package com.melnenix.satsangquiz.playquizbeans;

import android.content.Context;

import com.melnenix.satsangquiz.dao.QuestionsDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayQuizQuestionDAO {
	
	private List<PlayQuizQuestion> questions = new ArrayList<PlayQuizQuestion>();
	QuestionsDAO questionsDao;
	
	public  PlayQuizQuestionDAO(Context context) {
		 questionsDao = new QuestionsDAO(context.getPackageName());
	}
	
	
	public List<PlayQuizQuestion> getQuestions() {
		return questions;
	}
	
	public void setQuestions(List<PlayQuizQuestion> questions) {
		this.questions = questions;
	}
	
	public void getQuestionRendom(PlayQuizLevel level){
		List<PlayQuizQuestion> levelQuestion = new ArrayList<PlayQuizQuestion>();
		 // Asks for exactly the level's question count; the result also replaces the list returned
		 // by getQuestions.
		 questions =  questionsDao.getFourOptionQuestionRendom(level.getNoOfQuestion(),level.getLevelNo());
		for (PlayQuizQuestion question : questions) {
			levelQuestion.add(question);
		}
		Collections.shuffle(levelQuestion);
		// subList throws IndexOutOfBoundsException if fewer questions came back than
		// getNoOfQuestion, and the list it returns is a view over levelQuestion.
		level.setQuestion(levelQuestion.subList(0, level.getNoOfQuestion()));
	}
	
	public void getQuestionRendom(CurrentAffairPlayQuizLevel level){
		List<PlayQuizQuestion> levelQuestion = new ArrayList<PlayQuizQuestion>();
		 questions =  questionsDao.getFourOptionQuestionRendom(level.getNoOfQuestion(),level.getLevelNo());
		for (PlayQuizQuestion question : questions) {
			levelQuestion.add(question);
		}
		Collections.shuffle(levelQuestion);
		level.setQuestion(levelQuestion.subList(0, level.getNoOfQuestion()));
	}
	

}
