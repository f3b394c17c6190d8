/*
 * Displays a message passed in through the launching intent, drawn in the asset font on its own
 * layout. onCreate reads the message extra, sets it on the label, then applies the typeface.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class ActivityPushInfo extends Activity {

	private TextView lblAbout;
	private Typeface tp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_msg);

		tp = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");
		// getExtras returns null when the intent has no extras, so launchers must always supply
		// them. If only the message key is missing, setText gets null and shows empty text.
		Bundle extras = getIntent().getExtras();
		final String message = extras.getString("message");
		lblAbout = (TextView) findViewById(R.id.lblAbout);
		lblAbout.setText(message);
		
		lblAbout.setTypeface(tp);
	}
	
	
	public void showSponserList() {
		Intent playQuiz = new Intent(ActivityPushInfo.this,
				SelectListSponserActivity.class);
		startActivity(playQuiz);
	}


	public void startSendMailActivity(){
		try
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			String sAux = "\nLet me recommend you this application\n\n";
			sAux = sAux + "https://play.google.com/store/apps/details?id=com.melnenix.satsangquiz \n\n";
			i.putExtra(Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(i, "choose one"));
		}
		catch(Exception e)
		{			
		}
	}	
}
