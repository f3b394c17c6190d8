/*
 * Runs one quiz round: onCreateView builds a PlayQuizLevel for the chosen level, has
 * PlayQuizQuestionDAO fill it and shows the first question. Each answer marks the right option
 * green and scores it, and two seconds later mHandler runs nextQuizQuestion for the next question.
 * After the last question, saveScore updates the shared GameData and the preferences, and the
 * fragment swaps itself for the result screen. The running total, taken from GameData at the
 * start, and the round's own score change together, but only the total is held at zero.
 */
package com.melnenix.satsangquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melnenix.satsangquiz.bean.GameData;
import com.melnenix.satsangquiz.playquizbeans.PlayQuizLevel;
import com.melnenix.satsangquiz.playquizbeans.PlayQuizQuestionDAO;
import com.melnenix.satsangquiz.util.MagicTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays one level of the quiz with the questions of database.db, scored like the current-affairs
 * round but with the level's own value per right answer.
 */
public class QuizPlayActivity extends Fragment implements View.OnClickListener {

	/**
	 * Must be set before the view is created, because onCreateView reads the GameData through it.
	 */
	private CurrentAffairActivity.Listener mListener;
	private int selectedLevel;
	private PlayQuizLevel level;
	private SharedPreferences settings;
	private Button[] btnOpts;
	private TextView txtQuestion, txtQuiz, txtScore, txtTrueQuestion, txtFalseQuestion;
	private final Handler mHandler = new Handler();
	/**
	 * 0-based index of the question on screen; after the last answer it equals the number of
	 * questions, which ends the round.
	 */
	private int quextionIndex = 0;
	/**
	 * The player's overall score, started from GameData and never allowed below zero.
	 */
	private int totalScore = 0;
	/**
	 * This round's own score, which can go negative: five wrong answers give -15.
	 */
	private int score = 0;
	private int correctQuestion = 0;
	private int inCorrectQuestion = 0;

	/**
	 * Posted with a delay after each answer, so the colored answer stays visible before the next
	 * question appears.
	 */
	private final Runnable mUpdateUITimerTask = new Runnable() {
		@Override
		public void run() {
			nextQuizQuestion();
		}
	};

	public void setListener(CurrentAffairActivity.Listener listener) {
		this.mListener = listener;
	}

	/** The level's index in the level list, 0 for "Level 1". */
	public void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
	}

	/** The score of a right answer, by 1-based level, as SelectLevelActivity counts it. */
	public static int getScorePerQuestion(int levelNo) {
		// Integer division raises the value every ten levels and the cap stops it at 30: levels 1
		// to 10 give 10, level 11 gives 15, and level 41 and above give 30.
		return Math.min(30, 10 + 5 * ((levelNo - 1) / 10));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_quiz_play, container, false);
		settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		Typeface tp = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");

		btnOpts = new Button[] { (Button) v.findViewById(R.id.btnOpt1),
				(Button) v.findViewById(R.id.btnOpt2),
				(Button) v.findViewById(R.id.btnOpt3),
				(Button) v.findViewById(R.id.btnOpt4) };
		for (Button btnOpt : btnOpts) {
			btnOpt.setOnClickListener(this);
			btnOpt.setTypeface(tp);
		}
		txtQuestion = (TextView) v.findViewById(R.id.txt_question);
		txtQuiz = (TextView) v.findViewById(R.id.txtQuiz);
		txtQuiz.setTypeface(tp);
		txtScore = (TextView) v.findViewById(R.id.txtScore);
		txtTrueQuestion = (TextView) v.findViewById(R.id.txtTrueQuestion);
		txtTrueQuestion.setText("0");
		txtFalseQuestion = (TextView) v.findViewById(R.id.txtFalseQuestion);
		txtFalseQuestion.setText("0");
		((MagicTextView) v.findViewById(R.id.txtLevel)).setText(getString(R.string.level)
				+ ": " + (selectedLevel + 1));
		v.findViewById(R.id.imgdQuiz).setVisibility(View.GONE);

		totalScore = mListener.getGameData().getTotalScore();
		txtScore.setText("" + totalScore);
		// selectedLevel is 0-based, while PlayQuizLevel and the level scores use the 1-based level
		// number.
		level = new PlayQuizLevel(selectedLevel + 1, MenuHomeScreenActivity.NO_OF_QUESTION);
		new PlayQuizQuestionDAO(getActivity()).getQuestionRendom(level);
		// By now the level must hold at least NO_OF_QUESTION questions, each with at least four
		// options, because nextQuizQuestion indexes both without a check.
		nextQuizQuestion();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().findViewById(R.id.linearLayout1).setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes a pending next-question task so it cannot run after the view is gone.
		mHandler.removeCallbacks(mUpdateUITimerTask);
	}

	private void nextQuizQuestion() {
		// Scores are saved before the result fragment is shown, because that fragment reads them
		// from the preferences.
		if (quextionIndex >= level.getNoOfQuestion()) {
			saveScore();
			// The quiz's back-stack entry is popped before the result is added, so Back from the
			// result does not return to the finished round.
			getActivity().getSupportFragmentManager().popBackStack();
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, mListener.getQuizCompletedFragment())
					.addToBackStack("tag").commit();
			return;
		}
		txtQuestion.setText((quextionIndex + 1) + "/" + level.getNoOfQuestion());
		txtQuiz.setText(level.getQuestion().get(quextionIndex).getQuestion());
		List<String> options = new ArrayList<String>(level.getQuestion()
				.get(quextionIndex).getOptions());
		// The shuffle works on a copy, so the question's own option order stays as loaded while
		// the right answer lands on a random button.
		Collections.shuffle(options);
		for (int i = 0; i < btnOpts.length; i++) {
			btnOpts[i].setText(options.get(i).trim());
			btnOpts[i].setTextColor(getResources().getColor(R.color.app_theme_txt_color_red));
			// Each new question resets the buttons, undoing the colors and the disabled state left
			// by the previous answer.
			btnOpts[i].setClickable(true);
		}
	}

	@Override
	public void onClick(View view) {
		// Ignores clicks that arrive after the last answer, before the result screen replaces this
		// one.
		if (quextionIndex >= level.getNoOfQuestion()) {
			return;
		}
		Button btnOpt = (Button) view;
		String trueAns = level.getQuestion().get(quextionIndex).getTrueAns().trim();
		// All buttons are disabled at once so a second tap cannot score the same question twice;
		// the match uses trimmed, case-insensitive text, so every button whose text matches turns
		// green.
		for (Button b : btnOpts) {
			b.setClickable(false);
			if (b.getText().toString().trim().equalsIgnoreCase(trueAns)) {
				b.setTextColor(Color.rgb(0, 128, 0));
			}
		}
		if (btnOpt.getText().toString().trim().equalsIgnoreCase(trueAns)) {
			playSound(R.raw.right_ans);
			correctQuestion++;
			totalScore += getScorePerQuestion(level.getLevelNo());
			score += getScorePerQuestion(level.getLevelNo());
			txtTrueQuestion.setText(" " + correctQuestion + " ");
		} else {
			btnOpt.setTextColor(Color.RED);
			playSound(R.raw.wronge_ans);
			inCorrectQuestion++;
			// A wrong answer costs 3, but only the total is clamped: a total of 2 becomes 0, while
			// the round score goes from 0 to -3.
			totalScore -= 3;
			score -= 3;
			if (totalScore < 0) {
				totalScore = 0;
			}
			txtFalseQuestion.setText(" " + inCorrectQuestion + " ");
		}
		quextionIndex++;
		txtScore.setText("" + totalScore);
		mHandler.postDelayed(mUpdateUITimerTask, 2000);
	}

	private void playSound(int soundId) {
		// Sound is on unless the sound_effect preference is false; each player releases itself
		// when it finishes, and a null from MediaPlayer.create just skips the sound.
		if (settings.getBoolean("sound_effect", true)) {
			MediaPlayer player = MediaPlayer.create(getActivity(), soundId);
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		}
	}

	/**
	 * Keeps the level's best score and the total, and passes the level at 4 of 5 right answers.
	 */
	private void saveScore() {
		GameData gameData = mListener.getGameData();
		int index = level.getLevelNo() - 1;
		// getLevelScoreData returns the live list inside GameData, so this set changes what save
		// writes; the new score replaces the stored one only when it is higher, so a negative
		// round never replaces the default of 0.
		if (score > gameData.getLevelScoreData().get(index)) {
			gameData.getLevelScoreData().set(index, score);
		}
		gameData.setTotalScore(totalScore);
		// QuizCompletedActivity reads these two keys, and commit writes them synchronously, before
		// the result fragment is created.
		settings.edit().putInt("last_level_score", score)
				.putBoolean("is_last_level_completed", correctQuestion >= 4).commit();
		mListener.saveDataToLocalAndCloud();
	}
}
