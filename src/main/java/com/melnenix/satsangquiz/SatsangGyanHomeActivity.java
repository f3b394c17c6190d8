/*
 * Presents the knowledge menu: four animated buttons lead to the story list, the video list, the
 * daily quote screen or the blog web view. Only the blog needs the network. Its click asks
 * ConnectionDetector first and shows an alert instead of opening the page when there is no
 * connection. The detector is created in onCreate, so it exists before any click is handled.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.melnenix.satsangquiz.dailayquotes.ActivityDailayQuoteRending;
import com.melnenix.satsangquiz.util.ConnectionDetector;

public class SatsangGyanHomeActivity extends Activity implements
		View.OnClickListener {

	Animation animationFromRight;
	Animation animationFromLeft;

	ConnectionDetector conn;

	private Button btnSatsangStory, btnGyanBlog, btnSatsangVideo,
			btnDailayQuote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_satsang_gyan);

		// X offsets are in pixels: from 500 right or 500 left to the final spot, over 600 ms.
		animationFromRight = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500.0f, 0.0f, 0.0f, 0.0f);
		animationFromLeft.setDuration(600);

		// These replace the pair made above, and the buttons get these objects.
		animationFromRight = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500.0f, 0.0f, 0.0f, 0.0f);
		animationFromLeft.setDuration(600);

		btnSatsangStory = (Button) findViewById(R.id.btnSatsangStory);
		btnSatsangStory.setOnClickListener(this);
		btnGyanBlog = (Button) findViewById(R.id.btnGyanBlog);
		btnGyanBlog.setOnClickListener(this);
		btnSatsangVideo = (Button) findViewById(R.id.btnSatsangVideo);
		btnSatsangVideo.setOnClickListener(this);
		btnDailayQuote = (Button) findViewById(R.id.btnDailayQuote);
		btnDailayQuote.setOnClickListener(this);

		// Story and daily quote slide in from the left, video and blog from the right. Each pair
		// shares one Animation instance.
		btnSatsangStory.startAnimation(animationFromLeft);
		btnSatsangVideo.startAnimation(animationFromRight);
		btnDailayQuote.startAnimation(animationFromLeft);
		btnGyanBlog.startAnimation(animationFromRight);

		conn = new ConnectionDetector(this);

	}

	@Override
	public void onClick(View v) {
		Intent playQuiz;
		Log.i("info", "Start");
		switch (v.getId()) {

		case R.id.btnSatsangStory:

			playQuiz = new Intent(this, SelectSatsangStoryActivity.class);
			startActivity(playQuiz);

			break;

		case R.id.btnSatsangVideo:

			playQuiz = new Intent(this, SelectSatsangVideoActivity.class);
			startActivity(playQuiz);

			break;

		case R.id.btnDailayQuote:

			playQuiz = new Intent(this, ActivityDailayQuoteRending.class);
			// false tells the daily quote screen this is a menu launch. GcmIntentService sets true
			// for the same key.
			playQuiz.putExtra("isStoryFromPush", false);
			startActivity(playQuiz);

			break;

		case R.id.btnGyanBlog:

			// Connectivity is checked on every click, not cached, so a connection regained since
			// onCreate is seen.
			if (conn.isConnectingToInternet()) {
				System.out.println("internet connection  available");

				Intent intent = new Intent(this, BloggerWebActivity.class);
				startActivity(intent);

			} else {
				System.out.println("internet connection not available");
				// status false selects the fail icon.
				showAlertDialog(
						SatsangGyanHomeActivity.this,
						"No Internet Connection",
						"Satsang Gyan require internet connection.", false);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Builds and shows a one-button dialog. status picks the success or fail drawable. It is
	 * unboxed in the ternary, so it must not be null.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			// Nothing to do: AlertDialog dismisses itself when one of its buttons is pressed.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
}
