/*
 * Starts the app: it copies the bundled question database into place, loads the saved scores and
 * shows the home menu, whose buttons either start other screens or push quiz fragments into
 * fragment_container. Quiz fragments call back through the listener methods here to go from game
 * choice to level choice to play and then to the result screen, to read and save the shared
 * GameData, and to send scores to Play Games. QuizPlayActivity and QuizCompletedActivity hide the
 * menu in onResume, and it is shown again here once the back stack is empty. The Play Games client
 * connects in onStart and disconnects in onStop.
 */
package com.melnenix.satsangquiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.melnenix.satsangquiz.bean.GameData;
import com.melnenix.satsangquiz.dao.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's start: the home menu, and the host of the quiz fragments.
 */
public class MenuHomeScreenActivity extends FragmentActivity implements
		View.OnClickListener, SelectGameActivity.Listener,
		SelectLevelActivity.Listener, CurrentAffairActivity.Listener {

	/**
	 * Number of levels whose best score GameData reads from and writes to the preferences.
	 */
	public static final int NO_OF_LEVEL_IN_THIS_GAME = 10;
	/**
	 * Questions asked in one round of QuizPlayActivity; with its pass mark of 4 right answers, a
	 * round passes at 4 of 5.
	 */
	public static final int NO_OF_QUESTION = 5;
	/** Percent of a level's best score that unlocks the next level. */
	public static final int LEVEL_UNLOCK_SCORE = 80;

	/**
	 * Static so other classes can reach it; a new helper replaces it on each onCreate.
	 */
	public static DatabaseHelper databaseHelper;

	private GameData gameData;
	private SharedPreferences settings;
	private GoogleApiClient mGoogleApiClient;
	private View menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_home_screen);

		// The copy runs before any quiz screen can be opened, so even the first launch finds
		// database.db where the queries look for it.
		databaseHelper = new DatabaseHelper(this);
		copyDatabase();
		settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// One GameData per activity; each quiz fragment gets this same object through getGameData,
		// so all their changes go into it before save.
		gameData = new GameData(settings);
		mGoogleApiClient = new GoogleApiClient.Builder(this).build();

		menu = findViewById(R.id.linearLayout1);
		int[] CLICKABLES = { R.id.btnMenuQuiz, R.id.btnMenuQuotes,
				R.id.btnMenuGyan, R.id.btnMenuBooks, R.id.btnMenuAbout };
		for (int i : CLICKABLES) {
			findViewById(i).setOnClickListener(this);
		}
		// When the last fragment is popped, by Back or otherwise, the menu comes back, because the
		// quiz fragments hide it while they show.
		getSupportFragmentManager().addOnBackStackChangedListener(
				new FragmentManager.OnBackStackChangedListener() {
					@Override
					public void onBackStackChanged() {
						if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
							menu.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Puts the bundled database.db where QuoteHandler and QuestionsDAO open it, once.
	 */
	private void copyDatabase() {
		// An existing file is never overwritten, so a database already in place stays as it is
		// across launches.
		File db = new File("/data/data/" + getPackageName() + "/databases/database.db");
		if (db.exists()) {
			return;
		}
		// mkdirs creates the databases folder on a first launch, before any database has been
		// opened.
		db.getParentFile().mkdirs();
		try {
			InputStream in = getAssets().open("database.db");
			OutputStream out = new FileOutputStream(db);
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the asset, which ends the loop; each pass writes only
			// the bytes just read.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// A failed copy is only logged, and startup goes on.
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The client is linked only while the activity is visible, which is why the score and
		// achievement methods below check isConnected first.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMenuQuiz:
			SelectGameActivity selectGame = new SelectGameActivity();
			selectGame.setListener(this);
			showFragment(selectGame);
			break;
		case R.id.btnMenuQuotes:
			startActivity(new Intent(this, QuoteHomeActivity1.class));
			break;
		case R.id.btnMenuGyan:
			startActivity(new Intent(this, SatsangGyanHomeActivity.class));
			break;
		case R.id.btnMenuBooks:
			startActivity(new Intent(this, BookListingActivity.class));
			break;
		case R.id.btnMenuAbout:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		default:
			break;
		}
	}

	private void showFragment(Fragment fragment) {
		// Each quiz screen replaces the previous one in fragment_container and goes on the back
		// stack, so Back steps back one screen at a time.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment).addToBackStack(null)
				.commit();
	}

	@Override
	public void startFourOptionGame() {
		SelectLevelActivity selectLevel = new SelectLevelActivity();
		selectLevel.setListener(this);
		showFragment(selectLevel);
	}

	@Override
	public void startImageOptionGame() {
		CurrentAffairActivity currentAffair = new CurrentAffairActivity();
		currentAffair.setListener(this);
		showFragment(currentAffair);
	}

	@Override
	public void startGame(int selectedLevel) {
		QuizPlayActivity quizPlay = new QuizPlayActivity();
		quizPlay.setListener(this);
		quizPlay.setSelectedLevel(selectedLevel);
		showFragment(quizPlay);
	}

	@Override
	public void onStartGameRequested(boolean hardMode) {
		// hardMode is not used; both modes lead to level selection.
		startFourOptionGame();
	}

	@Override
	public GameData getGameData() {
		return gameData;
	}

	@Override
	public QuizCompletedActivity getQuizCompletedFragment() {
		// A new result fragment each time, wired to this activity so its Home button can come back
		// here.
		QuizCompletedActivity quizCompleted = new QuizCompletedActivity();
		quizCompleted.setListener(this);
		return quizCompleted;
	}

	@Override
	public void saveDataToLocalAndCloud() {
		// Preferences are written first, so the scores are kept even when the leaderboard step is
		// skipped because the client is not connected.
		gameData.save(settings);
		updateLeaderboards(gameData.getTotalScore());
	}

	@Override
	public void showQuestionNotFoundDialog() {
		// The dialog cannot be dismissed with Back; OK clears every quiz screen and shows the
		// menu.
		new AlertDialog.Builder(this).setTitle("No Question Found")
				.setMessage("Questions are not available now, please try later.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						displyHomeScreen();
					}
				}).show();
	}

	@Override
	public void displyHomeScreen() {
		// Null with POP_BACK_STACK_INCLUSIVE pops every entry, so all quiz fragments go at once;
		// the menu is also made visible here, not only by the back-stack listener.
		getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		menu.setVisibility(View.VISIBLE);
	}

	// Play Games: scores and achievements go to it only while signed in.

	@Override
	public void updateLeaderboards(int score) {
		if (mGoogleApiClient.isConnected()) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
					getString(R.string.leaderboard_quiz), score);
		}
	}

	@Override
	public void updateCurrentAffairLeaderboards(int score) {
		if (mGoogleApiClient.isConnected()) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
					getString(R.string.leaderboard_current_affair), score);
		}
	}

	@Override
	public void unlockAchievement(int stringId, String message) {
		if (mGoogleApiClient.isConnected()) {
			// The message argument is not used.
			Games.Achievements.unlock(mGoogleApiClient, getString(stringId));
		}
	}

	@Override
	public void onShowAchievementsRequested() {
		showSignInMessage();
	}

	@Override
	public void onShowLeaderboardsRequested() {
		showSignInMessage();
	}

	private void showSignInMessage() {
		// The toast appears only while signed out; when connected, this method shows nothing.
		if (!mGoogleApiClient.isConnected()) {
			Toast.makeText(this, "Sign in to Google Play Games first",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSignInButtonClicked() {
		// Sign-in and sign-out just connect or disconnect the shared client, so the isConnected
		// checks follow them.
		mGoogleApiClient.connect();
	}

	@Override
	public void onSignOutButtonClicked() {
		mGoogleApiClient.disconnect();
	}
}
