/*
 * Builds the level-selection screen as a scrolling list with one row per level, rebuilt on every
 * resume so scores and lock states reflect the latest game data. The host must hand in a Listener
 * through setListener before the view is created. The fragment reads per-level scores from the
 * listener's GameData and the running total from the "preferences" store, and forwards start taps
 * back to the listener. Each row gets a cycling background, a level or challenge label, a
 * best-score line, and a lock toggle driven by the previous level's score percentage.
 */
package com.melnenix.satsangquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnenix.satsangquiz.bean.GameData;
import com.melnenix.satsangquiz.dao.QuestionsDAO;
import com.melnenix.satsangquiz.util.MagicTextView;

/**
 * Fragment shown in the main activity for choosing which level to start.
 */
public class SelectLevelActivity extends Fragment {

	/**
	 * Callbacks the host implements; of these, the fragment itself only calls getGameData and
	 * startGame.
	 */
	public interface Listener {
		void onStartGameRequested(boolean hardMode);

		void onShowAchievementsRequested();

		void onShowLeaderboardsRequested();

		GameData getGameData();

		void startGame(int selectedLevel);

		void onSignInButtonClicked();

		void onSignOutButtonClicked();

		void unlockAchievement(int levelLockValue, String prefLevelLockKey);

	}

	/**
	 * Must be set before onCreateView runs, because both onCreateView and onResume read game data
	 * through it.
	 */
	Listener mListener = null;
	private Context context;
	/**
	 * Root view kept so onResume can find the row container after creation.
	 */
	private View v;
	private MagicTextView txtScore;
	/**
	 * Shared by all rows: each row that sets it overwrites the text, so after the loop it shows
	 * the value from the last such row.
	 */
	private MagicTextView txtUnlockLevel;
	ScrollView sv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_level, container,
				false);

		this.context = getActivity();
		this.v = v;

		txtScore = (MagicTextView) v.findViewById(R.id.txtScore);
		// Filled once at view creation; onResume does not refresh this total.
		txtScore.setText("T. Score: " + mListener.getGameData().getTotalScore());
		txtUnlockLevel=(MagicTextView) v.findViewById(R.id.txtUnlockLevel);

		sv=(ScrollView)v.findViewById(R.id.scrld);

		return v;
	}

	public void setListener(Listener l) {
		mListener = l;
	}

	@Override
	public void onResume() {
		super.onResume();
		 LinearLayout main = (LinearLayout) v.findViewById(R.id.linearLayoutLevel); 
		 // Rows are rebuilt on each resume, so the old ones are dropped first to avoid duplicates.
		 main.removeAllViews();
		 // Starting at -1 makes the first row's index 0. After 4 the index reaches 5 and resets to
		 // -1, which maps to the default drawable, so rows cycle through six backgrounds; the
		 // sixth row (i = 5) gets yellow.
		 int backcolorIndex=-1; 
		 
		 for(int i=0;i<MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME;i++){
			 View view = getActivity().getLayoutInflater().inflate( R.layout.level_button, main, false); 
			 main.addView(view); 
			 ++backcolorIndex; 
			 if(backcolorIndex==5)
				 backcolorIndex=-1; 
			 
			 int backgroundID=getBackgroundColor(backcolorIndex);
			 view.setBackgroundResource(backgroundID);
			 // Final copy of the zero-based row index, captured by the click listener below.
			 final int index= i; 
			 Button btnStart=(Button)view.findViewById(R.id.btnStart1); 
			 TextView txtLevel1=(TextView)view.findViewById(R.id.txtLevel1); 
			 TextView textNoofQuestion=(TextView)view.findViewById(R.id.textNoofQuestion); 
			 
			 if(i<=MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME-1) { 
				 txtLevel1.setText("Level "+ (i+1)); 
			 } else { 
				 txtLevel1.setText("Challange Level"); 
				 QuestionsDAO question=new QuestionsDAO(context.getPackageName());
				 textNoofQuestion.setText("Ask 20 question out of "+question.getTotalMultipleAnswareQuestion()); 
				 } 
			 // The last row is always labelled as the challenge level.
			 if(i==MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME-1) {
				 txtLevel1.setText("Challange Level"); 
				 } 
			 
			 TextView txtScore=(TextView)view.findViewById(R.id.txtScore); 
			 ToggleButton togLock1=(ToggleButton)view.findViewById(R.id.togLock1); 
			 setLevelScoreAndToggleLock(txtScore,togLock1,i);
			 btnStart.setOnClickListener(new View.OnClickListener() {
				 
				 @Override
				 public void onClick(View v) { startSelectedLevel(index); } }); }
	}
	/**
	 * Fills one row's score text and lock toggle for the zero-based level index.
	 */
	private void setLevelScoreAndToggleLock(TextView txtScore, ToggleButton togLock,int level) { 
		SharedPreferences settings= getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE); 
		
		int score=mListener.getGameData().getLevelScoreData().get(level); 
		// tempLevel is the one-based level number, which picks a per-question multiplier in
		// brackets of ten. For example, index 12 is level 13, so the maximum shown is
		// NO_OF_QUESTION*15.
		int tempLevel=level; 
		tempLevel++; 
		if(level<=MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME) { 
			int tempOutOfScore=0; 
			if(tempLevel>0&&tempLevel<=10) { tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*10; 
			} else if(tempLevel>10&&tempLevel<=20) { 
				tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*15; 
			} else if(tempLevel>20&&tempLevel<=30) { 
				tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*20; 
			} else if(tempLevel>30&&tempLevel<=40) { 
				tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*25; 
			} else if(tempLevel>40&&tempLevel<=50) { 
				tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*30; 
			} else if(tempLevel>50) { 
				tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*30; 
			} else { 
				tempOutOfScore=MenuHomeScreenActivity.NO_OF_QUESTION*10; 
			} 
			txtScore.setText(getString(R.string.best_score)+" "+score+" out of "+tempOutOfScore); 
		} else { 
			score=settings.getInt("total_score", 0); 
			txtScore.setText("All Level Score: "+score); 
		} 
		
		// The last row replaces the per-level text with the overall "total_score" from
		// preferences, defaulting to 0.
		if(level==MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME-1) { score=settings.getInt("total_score", 0); 
		txtScore.setText("All Level Score: "+score); } 
		
		// Checked by default, so level 0 always stays checked; later rows may clear it below.
		togLock.setChecked(true); 
		if(level<1) { 
			txtUnlockLevel.setText("Levels Com.: "+1); 
		} else { 
			if(level<MenuHomeScreenActivity.NO_OF_LEVEL_IN_THIS_GAME) { 
				int temLevel=level; 
				--temLevel; 
				int tempScoreAdd; 
				// The bracket is chosen by the zero-based index, which equals the previous level's
				// one-based number, so the divisor is the previous level's maximum. For example,
				// index 10 reads index 9's score (level 10) and uses the multiplier 10.
				if(level>0&&level<=10) { tempScoreAdd=10; 
				} else if(level>10&&level<=20) { 
					tempScoreAdd=15; 
				} else if(level>20&&level<=30) { 
					tempScoreAdd=20; 
				} else if(level>30&&level<=40) { 
					tempScoreAdd=25; 
				} else if(level>40&&level<=50) { 
					tempScoreAdd=30; 
				} else if(level>50) { 
					tempScoreAdd=30; 
				} else { 
					tempScoreAdd=10; 
				} score=this.mListener.getGameData().getLevelScoreData().get(temLevel); 
				// Integer percentage, truncated. If NO_OF_QUESTION were 10 and the previous best
				// were 75, that gives 75*100/(10*10) = 75.
				int per=(score*100)/(MenuHomeScreenActivity.NO_OF_QUESTION*tempScoreAdd); 
				
				// A zero score leaves the level locked, whatever the threshold.
				if(per>=MenuHomeScreenActivity.LEVEL_UNLOCK_SCORE && score!=0) { 
					togLock.setChecked(true); 
					int Aclevel=level; 
					++Aclevel; 
					// Shows level+1, the number of levels up to and including this unlocked row.
					txtUnlockLevel.setText("Levels Com.: "+Aclevel); 
				} else { 
					togLock.setChecked(false); 
				} } } }

	
	private void startSelectedLevel(int selectedLevel) {	
		mListener.startGame(selectedLevel);
	}
	
	/**
	 * Indices 0 to 4 map to five drawables; any other value, including -1, falls back to yellow.
	 */
	public  int getBackgroundColor(int index){
		int backgroundID;
		switch ( index ) {
		case 0  : backgroundID=R.drawable.small_background_sky;
		break;
		case 1  : backgroundID=R.drawable.small_background_orange;
		break;
		case 2  : backgroundID=R.drawable.small_background_pink;
		break;
		case 3  : backgroundID=R.drawable.small_background_red;
		break;
		case 4  : backgroundID=R.drawable.small_background_light_sky;
		break;
		default : backgroundID=R.drawable.small_background_yellow;
		}
		return backgroundID;
	}
	

}
