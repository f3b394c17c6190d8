/*
 * Shows a quote menu of four buttons that slide in from alternating sides, each launching the
 * quote viewer or the about screen. ActivityQuoteRending is set up in two ways: through static
 * fields written before startActivity, and through the isGodQuote extra. Those static fields
 * outlive any one launch, so each quote button sets isBookMarkQuote itself.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.melnenix.satsangquiz.quotes.ActivityQuoteRending;

public class QuoteHomeActivity1 extends Activity implements View.OnClickListener {

	Animation animationFromRight;
	Animation animationFromLeft;

	private Button btnQuoteSaint, btnQuoteGod, btnBookmark, btnAboutSpellofLife;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quote_home_1);

		// X offsets are in pixels: the view starts 500 to the right and moves to its place in 600
		// ms. animationFromLeft starts 500 to the left.
		animationFromRight = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500.0f, 0.0f, 0.0f, 0.0f);
		animationFromLeft.setDuration(600);

		// These objects replace the pair made above, and the buttons get these ones.
		animationFromRight = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500.0f, 0.0f, 0.0f, 0.0f);
		animationFromLeft.setDuration(600);

		btnQuoteSaint = (Button) findViewById(R.id.btnQuoteSaint);
		btnQuoteSaint.setOnClickListener(this);
		btnQuoteGod = (Button) findViewById(R.id.btnQuoteGod);
		btnQuoteGod.setOnClickListener(this);
		btnBookmark = (Button) findViewById(R.id.btnBookmark);
		btnBookmark.setOnClickListener(this);
		btnAboutSpellofLife = (Button) findViewById(R.id.btnAboutSpellofLife);
		btnAboutSpellofLife.setOnClickListener(this);

		// Saint and Bookmark slide in from the left, God and About from the right. Each pair
		// shares one Animation instance, so both buttons of a pair move together.
		btnQuoteSaint.startAnimation(animationFromLeft);
		btnQuoteGod.startAnimation(animationFromRight);
		btnBookmark.startAnimation(animationFromLeft);
		btnAboutSpellofLife.startAnimation(animationFromRight);
	}

	@Override
	public void onClick(View v) {
		Intent playQuiz;
		Log.i("info", "Start");
		switch (v.getId()) {

			case R.id.btnQuoteGod: {

				// Clears any bookmark mode left in the static field by an earlier Bookmark click.
				ActivityQuoteRending.isBookMarkQuote = false;

				playQuiz = new Intent(QuoteHomeActivity1.this,
						ActivityQuoteRending.class);
				playQuiz.putExtra("isGodQuote", true);
				startActivity(playQuiz);
			}
				break;

			case R.id.btnQuoteSaint: {
				ActivityQuoteRending.isBookMarkQuote = false;

				playQuiz = new Intent(QuoteHomeActivity1.this,
						ActivityQuoteRending.class);
				// false selects the saints' quote list instead of God's.
				playQuiz.putExtra("isGodQuote", false);
				startActivity(playQuiz);
			}
				break;

			case R.id.btnBookmark: {

				// Bookmark mode is signalled only by the static flag. The extra loads God's list, in
				// which the bookmarks are looked up.
				ActivityQuoteRending.isBookMarkQuote = true;
				// Bookmark browsing starts at the first saved quote, index 0.
				ActivityQuoteRending.selectedBookMarkQuote = 0;

				playQuiz = new Intent(QuoteHomeActivity1.this,
						ActivityQuoteRending.class);
				playQuiz.putExtra("isGodQuote", true);
				startActivity(playQuiz);
			}
				break;

			case R.id.btnAboutSpellofLife: {
				playQuiz = new Intent(QuoteHomeActivity1.this,
						AboutQuoteActivity.class);
				startActivity(playQuiz);

			}
				break;

			default:
				break;
		}
	}
}
