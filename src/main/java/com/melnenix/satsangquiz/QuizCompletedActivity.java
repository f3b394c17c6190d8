/*
 * Shows the score and pass result of the round just finished, which QuizPlayActivity.saveScore
 * writes to the preferences before it pushes this fragment.
 */
package com.melnenix.satsangquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the result of the last round, read from the preferences that the round wrote.
 */
public class QuizCompletedActivity extends Fragment {

	private CurrentAffairActivity.Listener mListener;

	public void setListener(CurrentAffairActivity.Listener listener) {
		this.mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_quiz_completed, container, false);
		// The defaults of 0 and false apply when no round has been saved yet.
		SharedPreferences settings = getActivity().getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		((TextView) v.findViewById(R.id.txtScore)).setText("Score: "
				+ settings.getInt("last_level_score", 0));
		((TextView) v.findViewById(R.id.txtResult)).setText(settings.getBoolean(
				"is_last_level_completed", false) ? "Level Completed" : "Level Not Completed");
		// mListener has to be set through setListener before the button is pressed, as
		// MenuHomeScreenActivity.getQuizCompletedFragment does.
		v.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.displyHomeScreen();
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the home menu while the result shows; the activity shows it again once the back
		// stack is empty.
		getActivity().findViewById(R.id.linearLayout1).setVisibility(View.GONE);
	}
}
