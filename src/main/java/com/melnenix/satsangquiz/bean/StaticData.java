/*
 * Holds one score key name per game level, built once at class load: level0_score, level1_score
 * and so on.
 */
package com.melnenix.satsangquiz.bean;

import com.melnenix.satsangquiz.MenuHomeScreenActivity;

import java.util.ArrayList;

public class StaticData {
	public static final ArrayList<String> scores = new ArrayList<String>() {
		{
			for (int i = 0; i < MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME; i++){
				add("level" + i + "_score");
			}
		}
	};
                                      
}
