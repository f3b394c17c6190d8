/*
 * Runs one round of a current-affairs multiple-choice quiz inside a support-library Fragment. When
 * the view is created, resetAllValue binds the widgets, reads saved settings and the running
 * score, and starts an AsyncTask that fetches a JSON array of questions from a URL resource; its
 * completion shows the first question or asks the host to report that none were found. Each option
 * tap scores the answer, then a Handler posts a Runnable that calls nextQuizQuestion two seconds
 * later, until the round ends, the score is saved, leaderboards are updated and a completion
 * fragment replaces this one. The host supplies a Listener that must be set before the view is
 * created, since it provides the shared GameData.
 */
package com.melnenix.satsangquiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.melnenix.satsangquiz.bean.GameData;
import com.melnenix.satsangquiz.playquizbeans.CurrentAffairPlayQuizLevel;
import com.melnenix.satsangquiz.playquizbeans.PlayQuizQuestion;
import com.melnenix.satsangquiz.util.MagicTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc All Quiz related activity in this activity class
 */
public class CurrentAffairActivity extends Fragment implements View.OnClickListener {

    /**
     * Inflates the quiz layout, wires the four option buttons to onClick and builds the two 600 ms
     * slide-in animations used by nextQuizQuestion. It then calls resetAllValue, which needs
     * settings and ress already assigned and starts the question download. Finally it requests an
     * interstitial ad and sends a screen view to analytics.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_quiz_play, container, false);

        final int[] CLICKABLES = new int[]{R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id
                .btnOpt4};
        for (final int i : CLICKABLES) {
            v.findViewById(i).setOnClickListener(this);
        }

        // Starts 500 pixels right of the button's final position and slides back horizontally; the
        // left animation mirrors it from -500.
        this.animationFromRight = new TranslateAnimation
                (500.0f, 0.0f, 0.0f, 0.0f);
        this.animationFromRight.setDuration(600);

        this.animationFromLeft = new TranslateAnimation
                (-500.0f, 0.0f, 0.0f, 0.0f);
        this.animationFromLeft.setDuration(600);

        // Must be assigned before resetAllValue, which reads the silentMode, sound_effect and
        // vibration flags from this file.
        this.settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);

        this.ress = getResources();
        this.resetAllValue();

        /**
         * Admob
         */
        AdRequest adRequest;
        // A boolean resource decides whether the ad request registers test devices.
        if (getResources().getBoolean(R.bool.istestmode)) {
            System.out.println("Testing.... app");
            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("B1E4F66D9439C8C763A8D718571AD14A").build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // Prepare the interstitial.
        this.interstitial = new InterstitialAd(getActivity());
        // Loading starts now so that displayInterstitial at the end of the round can show the ad,
        // but only if it has finished loading by then.
        this.interstitial.setAdUnitId(this.getString(R.string.admob_intersitital));
        this.interstitial.loadAd(adRequest);


        /**
         * Google Analytics Code
         */
        final Tracker t = this.getTracker(TrackerName.APP_TRACKER);
        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName("satsangquiz.QuizPlayActivity");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        return this.v;
    }

    /**
     * Communication from the main activity to the fragment happens here.
     *
     * @param listener
     */
    public void setListener(final Listener listener) {
        // Must be called before the view is created: resetAllValue, scoring and the end of the
        // round all dereference mListener.
        this.mListener = listener;
    }

    /**
     * Hides the activity's linearLayout1 when the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.updateUi();
    }

    /**
     * Repeats the hiding on every resume, including returns from the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.updateUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending advance so the Runnable does not touch the buttons or the activity
        // after the view is gone. The two players are released and nulled, so the sound methods
        // create new ones if called again.
        this.mHandler.removeCallbacks(this.mUpdateUITimerTask);
        if (this.rightAnsware != null) {
            this.rightAnsware.release();
            this.rightAnsware = null;
        }
        if (this.wrongeAnsware != null) {
            this.wrongeAnsware.release();
            this.wrongeAnsware = null;
        }
    }

    /**
     * The greeting argument is not used; the call only reapplies updateUi.
     */
    public void setGreeting(final String greeting) {
        this.updateUi();
    }

    void updateUi() {
        // getActivity returns null while the fragment is detached, so the lookup is skipped then.
        if (this.getActivity() != null) {
            this.getActivity().findViewById(R.id.linearLayout1).setVisibility(View.GONE);
        }
    }


    /**
     * Uses the Looper of the thread that constructs the fragment; it schedules mUpdateUITimerTask
     * after each answer.
     */
    private final Handler mHandler = new Handler();

    /**
     * Clears any blink or slide still running on the four buttons, then shows the next question or
     * ends the round.
     */
    private final Runnable mUpdateUITimerTask = new Runnable() {
        @Override
        public void run() {

            btnOpt1.clearAnimation();
            btnOpt2.clearAnimation();
            btnOpt3.clearAnimation();
            btnOpt4.clearAnimation();
            CurrentAffairActivity.this.nextQuizQuestion();
        }
    };

    /**
     * The round ends once quextionIndex reaches NO_OF_QUESTION (5) or the number of questions
     * loaded, whichever is smaller. Until then this shows question
     * quextionIndex with its options in random order. The slide-in animations and red text reset
     * below run in both cases.
     */
    private void nextQuizQuestion() {
        // For instance, with a limit of 5 and only 3 loaded questions, the round ends once
        // quextionIndex reaches 3.
        if (this.quextionIndex >= this.NO_OF_QUESTION
                || this.quextionIndex >= this.level.getQuestion().size()) {
            // The leaderboard and saveScore read totalScore, score and the counters before
            // blankAllValue zeroes them at the end of this branch.
            this.mListener.updateCurrentAffairLeaderboards(this.totalScore);
            this.saveScore();
            this.displayInterstitial();
            // Pops this fragment's back-stack entry, then replaces the container with the
            // completion fragment under a new entry tagged "tag".
            this.getActivity().getSupportFragmentManager().popBackStack();
            this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.mListener.getQuizCompletedFragment()).addToBackStack("tag").commit();
            this.blankAllValue();
        } else {
            // Re-enables the buttons that onClick disabled while the previous answer was shown.
            btnOpt1.setClickable(true);
            btnOpt2.setClickable(true);
            btnOpt3.setClickable(true);
            btnOpt4.setClickable(true);
            if (this.quextionIndex < this.level.getNoOfQuestion()) {
                // Shows one-based progress, e.g. index 1 with a limit of 5 reads "2/5".
                this.txtQuestion.setText((this.quextionIndex + 1) + "/" + this.NO_OF_QUESTION);
                String imgName = this.level.getQuestion().get(this.quextionIndex).getQuestion();
                final Pattern p = Pattern.compile(" ");
                p.matcher(imgName).replaceAll("_");

                this.txtQuiz.setText(this.level.getQuestion().get(this.quextionIndex).getQuestion());

                // Shuffles a copy, so the stored question keeps its A to D order and only the
                // button positions change; four options are needed, and the loader adds exactly
                // four.
                final ArrayList<String> options = new ArrayList<String>();
                options.addAll(this.level.getQuestion().get(this.quextionIndex)
                        .getOptions());
                Collections.shuffle(options);
                btnOpt1.setText("" + options.get(0)
                        .trim());
                btnOpt2.setText("" + options.get(1)
                        .trim());
                btnOpt3.setText("" + options.get(2)
                        .trim());
                btnOpt4.setText("" + options.get(3)
                        .trim());
            }
        }

        // Runs in both branches; buttons 1 and 3 slide in from the left, 2 and 4 from the right.
        this.btnOpt1.startAnimation(this.animationFromLeft);
        this.btnOpt2.startAnimation(this.animationFromRight);
        this.btnOpt3.startAnimation(this.animationFromLeft);
        this.btnOpt4.startAnimation(this.animationFromRight);

        // Resets every button's text to the theme color, replacing the Color.RED that a wrong
        // choice set.
        btnOpt1.setTextColor(getResources().getColor(R.color.app_theme_txt_color_red));
        btnOpt2.setTextColor(getResources().getColor(R.color.app_theme_txt_color_red));
        btnOpt3.setTextColor(getResources().getColor(R.color.app_theme_txt_color_red));
        btnOpt4.setTextColor(getResources().getColor(R.color.app_theme_txt_color_red));

    }

    /**
     * Grades the tapped option by comparing its trimmed text, ignoring case, with the trimmed true
     * answer, since shuffling means a button's position says nothing. A right answer adds score
     * and blinks that button; a wrong one turns it red and lets wrongeQuestion blink the right
     * one. All buttons stay disabled until nextQuizQuestion runs.
     */
    @Override
    public void onClick(final View view) {

        if (this.quextionIndex < this.level.getNoOfQuestion()) {
            btnOpt1.setClickable(false);
            btnOpt2.setClickable(false);
            btnOpt3.setClickable(false);
            btnOpt4.setClickable(false);
            switch (view.getId()) {
                case R.id.btnOpt1:
                    if (btnOpt1.getText()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(this.level.getQuestion().get(this.quextionIndex)
                                    .getTrueAns().trim())) {
                        this.quextionIndex++;
                        this.addScore();
                        btnOpt1.startAnimation(this.animation);
                    } else {
                        btnOpt1.setTextColor(Color.RED);
                        // wrongeQuestion must run before the increment because it looks up the
                        // current question's true answer by quextionIndex.
                        this.wrongeQuestion();
                        this.quextionIndex++;
                    }
                    break;

                case R.id.btnOpt2:
                    if (btnOpt2.getText()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(this.level.getQuestion().get(this.quextionIndex)
                                    .getTrueAns().trim())) {
                        this.quextionIndex++;
                        this.addScore();
                        btnOpt2.startAnimation(this.animation);
                    } else {
                        btnOpt2.setTextColor(Color.RED);
                        this.wrongeQuestion();
                        this.quextionIndex++;
                    }
                    break;

                case R.id.btnOpt3:
                    if (btnOpt3.getText()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(this.level.getQuestion().get(this.quextionIndex)
                                    .getTrueAns().trim())) {
                        this.quextionIndex++;
                        this.addScore();
                        btnOpt3.startAnimation(this.animation);
                    } else {
                        btnOpt3.setTextColor(Color.RED);
                        this.wrongeQuestion();
                        this.quextionIndex++;
                    }
                    break;

                case R.id.btnOpt4:
                    if (btnOpt4.getText()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(this.level.getQuestion().get(this.quextionIndex)
                                    .getTrueAns().trim())) {
                        this.quextionIndex++;
                        this.addScore();
                        btnOpt4.startAnimation(this.animation);
                    } else {
                        btnOpt4.setTextColor(Color.RED);
                        this.wrongeQuestion();
                        this.quextionIndex++;
                    }
                    break;
            }
        } else {
            this.mHandler.postDelayed(this.mUpdateUITimerTask, 20);
        }

        // Leaves two seconds to see the blinking right answer before the next question;
        // mUpdateUITimerTask clears that blink.
        this.mHandler.postDelayed(this.mUpdateUITimerTask, 2000);
        this.txtScore.setText("" + this.totalScore);
    }

    /**
     * A right answer adds 10 to totalScore, the running total carried across rounds in GameData,
     * and to score, this round's net that saveScore stores as last_level_score. The total is
     * pushed to GameData at once.
     */
    private void addScore() {
        // sound playing
        this.rightSound();
        this.correctQuestion++;
        this.txtTrueQuestion.setText(" " + this.correctQuestion + " ");
        this.totalScore += 10;
        this.score += 10;
        this.txtScore.setText(" " + this.totalScore + " ");
        this.mListener.getGameData().setCurrentAffairTotalScore(this.totalScore);
    }

    /**
     * A wrong answer costs 3 points from both totals, updates the wrong-answer counter and blinks
     * whichever button holds the true answer.
     */
    private void wrongeQuestion() {

        this.playWrongSound();
        this.inCorrectQuestion++;
        this.totalScore -= 3;
        this.score -= 3;
        this.txtFalseQuestion.setText(" " + this.inCorrectQuestion + " ");

        if (this.btnOpt1
                .getText()
                .toString()
                .equalsIgnoreCase(
                        this.level.getQuestion().get(this.quextionIndex)
                                .getTrueAns().trim())) {
            this.btnOpt1.startAnimation(this.animation);
        }
        if (this.btnOpt2
                .getText()
                .toString()
                .equalsIgnoreCase(
                        this.level.getQuestion().get(this.quextionIndex)
                                .getTrueAns().trim())) {
            this.btnOpt2.startAnimation(this.animation);
        }
        if (this.btnOpt3
                .getText()
                .toString()
                .equalsIgnoreCase(
                        this.level.getQuestion().get(this.quextionIndex)
                                .getTrueAns().trim())) {
            this.btnOpt3.startAnimation(this.animation);
        }

        if (this.btnOpt4
                .getText()
                .toString()
                .equalsIgnoreCase(
                        this.level.getQuestion().get(this.quextionIndex)
                                .getTrueAns().trim())) {
            this.btnOpt4.startAnimation(this.animation);
        }

        // Only the cross-round total is floored: a total of 2 drops to -1 and becomes 0, while
        // score can stay negative, e.g. -3 after one wrong first answer.
        if (this.totalScore < 0) {
            this.totalScore = 0;
        }
    }

    /**
     * Writes the round summary to preferences and advances the level when at least 4 answers were
     * right: 4 of 5 right moves levelNo from 3 to 4 and marks the last level completed, while 3 of
     * 5 leaves it at 3. commit writes synchronously before the host saves GameData locally and to
     * the cloud.
     */
    private void saveScore() {
        this.editor = this.settings.edit();
        this.mListener.getGameData().setCurrentAffairTotalScore(this.totalScore);
        this.editor.putInt("last_level_score", this.score);

        this.editor.putBoolean("last_play_game", true);
        // Stores the current time in epoch milliseconds as the last play time.
        final Date date = new Date(System.currentTimeMillis());
        this.editor.putLong("last_time_curr_afair_play", date.getTime());
        System.out.println("Date: Last Play " + date);

        if (this.correctQuestion >= 4) {
            levelNo++;
            this.mListener.getGameData().setCurrentAffairLevelCompleted(levelNo);
            this.editor.putBoolean("is_last_level_completed", true);
            this.mListener.getGameData().setCurrentAffairLevelCompleted(levelNo);

        } else {
            this.editor.putBoolean("is_last_level_completed", false);
        }

        this.editor.commit();
        this.mListener.saveDataToLocalAndCloud();
    }

    /**
     * Plays only when sound effects are enabled and the notification stream volume is above zero.
     * The player is created once and reused; MediaPlayer.create returns null when it fails, hence
     * the second check.
     */
    public void rightSound() {
        if (this.isSoundEffect) {
            final AudioManager audioManager = (AudioManager) getActivity()
                    .getSystemService(Context.AUDIO_SERVICE);
            final int currentVolumeLevel = audioManager
                    .getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (currentVolumeLevel != 0) {
                if (this.rightAnsware == null) {
                    this.rightAnsware = MediaPlayer.create(getActivity(),
                            R.raw.right_ans);
                }
                if (this.rightAnsware != null) {
                    this.rightAnsware.start();
                }
            }
        }
    }

    /**
     * Works like rightSound with the wrong-answer clip.
     */
    private void playWrongSound() {
        if (this.isSoundEffect) {
            final AudioManager audioManager = (AudioManager) getActivity()
                    .getSystemService(Context.AUDIO_SERVICE);
            final int currentVolumeLevel = audioManager
                    .getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (currentVolumeLevel != 0) {
                if (this.wrongeAnsware == null) {
                    this.wrongeAnsware = MediaPlayer.create(getActivity(),
                            R.raw.wronge_ans);
                }
                if (this.wrongeAnsware != null) {
                    this.wrongeAnsware.start();
                }
            }
        }
        // Vibrates for 200 ms when enabled, whether or not the volume is zero.
        if (this.isVibration) {
            final Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
        }
    }

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private Button btnOpt1;
    private Button btnOpt2;
    private Button btnOpt3;
    private Button btnOpt4;
    private TextView txtTrueQuestion;
    private TextView txtFalseQuestion;
    private Typeface tp;
    private TextView txtQuiz;
    private View v;
    /**
     * Blink that highlights the correct button, built in resetAllValue.
     */
    private Animation animation;
    Animation animationFromLeft;
    Animation animationFromRight;

    private boolean isSoundEffect;
    private boolean isVibration;
    private MediaPlayer rightAnsware;
    private MediaPlayer wrongeAnsware;
    private TextView txtScore;
    private TextView txtQuestion;
    /**
     * Position in the level's question list of the question on screen; onClick advances it and
     * blankAllValue resets it to 0.
     */
    private int quextionIndex = 0;
    /**
     * Round length taken from the home screen's constant; also the denominator of the progress
     * text.
     */
    private int NO_OF_QUESTION = MenuHomeScreenActivity.NO_OF_QUESTION;
    private CurrentAffairPlayQuizLevel level;
    /**
     * Cross-round total loaded from GameData in resetAllValue and floored at zero after a wrong
     * answer.
     */
    private int totalScore = 0;
    /**
     * Net points of this round alone, +10 or -3 per answer, never floored.
     */
    private int score = 0;
    /**
     * Right answers this round; 4 or more advance the level in saveScore.
     */
    private int correctQuestion = 0;
    private int inCorrectQuestion = 0;
    /**
     * Static, so shared by every instance; reloaded from GameData on each view creation and
     * advanced by saveScore.
     */
    private static int levelNo = 1;
    boolean isSoundOn = false;
    private MagicTextView txtLevel;
    private TextView txtLevelScore;
    Resources ress;
    private InterstitialAd interstitial;


    /**
     * Prepares a round: binds the widgets, reads the settings, builds the level for levelNo and
     * starts the download behind a spinner that onPostExecute dismisses. It runs from onCreateView
     * after settings and ress are set and needs mListener for GameData.
     */
    private void resetAllValue() {

        this.tp = Typeface.createFromAsset(getActivity().getBaseContext()
                .getAssets(), "BGOT.TTF");
        this.isSoundOn = this.settings.getBoolean("silentMode", true);

        levelNo = this.mListener.getGameData().getCurrentAffairLevelCompleted();
        this.txtQuestion = (TextView) this.v.findViewById(R.id.txt_question);
        this.txtLevel = (MagicTextView) this.v.findViewById(R.id.txtLevel);
        this.txtLevel.setText(getString(R.string.level) + ": " + levelNo);
        // LoadQuestionsFromWeb clears this level's question list and fills it from the download.
        this.level = new CurrentAffairPlayQuizLevel(levelNo, this.NO_OF_QUESTION);

        this.progress = new ProgressDialog(getActivity());
        this.progress.setTitle("Please Wait!!");
        this.progress.setMessage("Data Loading..");
        // Not cancelable, so the spinner stays until onPostExecute cancels it.
        this.progress.setCancelable(false);
        this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        this.progress.show();

        final LoadQuestionsFromWeb task = new LoadQuestionsFromWeb();
        // Runs the download on a background thread; the URL comes from a string resource.
        task.execute(new String[]{this.ress.getString(R.string.load_current_affair_questions_url)});


        this.btnOpt1 = (Button) this.v.findViewById(R.id.btnOpt1);
        this.btnOpt1.setTypeface(this.tp);

        this.btnOpt2 = (Button) this.v.findViewById(R.id.btnOpt2);
        this.btnOpt2.setTypeface(this.tp);
        this.btnOpt3 = (Button) this.v.findViewById(R.id.btnOpt3);
        this.btnOpt3.setOnClickListener(this);
        this.btnOpt3.setTypeface(this.tp);

        this.btnOpt4 = (Button) this.v.findViewById(R.id.btnOpt4);
        this.btnOpt4.setOnClickListener(this);
        this.btnOpt4.setTypeface(this.tp);

        this.txtTrueQuestion = (TextView) this.v.findViewById(R.id.txtTrueQuestion);
        this.txtTrueQuestion.setText("0");
        this.txtFalseQuestion = (TextView) this.v.findViewById(R.id.txtFalseQuestion);
        this.txtFalseQuestion.setText("0");
        this.txtQuiz = (TextView) this.v.findViewById(R.id.txtQuiz);
        this.txtQuiz.setTypeface(this.tp);

        this.txtLevelScore = (TextView) this.v.findViewById(R.id.txtLevelScore);
        this.txtLevelScore.setText("");
        // nextQuizQuestion never sets an image, and the question image view is collapsed to zero
        // width and height.
        final View view_instance = this.v.findViewById(R.id.imgdQuiz);
        final ViewGroup.LayoutParams params = view_instance.getLayoutParams();
        params.width = 0;
        params.height = 0;
        view_instance.setLayoutParams(params);

        // Fades from opaque to transparent over 500 ms and back, repeating until
        // mUpdateUITimerTask clears it.
        this.animation = new AlphaAnimation(1, 0);
        this.animation.setDuration(500);
        this.animation.setInterpolator(new LinearInterpolator());
        this.animation.setRepeatCount(Animation.INFINITE);
        this.animation.setRepeatMode(Animation.REVERSE);

        this.isSoundEffect = this.settings.getBoolean("sound_effect", true);
        this.isVibration = this.settings.getBoolean("vibration", true);

        // The total continues from GameData, so this round's points add to earlier rounds instead
        // of starting at zero.
        this.totalScore = this.mListener.getGameData().getCurrentAffairTotalScore();

        this.txtScore = (TextView) this.v.findViewById(R.id.txtScore);
        this.txtScore.setText("" + this.totalScore);


    }

    /**
     * Zeroes the index and the round counters once the round ends; it also turns off sound and
     * vibration until resetAllValue reads them again from preferences.
     */
    public void blankAllValue() {
        this.quextionIndex = 0;
        this.isSoundEffect = false;
        this.isVibration = false;
        this.totalScore = 0;
        this.score = 0;
        this.correctQuestion = 0;
        this.inCorrectQuestion = 0;
    }

    /**
     * Shows the ad only if loading has finished; otherwise nothing appears.
     */
    public void displayInterstitial() {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        }
    }

    /**
     * Keys of the trackers cached by getTracker.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Filled lazily by getTracker, holding one tracker per key.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


    /**
     * Synchronized so concurrent callers build at most one tracker per key; each key's tracker is
     * built from the same global_tracker XML.
     */
    synchronized Tracker getTracker(final TrackerName trackerId) {
        if (!this.mTrackers.containsKey(trackerId)) {

            final GoogleAnalytics analytics = GoogleAnalytics.getInstance(getActivity());
            final Tracker t = analytics.newTracker(R.xml.global_tracker);

            this.mTrackers.put(trackerId, t);

        }
        return this.mTrackers.get(trackerId);
    }

    /**
     * Your activity should implement this interface.
     */
    public interface Listener {
        public void onStartGameRequested(boolean hardMode);

        public void onShowAchievementsRequested();

        public void onShowLeaderboardsRequested();

        public void onSignInButtonClicked();

        public void onSignOutButtonClicked();

        public void showQuestionNotFoundDialog();

        /**
         * Shared game state that this fragment reads and writes for the total score and the
         * completed level.
         */
        public GameData getGameData();

        public QuizCompletedActivity getQuizCompletedFragment();

        public void saveDataToLocalAndCloud();

        public void updateCurrentAffairLeaderboards(int score);

        public void updateLeaderboards(int score);

        public void displyHomeScreen();

        public void unlockAchievement(int achivNo, String achivStr);
    }

    /**
     * Null until setListener is called.
     */
    Listener mListener = null;


    private ProgressDialog progress;

    /**
     * Downloads and parses the question list off the main thread, then, on the main thread, shows
     * the first question or reports that none were found.
     */
    class LoadQuestionsFromWeb extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(final String... urls) {
            // Cleared first so the level holds only questions parsed from this download.
            CurrentAffairActivity.this.level.getQuestion().clear();
            for (final String url : urls) {
                final DefaultHttpClient client = new DefaultHttpClient();
                final HttpGet httpGet = new HttpGet(url);
                try {
                    final HttpResponse execute = client.execute(httpGet);
                    final InputStream content = execute.getEntity().getContent();

                    final BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                    String s = "";

                    // readLine drops line breaks, so lines are joined with nothing between them.
                    while ((s = buffer.readLine()) != null) {
                        CurrentAffairActivity.this.questionJson += s;
                    }
                    buffer.close();


                } catch (final Exception e) {
                    // A failed request or read is only printed; parsing below runs on whatever
                    // text was collected.
                    e.printStackTrace();
                }
                // Outside the try, so the client's connections are released whether or not the
                // request succeeded.
                client.getConnectionManager().shutdown();


                try {
                    // Expects an array of objects, each with question, rightans and optiona to
                    // optiond strings.
                    final JSONArray jsonArray = new JSONArray(CurrentAffairActivity.this.questionJson);

                    // looping through all questions
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject c = jsonArray.getJSONObject(i);

                        // Storing each json item in variable
                        final PlayQuizQuestion tempQuestion = new PlayQuizQuestion(1, c.getString("question"), c.getString("rightans"),
                                false);

                        final String rightAns = c.getString("rightans");

                        // rightans is a letter, and the matching option's text becomes the true
                        // answer; any value other than A, B or C selects optiond. E.g. rightans
                        // "c" selects optionc, since the comparison ignores case.
                        if (rightAns.equalsIgnoreCase("A")) {
                            tempQuestion.setTrueAns(c.getString("optiona"));
                        } else if (rightAns.equalsIgnoreCase("B")) {
                            tempQuestion.setTrueAns(c.getString("optionb"));
                        } else if (rightAns.equalsIgnoreCase("C")) {
                            tempQuestion.setTrueAns(c.getString("optionc"));
                        } else {
                            tempQuestion.setTrueAns(c.getString("optiond"));
                        }

                        // Stored in A to D order; nextQuizQuestion shuffles a copy.
                        final ArrayList<String> option = new ArrayList<String>();
                        option.add(c.getString("optiona"));
                        option.add(c.getString("optionb"));
                        option.add(c.getString("optionc"));
                        option.add(c.getString("optiond"));

                        tempQuestion.setOptions(option);
                        CurrentAffairActivity.this.level.addQuestion(tempQuestion);

                    }
                } catch (final JSONException e) {
                    // A malformed item stops the loop; questions added before it stay in the
                    // level.
                    Log.e("JSON Parser", "Error parsing data" + e.toString());
                }
            }
            return CurrentAffairActivity.this.questionJson;
        }

        @Override
        protected void onPostExecute(final String result) {

            // With no questions the host shows its not-found dialog; otherwise the first question
            // appears. The spinner is dismissed in both cases.
            if (CurrentAffairActivity.this.level.getQuestion().size() <= 0) {
                CurrentAffairActivity.this.mListener.showQuestionNotFoundDialog();
            } else {
                CurrentAffairActivity.this.nextQuizQuestion();
            }
            CurrentAffairActivity.this.progress.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Raw response text that the download task appends to and then parses.
     */
    String questionJson = "";

}
