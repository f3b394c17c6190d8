/*
 * A fragment with two quiz buttons that pass their clicks to a Listener supplied by the host:
 * btnQuiz calls startFourOptionGame and btnChalanceQuiz calls startImageOptionGame. The host must
 * call setListener before any click, since onClick calls mListener without a null check. Each
 * start, resume and setter call runs updateUi, which hides the host activity's linearLayout1.
 */
package com.melnenix.satsangquiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SelectGameActivity extends Fragment implements View.OnClickListener {

	/**
	 * Callback interface through which the hosting activity is notified of
	 * the selections made in this fragment.
	 */
	public interface Listener {
		public void startFourOptionGame();

		public void startImageOptionGame();

		public void onSignInButtonClicked();

		public void onSignOutButtonClicked();

		public void onStartGameRequested(boolean hardMode);

		public void onShowAchievementsRequested();

		public void onShowLeaderboardsRequested();

		public void unlockAchievement(int stringId, String message);
	}

	/**
	 * Stays null until setListener is called.
	 */
	Listener mListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// no arguments to process
		View v = inflater.inflate(R.layout.activity_quote_home_quiz, container,
				false);
		// convenience array of clickable button IDs
		int[] CLICKABLES = { R.id.btnQuiz, R.id.btnChalanceQuiz };
		// Both ids must exist in the inflated layout. Otherwise findViewById returns null and
		// setting the listener throws.
		for (int i : CLICKABLES) {
			v.findViewById(i).setOnClickListener(this);
		}
		return v;
	}

	public void setListener(Listener l) {
		this.mListener = l;
	}

	@Override
	public void onStart() {
		super.onStart();
		updateUi();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUi();
	}

	public void setGreeting(String greeting) {
		updateUi();
	}

	// Hides linearLayout1 of the hosting activity.
	void updateUi() {

		// getActivity is null before the fragment is attached and after it is detached.
		if (getActivity() == null)
			return;

		// The host layout must contain linearLayout1, or this line throws NullPointerException.
		getActivity().findViewById(R.id.linearLayout1).setVisibility(View.GONE);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnQuiz:
			mListener.startFourOptionGame();
			break;

		case R.id.btnChalanceQuiz:

			mListener.startImageOptionGame();

			break;

		default:
			break;
		}
	}

	public void setShowSignInButton(boolean showSignIn) {
		updateUi();
	}

}
