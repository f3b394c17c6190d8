package com.melnenix.satsangquiz.playquizbeans;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz round: the level number, how many questions it asks and the questions drawn for it.
 */
public class PlayQuizLevel {

	private int levelNo;
	private int noOfQuestion;
	private List<PlayQuizQuestion> question = new ArrayList<PlayQuizQuestion>();

	public PlayQuizLevel(int levelNo, int noOfQuestion) {
		this.levelNo = levelNo;
		this.noOfQuestion = noOfQuestion;
	}

	public int getLevelNo() {
		return levelNo;
	}

	public int getNoOfQuestion() {
		return noOfQuestion;
	}

	public List<PlayQuizQuestion> getQuestion() {
		return question;
	}

	public void setQuestion(List<PlayQuizQuestion> question) {
		this.question = question;
	}

	public void addQuestion(PlayQuizQuestion playQuizQuestion) {
		question.add(playQuizQuestion);
	}
}
