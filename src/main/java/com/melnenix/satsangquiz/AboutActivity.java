/*
 * Shows a fixed text in a font loaded from the app's assets, puts a caption on a custom text view,
 * and wires two buttons: one opens the sponsor list screen and the other opens the app's store
 * listing. All setup happens in one pass in onCreate. Each view lookup depends on the layout set
 * at its start, so setContentView must run first. The typeface is kept in a field and applied to
 * the label after the text is set. A separate method builds a plain-text recommendation and offers
 * it through the system chooser.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnenix.satsangquiz.util.MagicTextView;

public class AboutActivity extends Activity {

	private TextView lblAbout;
	private Button btnShare;
	private Button btnRate;
	/**
	 * Filled once in onCreate and applied to the about label. Unlike the view fields it is
	 * package-private.
	 */
	Typeface tp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// The font file must be present in the assets folder under exactly this name for the
		// screen to open.
		tp = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");
		lblAbout = (TextView) findViewById(R.id.lblAbout);
		
		// Kept as one literal and shown exactly as written. The \n\n pairs split it into
		// paragraphs, and it is drawn with the asset typeface set below.
		String strValue = "M\u00f0kr{Lkkhk\u00de\u00fd \u00bcws {tr\u00cbh \u00c2M\u00dak\u00edk \u00fek\u2020e Mkq\u00deo\u00abfk\u00fe yk[k\u00deo \u00eekhk Mk\u00edMkt\u00f8k \u00f5\u00f0e\u00cd yu\u00c3k yLku Mk\u00edMkt\u00f8k zkux fku{ Mk\u00edMkt\u00f8k {kxu \u00e7knw W\u00c3k\u00deku\u00f8ke yLku {krnr\u00edk\u00ab\u00cb y\u00cbT\u00bcw\u00edk Mkt\u00f8k\u00fan Au. yk yu\u00c3k{kt h{\u00edkLke Mkk\u00daku Mk\u00edMkt\u00f8kLke {krnr\u00edk {\u00a4u, Mk\u00edMkt\u00f8kLke {kuh\u00f7 \u00f0k\u00edkkoLkku \u00f7k\u00bc {\u00a4u yLku W\u00a5k{ f\u00dakLkku \u00f2\u00fd\u00f0k {\u00a4u yu\u00f0ku \u00ab\u00de\u00edLk fhk\u00deu\u00f7ku Au. \n\n Mk\u00edMkt\u00f8k \u00f5\u00f0e\u00cd \u00eekhk M\u00f0kr{Lkkhk\u00de\u00fd \u00bc\u00f8k\u00f0kLkLkkt y{]\u00edk\u00f0[Lkku yLku \u00abuhf [rh\u00bakku {wfu\u00f7kt Au. M\u00f0kr{Lkkhk\u00de\u00fd \u00bc\u00f8k\u00f0kLk Mk{fk\u00f7eLk \u00e7k\u00fa\u00f1kLkt\u00cb M\u00f0k{e, {w\u00f5\u00edkkLkt\u00cb M\u00f0k{e su\u00f0k Mkt\u00edkkuLkk f\u00dakLkku yLku \u00e7ke\u00f2 Mkt\u00edkkuLkkt \u00abuhf \u00f0[LkkuLkku yk{kt Mk{kr\u00f0\u00fc fhu\u00f7 Au. Mkt\u00ab\u00cbk\u00deLkk \u00fek\u2020kuLkkt Mkq\u00bakku {wfu\u00f7kt Au. \u00fek\u2020e Mkq\u00deo\u00abfk\u00fe yk[k\u00deo \u00eekhk \u00f7\u00bek\u00deu\u00f7k \u00f8k\u00fat\u00dakku S\u00f0LkLkwt \u00cb\u00feoLk fhk\u00f0u yu\u00f0kt Au yLku Mk\u00edMkt\u00f8k{kt nku\u00f0k A\u00edkkt \u00f2u \u00f0kt[Lk yLku \u00ae[\u00edk\u00f0Lk Lk nku\u00de \u00edkku S\u00f0Lk{kt \u00e7k\u00a4 {\u00a4\u00edkwt Lk\u00dake yLku Lk\u00f0e \u00abuh\u00fdk {\u00a4\u00edke Lk\u00dake, yu nu\u00edkwyu yk Mk\u00edMkt\u00f8k yu\u00c3k{kt S\u00f0LkLkk Mk\u00f0uo \u00c3kkMkkykuLku \u00e6\u00dekLk{kt hk\u00beeLku M\u00f0kr{Lkkhk\u00de\u00fd \u00bcws {tr\u00cbh \u00c2M\u00dak\u00edk \u00fek\u2020e Mkq\u00deo\u00abfk\u00fe yk[k\u00deo \u00eekhk MkV\u00a4 \u00ab\u00de\u00edLk fh\u00f0k{kt yk\u00d4\u00deku Au. \n\n M\u00f0kr{Lkkhk\u00de\u00fd \u00bcws {tr\u00cbh \u00c2M\u00dak\u00edk \u00f0ze\u00f7 Mkt\u00edkkuLke \u00abuh\u00fdk\u00dake \u00edki\u00dekh \u00dak\u00deu\u00f7 yk yu\u00c3k Mk\u00edMkt\u00f8kLkk \u00cbhuf \u00f0\u00f8ko {kxu yL\u00de \u00c4{o\u00abu{e \u00f7kufku {kxu \u00bd\u00fde W\u00c3k\u00deku\u00f8ke \u00e7kLke hnu\u00feu. M\u00f0kr{Lkkhk\u00de\u00fd \u00bcws {tr\u00cbh {k\u00e6\u00de{\u00dake fhk\u00deu\u00f7 yk\u00f0e yu\u00c3k \u00e7kesu f\u00dekt\u00de Lkn\u00aa nku\u00de yu\u00f0e yLkku\u00bee yk yu\u00c3k Au. \n\n LkkLkk \u00e7kk\u00a4fkuLku, \u00dew\u00f0kLkkuLku yLku \u00f0ze\u00f7kuLku MkkiLku M\u00f0kr{Lkkhk\u00de\u00fd Mkt\u00ab\u00cbk\u00deLke \u00f2\u00fdfkhe {\u00a4u, yk\u00e6\u00dek\u00ed{ef \u00e7k\u00a4 {\u00a4u, yLku ykt\u00edkh [u\u00edkLkk {\u00a4u yu\u00f0k \u00few\u00bc yk\u00fe\u00de\u00dake yk yu\u00c3k yLku Mk\u00edMkt\u00f8k zkux fku{ yLku \u00e7keswt \u00bd\u00fdwt fnku fu Mkt\u00edkMkt\u00f8kLkku Mkt\u00c3kq\u00fd \u00be\u00f2Lkku yuf Mkk\u00daku \u00edki\u00dekh fhk\u00deu\u00f7 Au. \n\n \u00fek\u2020e Mkq\u00deo\u00abfk\u00fe yk[k\u00deo - \u00bcws f\u00e5A";
		lblAbout.setText(strValue);

	

		lblAbout.setTypeface(tp);
		
		// The cast assumes the txtshareme view in this layout is a MagicTextView. Any other view
		// type there throws ClassCastException when the screen opens.
		MagicTextView mtv = (MagicTextView) findViewById(R.id.txtshareme);
		mtv.setText("Sponser");
		
		
		// Despite its id and field name, this button opens the sponsor list rather than sharing.
		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				showSponserList();
			}
		});

		btnRate = (Button) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String strPackageName = getPackageName();

				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackageName));

				// NO_HISTORY keeps the store screen off the back stack once the user leaves it.
				// CLEAR_WHEN_TASK_RESET drops it when the task is reset, so returning to the app
				// lands back here.
				rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				// When no installed app handles the market scheme, startActivity throws
				// ActivityNotFoundException and the catch opens the same listing over https.
				try {
					startActivity(rateIntent);
				} catch (ActivityNotFoundException e) {
					// no store app: the store's web page
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + strPackageName)));
				}
			}
		});
	}
	
	/**
	 * Opens the sponsor list on top of this screen, which stays in the back stack.
	 */
	public void showSponserList() {
		Intent playQuiz = new Intent(AboutActivity.this,
				SelectListSponserActivity.class);
		startActivity(playQuiz);
	}


	/**
	 * The subject is the app name resource. The body hardcodes the store link for
	 * com.melnenix.satsangquiz instead of reading getPackageName. Any exception from building or
	 * starting the chooser is caught and ignored.
	 */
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
