/*
 * Covers the quiz as fragments inside the home activity's container: game choice, level list,
 * level play, current-affair rounds and the result screen. Scores live in the "preferences"
 * SharedPreferences, which tests seed before a screen opens and read back afterwards. Helpers read
 * views from whichever fragment is on top. question() finds the shown question's right answer in
 * database.db or in the served currentaffair.json, so option() can pick a right or wrong button.
 * answer() clicks that button, then idles two seconds until the next question is due.
 */
package com.melnenix.satsangquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnenix.satsangquiz.bean.GameData;
import com.melnenix.satsangquiz.playquizbeans.CurrentAffairPlayQuizLevel;
import com.melnenix.satsangquiz.playquizbeans.PlayQuizQuestionDAO;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * These are the four option buttons, in a to d order.
	 */
	private static final int[] OPTS = { R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4 };
	/**
	 * openGame assigns this field, and every helper reads fragments through it.
	 */
	private MenuHomeScreenActivity home;

	@Test
	public void gameChoiceOpensLevelListOrCurrentAffairsAndBackShowsTheMenu() throws Exception {
		TestSupport.startContentServer();
		openGame(R.id.btnQuiz, SelectLevelActivity.class);
		// With a fragment shown, the menu is hidden. The first back returns to game choice, and
		// the second empties the container.
		assertEquals(View.GONE, home.findViewById(R.id.linearLayout1).getVisibility());
		home.onBackPressed();
		show(SelectGameActivity.class);
		home.onBackPressed();
		TestSupport.waitFor(() -> top() == null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayout1).getVisibility());
		click(home.findViewById(R.id.btnMenuQuiz));
		click(home.findViewById(R.id.btnChalanceQuiz));
		show(CurrentAffairActivity.class);
		assertEquals(View.GONE, home.findViewById(R.id.linearLayout1).getVisibility());
	}

	@Test
	public void levelListShowsRowsScoresLocksAndStartsTheLevel() throws Exception {
		prefs().edit().putInt("total_score", 123).putInt("level0_score", 50)
				.putInt("level1_score", 20).commit();
		openGame(R.id.btnQuiz, SelectLevelActivity.class);
		assertEquals("T. Score: 123", text(R.id.txtScore));
		assertEquals("Levels Com.: 2", text(R.id.txtUnlockLevel));
		// There are ten rows: levels 1 to 9 plus the challenge level.
		assertEquals(10, rows().getChildCount());
		for (int i = 0; i < 9; i++) {
			assertEquals("Level " + (i + 1), rowText(i, R.id.txtLevel1));
		}
		assertEquals("Challange Level", rowText(9, R.id.txtLevel1));
		assertEquals("Best Score: 50 out of 50", rowText(0, R.id.txtScore));
		assertEquals("Best Score: 20 out of 50", rowText(1, R.id.txtScore));
		assertTrue(unlocked(0) && unlocked(1));
		// Level 1 is unlocked by level 0's best of 50. Level 2 stays locked because level 1's best
		// of 20 is under 40, the 80% threshold that scoringRules checks.
		assertFalse(unlocked(2));
		// The locked row's Start button still opens level 3, with questions drawn from level 3 in
		// the database.
		startLevel(2);
		assertEquals("Level: 3", text(R.id.txtLevel));
		assertEquals("3", question()[5]);
	}

	@Test
	public void playingALevelKeepsAndSavesTheScoresThenShowsTheResult() throws Exception {
		openGame(R.id.btnQuiz, SelectLevelActivity.class);
		startLevel(0);
		assertEquals("1/5", text(R.id.txt_question));
		String[] row = question();
		assertEquals("1", row[5]);
		HashSet<String> options = new HashSet<String>();
		for (int id : OPTS) {
			options.add(text(id));
		}
		// The shown options equal the database row's option_a to option_d, compared as sets
		// because their order on screen is not checked.
		assertEquals(new HashSet<String>(Arrays.asList(row).subList(0, 4)), options);
		click(option(true));
		assertEquals("10", text(R.id.txtScore));
		// The next question is due exactly 2000 ms after an answer: at 1999 ms question 1 still
		// shows, and at 2000 ms question 2 does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertEquals("1/5", text(R.id.txt_question));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("2/5", text(R.id.txt_question));
		for (int i = 0; i < 4; i++) {
			answer(true);
		}
		show(QuizCompletedActivity.class);
		// Five right answers at 10 each total 50, which completes the level and is saved under the
		// keys below.
		assertEquals("Score: 50", text(R.id.txtScore));
		assertEquals("Level Completed", text(R.id.txtResult));
		SharedPreferences p = prefs();
		assertEquals(50, p.getInt("level0_score", 0));
		assertEquals(50, p.getInt("total_score", 0));
		assertEquals(50, p.getInt("last_level_score", 0));
		assertTrue(p.getBoolean("is_last_level_completed", false));
		home.onBackPressed();
		show(SelectLevelActivity.class);
		assertEquals("T. Score: 50", text(R.id.txtScore));
		assertEquals("Best Score: 50 out of 50", rowText(0, R.id.txtScore));
		assertTrue(unlocked(1));
	}

	@Test
	public void currentAffairRoundFromTheServerRaisesTheLevelAndSaves() throws Exception {
		TestSupport.startContentServer();
		openGame(R.id.btnChalanceQuiz, CurrentAffairActivity.class);
		TestSupport.waitFor(() -> !text(R.id.txtQuiz).isEmpty());
		// A first current-affair round starts at level 1, with its questions served by the server.
		assertEquals("Level: 1", text(R.id.txtLevel));
		assertEquals("1/5", text(R.id.txt_question));
		for (int i = 0; i < 5; i++) {
			answer(i < 4);
		}
		show(QuizCompletedActivity.class);
		// Four right and one wrong gives 4 * 10 - 3 = 37. The level completes and the saved
		// current-affair level rises to 2.
		assertEquals("Score: 37", text(R.id.txtScore));
		assertEquals("Level Completed", text(R.id.txtResult));
		assertEquals(2, prefs().getInt("current_affair_level", 0));
		assertEquals(37, prefs().getInt("current_affair_total_score", 0));
		click(home.findViewById(R.id.btnHome));
		openGame(R.id.btnChalanceQuiz, CurrentAffairActivity.class);
		TestSupport.waitFor(() -> !text(R.id.txtQuiz).isEmpty());
		assertEquals("Level: 2", text(R.id.txtLevel));
	}

	@Test
	public void currentAffairRoundRules() throws Exception {
		// the level's DAO takes that many questions of that level
		CurrentAffairPlayQuizLevel level = new CurrentAffairPlayQuizLevel(2, 5);
		// The DAO fills the level with as many questions as its count of 5.
		new PlayQuizQuestionDAO(TestSupport.startApp()).getQuestionRendom(level);
		assertEquals(5, level.getQuestion().size());
		// a server with three questions ends the round after the third
		TestSupport.startContentServer();
		// Keeps only the first three served questions, so the round ends after three answers,
		// scoring 30.
		JSONArray all = new JSONArray(new String(Files.readAllBytes(
				TestSupport.SERVER_DATA.resolve("currentaffair.json")), "UTF-8"));
		TestSupport.serverFile("currentaffair.json",
				new JSONArray().put(all.get(0)).put(all.get(1)).put(all.get(2)).toString());
		openGame(R.id.btnChalanceQuiz, CurrentAffairActivity.class);
		TestSupport.waitFor(() -> !text(R.id.txtQuiz).isEmpty());
		for (int i = 0; i < 3; i++) {
			answer(true);
		}
		show(QuizCompletedActivity.class);
		assertEquals("Score: 30", text(R.id.txtScore));
		// back while the next question is due leaves the game choice in place
		click(home.findViewById(R.id.btnHome));
		// Back is pressed after an answer but within the 2 s delay, and the pending next question
		// must not replace the game-choice fragment.
		openGame(R.id.btnChalanceQuiz, CurrentAffairActivity.class);
		TestSupport.waitFor(() -> !text(R.id.txtQuiz).isEmpty());
		click(option(true));
		home.onBackPressed();
		show(SelectGameActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(top() instanceof SelectGameActivity);
	}

	@Test
	public void noCurrentAffairQuestionsShowsADialogWhoseOkGoesHome() throws Exception {
		TestSupport.startContentServer();
		TestSupport.serverFile("currentaffair.json", "[]");
		openGame(R.id.btnChalanceQuiz, CurrentAffairActivity.class);
		// An empty question list raises a "No Question Found" dialog, and its OK empties the
		// container back to the menu.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals("No Question Found"));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		TestSupport.waitFor(() -> top() == null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayout1).getVisibility());
	}

	@Test
	public void resultShowsTheRoundAndHomeReturnsToTheMenu() throws Exception {
		openGame(R.id.btnQuiz, SelectLevelActivity.class);
		startLevel(0);
		for (int i = 0; i < 5; i++) {
			// A wrong second answer gives 10, 7, 17, 27, 37; four of five right still completes
			// the level.
			answer(i != 1);
		}
		show(QuizCompletedActivity.class);
		assertEquals("Score: 37", text(R.id.txtScore));
		assertEquals("Level Completed", text(R.id.txtResult));
		click(home.findViewById(R.id.btnHome));
		TestSupport.waitFor(() -> top() == null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayout1).getVisibility());
	}

	@Test
	public void gameDataIsTheSameAfterTheAppStartsAgain() {
		MenuHomeScreenActivity first = TestSupport.startApp();
		GameData data = first.getGameData();
		data.setTotalScore(77);
		// Index 9 is the challenge level's best score.
		data.getLevelScoreData().set(9, 33);
		data.setCurrentAffairTotalScore(21);
		data.setCurrentAffairLevelCompleted(4);
		// The data is saved before the restart, and the new start must load the same values.
		first.saveDataToLocalAndCloud();
		data = TestSupport.startApp().getGameData();
		assertEquals(77, data.getTotalScore());
		assertEquals(33, (int) data.getLevelScoreData().get(9));
		assertEquals(21, data.getCurrentAffairTotalScore());
		assertEquals(4, data.getCurrentAffairLevelCompleted());
	}

	@Test
	public void scoringRules() throws Exception {
		// unlock at 80% of the previous level's best: 40 of 50 opens, 39 does not
		prefs().edit().putInt("level0_score", 40).putInt("level1_score", 39).commit();
		// Level 0's best of 40 reaches 80% of 50 and unlocks level 1; level 1's best of 39 does
		// not unlock level 2.
		openGame(R.id.btnQuiz, SelectLevelActivity.class);
		assertTrue(unlocked(1));
		assertFalse(unlocked(2));
		// wrong at 0 stays 0, right +10, wrong -3; 3 of 5 right fails, a lower score keeps the best
		startLevel(0);
		// The shown totals run 0 (a wrong answer at zero does not go negative), 10, 7, 17 and 27.
		assertEquals("0", answer(false));
		assertEquals("10", answer(true));
		assertEquals("7", answer(false));
		assertEquals("17", answer(true));
		assertEquals("27", answer(true));
		show(QuizCompletedActivity.class);
		// The result shows 24 and "Level Not Completed". The saved best for level 0 stays at 40,
		// while total_score becomes 27.
		assertEquals("Score: 24", text(R.id.txtScore));
		assertEquals("Level Not Completed", text(R.id.txtResult));
		assertEquals(40, prefs().getInt("level0_score", 0));
		assertEquals(27, prefs().getInt("total_score", 0));
		// back while the next question is due leaves the list in place
		home.onBackPressed();
		// Back is pressed after an answer but within the 2 s delay, and the level list must stay
		// on top.
		show(SelectLevelActivity.class);
		startLevel(0);
		click(option(true));
		home.onBackPressed();
		show(SelectLevelActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(top() instanceof SelectLevelActivity);
	}

	private static SharedPreferences prefs() {
		// This is the preferences file the app keeps its scores in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
	}

	private void openGame(int button, Class<?> screen) {
		// Every call starts the app again and replaces home, so earlier fragments are discarded.
		home = TestSupport.startApp();
		click(home.findViewById(R.id.btnMenuQuiz));
		show(SelectGameActivity.class);
		click(home.findViewById(button));
		show(screen);
	}

	private Fragment top() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private void show(Class<?> screen) {
		// Polls until the top fragment is an instance of the expected screen.
		TestSupport.waitFor(() -> screen.isInstance(top()));
	}

	private static void click(View v) {
		v.performClick();
		// Idling after the click runs any work the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) top().getView().findViewById(id)).getText().toString();
	}

	private ViewGroup rows() {
		return (ViewGroup) top().getView().findViewById(R.id.linearLayoutLevel);
	}

	private String rowText(int row, int id) {
		return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
	}

	private boolean unlocked(int row) {
		// A level counts as unlocked when its lock toggle is checked.
		return ((ToggleButton) rows().getChildAt(row).findViewById(R.id.togLock1)).isChecked();
	}

	private void startLevel(int row) {
		click(rows().getChildAt(row).findViewById(R.id.btnStart1));
		show(QuizPlayActivity.class);
	}

	/** The shown question's options a-d, true answer and level, from database.db or the server. */
	private String[] question() throws Exception {
		String q = text(R.id.txtQuiz);
		// Current-affair questions are not in the database, so the served JSON is searched by
		// question text. Only index 4 is filled, with the right option's text: a rightans of "B"
		// reads "optionb". The loop has no bound, so a question missing from the file throws from
		// getJSONObject.
		if (top() instanceof CurrentAffairActivity) {
			JSONArray all = new JSONArray(new String(Files.readAllBytes(
					TestSupport.SERVER_DATA.resolve("currentaffair.json")), "UTF-8"));
			for (int i = 0;; i++) {
				JSONObject o = all.getJSONObject(i);
				if (o.getString("question").equals(q)) {
					return new String[] { null, null, null, null,
							o.getString("option" + o.getString("rightans").toLowerCase()) };
				}
			}
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				"/data/data/com.melnenix.satsangquiz/databases/database.db", null,
				SQLiteDatabase.OPEN_READONLY);
		// Looks the question up by its text and by the level shown, where "Level: 3" gives "3",
		// and returns options a to d, the true answer and the level.
		Cursor c = db.rawQuery("SELECT option_a, option_b, option_c, option_d, true_ans,"
				+ " question_level FROM questions WHERE question_name = ? AND question_level = ?",
				new String[] { q, text(R.id.txtLevel).replace("Level: ", "") });
		assertTrue(c.moveToFirst());
		String[] row = new String[6];
		for (int i = 0; i < 6; i++) {
			row[i] = c.getString(i);
		}
		c.close();
		db.close();
		return row;
	}

	private Button option(boolean right) throws Exception {
		String trueAns = question()[4];
		for (int id : OPTS) {
			Button b = (Button) top().getView().findViewById(id);
			// Returns the first button whose match with the true answer equals the wanted flag. If
			// no button fits, an AssertionError is thrown.
			if (b.getText().toString().equals(trueAns) == right) {
				return b;
			}
		}
		throw new AssertionError();
	}

	/** Answers the shown question and returns the total it shows before the next one. */
	private String answer(boolean right) throws Exception {
		click(option(right));
		String total = text(R.id.txtScore);
		// Waits out the 2 s delay so the next question, or the result screen, is shown before the
		// next call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return total;
	}
}
