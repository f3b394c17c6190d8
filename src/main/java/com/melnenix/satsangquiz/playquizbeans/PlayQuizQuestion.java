package com.melnenix.satsangquiz.playquizbeans;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz question: its text, the text of the true answer and the options shown on the buttons.
 */
public class PlayQuizQuestion {

	private int questionId;
	private String question;
	private String trueAns;
	private boolean isAnswered;
	private List<String> options = new ArrayList<String>();

	public PlayQuizQuestion(int questionId, String question, String trueAns,
			boolean isAnswered) {
		this.questionId = questionId;
		this.question = question;
		this.trueAns = trueAns;
		this.isAnswered = isAnswered;
	}

	public String getQuestion() {
		return question;
	}

	public String getTrueAns() {
		return trueAns;
	}

	public void setTrueAns(String trueAns) {
		this.trueAns = trueAns;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}
}
