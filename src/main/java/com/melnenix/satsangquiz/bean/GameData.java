/*
 * Loads the player's scores from SharedPreferences in the constructor and writes them all back in
 * save; in between, quiz screens change the one shared instance through its getters and setters.
 * Level scores are read for NO_OF_LEVEL_IN_THIS_GAME levels, each under the key at the same index
 * of StaticData.scores.
 */
package com.melnenix.satsangquiz.bean;

import android.content.SharedPreferences;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;

import java.util.ArrayList;

/**
 * The player's scores: the total, the best score of each level and the current-affairs total and
 * level. Kept in the "preferences" file, level scores under StaticData.scores' keys.
 */
public class GameData {

	private int totalScore;
	private ArrayList<Integer> levelScoreData = new ArrayList<Integer>();
	private int currentAffairTotalScore;
	/**
	 * Starts at 1, which is also the default when the preference is missing.
	 */
	private int currentAffairLevelCompleted = 1;

	public GameData(SharedPreferences settings) {
		totalScore = settings.getInt("total_score", 0);
		for (int i = 0; i < MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME; i++) {
			// A level that has never been saved reads as 0.
			levelScoreData.add(settings.getInt(StaticData.scores.get(i), 0));
		}
		currentAffairTotalScore = settings.getInt("current_affair_total_score", 0);
		currentAffairLevelCompleted = settings.getInt("current_affair_level", 1);
	}

	public void save(SharedPreferences settings) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("total_score", totalScore);
		// Writes one key per entry in the list, which is 10 after the constructor.
		for (int i = 0; i < levelScoreData.size(); i++) {
			editor.putInt(StaticData.scores.get(i), levelScoreData.get(i));
		}
		editor.putInt("current_affair_total_score", currentAffairTotalScore);
		editor.putInt("current_affair_level", currentAffairLevelCompleted);
		// commit writes synchronously, so the values are stored by the time save returns.
		editor.commit();
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	/**
	 * Returns the list itself, not a copy, so callers that set entries change the scores that save
	 * writes.
	 */
	public ArrayList<Integer> getLevelScoreData() {
		return levelScoreData;
	}

	public int getCurrentAffairTotalScore() {
		return currentAffairTotalScore;
	}

	public void setCurrentAffairTotalScore(int currentAffairTotalScore) {
		this.currentAffairTotalScore = currentAffairTotalScore;
	}

	public int getCurrentAffairLevelCompleted() {
		return currentAffairLevelCompleted;
	}

	public void setCurrentAffairLevelCompleted(int currentAffairLevelCompleted) {
		this.currentAffairLevelCompleted = currentAffairLevelCompleted;
	}
}
