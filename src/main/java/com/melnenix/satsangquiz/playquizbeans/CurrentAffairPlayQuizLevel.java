package com.melnenix.satsangquiz.playquizbeans;

/**
 * A current-affairs round, whose questions come from the server.
 */
public class CurrentAffairPlayQuizLevel extends PlayQuizLevel {

	public CurrentAffairPlayQuizLevel(int levelNo, int noOfQuestion) {
		super(levelNo, noOfQuestion);
	}
}
