/*
 * Shows a second fixed text in the asset font, reusing the about screen's layout, and wires a
 * share button and a rate button. Share sends a plain-text recommendation through the system
 * chooser, with the app name as subject and a store link as body. Rate opens the app's store
 * listing and falls back to the web page when no store app can take it. All setup runs in onCreate
 * after setContentView, because every findViewById depends on that layout. The layout's custom
 * text view is left as the layout defines it.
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

public class AboutQuoteActivity extends Activity {

	private TextView lblAbout;
	private Button btnShare;
	private Button btnRate;
	/**
	 * Loaded in onCreate and applied only to the label. It is package-private, unlike the view
	 * fields.
	 */
	Typeface tp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because activity_about is reused, lblAbout, btnShare and btnRate must all exist in that
		// layout.
		setContentView(R.layout.activity_about);

		// The font file has to be present in assets under this exact name.
		tp = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");
		lblAbout = (TextView) findViewById(R.id.lblAbout);
		
		// Shown exactly as written, with \n\n pairs as paragraph breaks. It is drawn with the
		// typeface applied after setText.
		String strValue = "S\u00f0Lk{kt {kuxk \u00c3kw\u00c1\u00bbkkuLkkt \u00f0[Lkku yLku \u00edku{Lke W\u00c2\u00f5\u00edkyku \u00e7knw W\u00c3k\u00deku\u00f8ke \u00dak\u00edke nku\u00de Au. hkus \u00e7khkusLkk \u00d4\u00deM\u00edk S\u00f0Lk{kt {nk\u00c3kw\u00c1\u00bbkkuLke W\u00c2\u00f5\u00edkyku yLku nfef\u00edk \u00e7k\u00edkk\u00f0\u00edkkt f\u00dakLkku Mk{\u00deu \u00e7k\u00a4 yLku ykt\u00edkh [u\u00edkLkk yk\u00c3k\u00edkkt nku\u00de Au. yk\u00c3k\u00fduLku hkus yuf \u00e7ku \u00abuhf \u00f0k\u00edkku fu y{]\u00edk \u00f0[Lkku \u00f0kt[\u00f0k Mkkt\u00bc\u00a4\u00f0k {\u00a4u \u00edkku yk\u00f0\u00edke fX\u00fdkE{kt \u00bd\u00fdk W\u00c3kk\u00de {\u00a4e s\u00edkk nku\u00de Au. yk\u00f0k \u00few\u00bc yk\u00fe\u00de\u00dake M\u00f0kr{Lkkhk\u00de\u00fd \u00bc\u00f8k\u00f0kLk Mk{fk\u00f7eLk Mkt\u00edkku su\u00f0k fu \u00e7k\u00fa\u00f1kLkt\u00cb M\u00f0k{e, {w\u00f5\u00edkkLkt\u00cb M\u00f0k{e, \u00f8kku\u00c3kk\u00a4kLkt\u00cb M\u00f0k{e \u00edku{\u00fdu \u00f7\u00beu\u00f7kt \u00f8k\u00fat\u00dakku yLku \u00edku{kt fnu\u00f0k\u00deu\u00f7 \u00a9u\u00fc \u00f0k\u00f5\u00dekuLku y{khe \u00bck\u00bbkk{kt \u00d4\u00de\u00f5\u00edk fh\u00f0k \u00ab\u00de\u00edLk f\u00dekuo Au. \u00f0ze\u00f7 yLku rMk\u00d8 Mkt\u00edkkuLkkt yt\u00edkhLkk W\u00cbT\u00f8kkhkuLku \u00d4\u00de\u00f5\u00edk fh\u00f0k y{khe \u00bck\u00bbkkLkku W\u00c3k\u00deku\u00f8k f\u00dekuo Au. \n\n y{Lku ni\u00deu \u00e1Z r\u00f0\u00efkMk Au fu M\u00f0kr{Lkkhk\u00de\u00fd \u00bc\u00f8k\u00f0kLkLkkt y{]\u00edk \u00f0[Lkku yLku \u00f0ze\u00f7 Mkt\u00edkkuLkk W\u00cbT\u00f8kkhkuLkwt su fkuE \u00ae[\u00edk\u00f0Lk fhu Au, \u00edkuLku S\u00f0Lk{kt yLkuf r\u00f0\u00c4 MkV\u00a4\u00edkk Mkkt\u00c3k\u00a4u Au. yk nu\u00edkw\u00dake \u00f0[Lkk{]\u00edkLkkt fux\u00f7ktf \u00f0k\u00f5\u00deku, {kuxk Mkt\u00edkkuLkk \u00d3\u00cb\u00deLkk W\u00cbT\u00f8kkhku yLku y{Lku su Mkt\u00edkkuyu yk\u00c3\u00dewt Au \u00edkuLku \u00d4\u00de\u00f5\u00edk f\u00dewO Au, su \u00edkuLkwt \u00ae[\u00edk\u00f0Lk rLk\u00der{\u00edk fh\u00feu, \u00edkuLku \u00bcws {tr\u00cbh \u00c2M\u00dak\u00edk Mkt\u00edkku, yLku M\u00f0kr{Lkkhk\u00de\u00fd \u00bc\u00f8k\u00f0kLk LkhLkkhk\u00de\u00fd \u00cbu\u00f0 y\u00f0~\u00de Mknk\u00de fh\u00feu. \n\n yk yu\u00c3k{kt \u00e7kk\u00f7\u00f0k\u00edkko, \u00abuhf \u00f0k\u00edkko yLku \u00bfkkLk\u00f0k\u00edkkoLkku \u00edku{s Mk\u00f0o \u00abfkhLkk \u00ab&\u2122ku\u00a5khLkku Mk{k\u00f0u\u00fe fhu\u00f7ku Au. \u00cbhuf \u00abfkhLkk \u00f7kufkuLku M\u00f0kr{Lkkhk\u00de\u00fd \u00bc\u00f8k\u00f0kLkLkku r\u00cb\u00d4\u00de Mkt\u00cbu\u00fe {\u00a4u yLku \u00edku{Lkwt \u00e7k\u00a4 {\u00a4u, ykt\u00edkh [u\u00edkLkk {\u00a4u yu nu\u00edkw\u00dake yk\u00f0e W\u00a5k{ yu\u00c3k \u00e7kLkk\u00f0k \u00ab\u00de\u00edLk f\u00dekuo Au. yk yu\u00c3k \u00e7kLkk\u00f0k{kt y{Lku Mkt\u00edkkuyu yLku \u00cbkLk\u00f0eh \u00cbk\u00edkkykuyu \u00e7knw {\u00cb\u00cb yLku \u00abuh\u00fdk \u00c3kwhe \u00c3kkze Au. su yk yu\u00c3kLkku \u00f0\u00c4khu W\u00c3k\u00deku\u00f8k fh\u00feu \u00edkuLku \u00f0\u00c4khu Mk\u00edMkt\u00f8kLkku \u00f7k\u00bc \u00dak\u00feu. \n\n \u00fek\u2020e Mkq\u00deo\u00abfk\u00fe yk[k\u00deo - \u00bcws f\u00e5A";
		lblAbout.setText(strValue);

	

		lblAbout.setTypeface(tp);
	
		
		btnShare = (Button) findViewById(R.id.btnShare);
		// In this activity the share button does share, through startSendMailActivity below.
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				startSendMailActivity();
			}
		});

		btnRate = (Button) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String strPackageName = getPackageName();

				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackageName));

				// NO_HISTORY keeps the store screen off the back stack. CLEAR_WHEN_TASK_RESET
				// removes it on a task reset, so the user comes back to this screen.
				rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				try {
					// ActivityNotFoundException is thrown here when nothing handles the market
					// scheme. The catch then opens the https page instead.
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
	 * The chooser title is the fixed text "choose one". The body's store link is hardcoded, not
	 * taken from getPackageName. Any exception from building or starting the intent is caught and
	 * ignored.
	 */
	public void startSendMailActivity(){
		try
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			// Prepending "" turns the resource into a new String with the same text, so the
			// subject is just the app name.
			i.putExtra(Intent.EXTRA_SUBJECT,""+ getResources().getString(R.string.app_name));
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
