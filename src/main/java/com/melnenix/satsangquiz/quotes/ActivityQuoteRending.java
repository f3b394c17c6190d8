/*
 * Shows quotes one at a time, either every quote in the shared static QuoteHandler.lstQuote or
 * only those bookmarked through BookmarkDAO, depending on the static flag isBookMarkQuote, which
 * onCreate reads and so must be set before the activity starts. onCreate wires the views and
 * starts LoadQuestionsFrom, which refills the list off the UI thread and then calls showQuote on
 * the UI thread. Buttons, the jump dialog and horizontal swipes over the quote move a 0-based
 * index, selectedQuote into the full list or selectedBookMarkQuote into mark. Each move updates
 * the quote text, author, the "n of m" counter, the button states and the bookmark toggle, and in
 * full-list mode stores the last read index in preferences. Share draws the current quote into a
 * PNG on external storage and hands it to a send chooser.
 */
package com.melnenix.satsangquiz.quotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melnenix.satsangquiz.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Acts as both click and touch listener for its own views, and sorts events out by view id in
 * onClick and onTouch.
 */
public class ActivityQuoteRending extends Activity implements View.OnClickListener, View.OnTouchListener {
	
	private ToggleButton btnBookmark;
	
	
	AssetManager assetManager;
	private Vector<String> bookMarkQuotes;
	/**
	 * Holds bookmark state per quote id: getStatus returns 0 for an unmarked quote, and
	 * updateBookmark stores "1" or "0".
	 */
	private BookmarkDAO bookmarkdao ;
	private TextView txtQuoteRend,txtAuther;
	private TextView txtCount;
	
	/**
	 * Selects the mode for every handler: true browses only bookmarked quotes through mark, false
	 * browses the whole list.
	 */
	public static boolean isBookMarkQuote = false;
	/**
	 * Loaded in onCreate from the "preferences" file under the key "silentMode", defaulting to
	 * true.
	 */
	public static boolean setSound = true;

	private Button btnNext, btnPrev, btnJump,btnShare;
	private RelativeLayout rl;

	/**
	 * 0-based index into QuoteHandler.lstQuote in full-list mode; the counter shows it plus one,
	 * so index 0 reads "1 of m".
	 */
	public static int selectedQuote = 0;
	/**
	 * 0-based index into mark, not into the quote list; mark.get(selectedBookMarkQuote) gives the
	 * list position to show.
	 */
	public static int selectedBookMarkQuote = 0;
	private int bookMarkQuoteSize;
	/**
	 * Set when the class loads from the list's size at that moment, then refreshed in
	 * onPostExecute once loading ends; the bounds checks for Next and for swipes compare against
	 * it.
	 */
	public static int quoteSize = QuoteHandler.lstQuote.size();
	
	/**
	 * Touch position at ACTION_DOWN; on ACTION_UP it is compared with x3 to find the swipe
	 * direction and distance.
	 */
	private float x1 = 0, y1 = 0;
	private float x2=0,y2=0;
	private float x3=0,y3=0;
	private RelativeLayout layoutquotereading;
	private boolean isBookMark = false;
	/**
	 * Horizontal distance of the last swipe in pixels; only a distance over 150 changes the quote.
	 */
	private float moveCount;
	private int count=0; 
	/**
	 * Replaced in onCreate by the R.string.facebook_id resource and returned by getAppId.
	 */
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private ToggleButton btn_rendom;
	/**
	 * One-second fades from transparent to opaque (in) and back (out), started on the quote text
	 * after each step.
	 */
	Animation in,out;
	/**
	 * Spinner dialog that cannot be cancelled, shown while the list loads; a new one is made for
	 * each reload and onPostExecute cancels it.
	 */
	private ProgressDialog progress;
	/**
	 * Typeface loaded from the asset "BGOT.TTF" and used for the quote and author views and for
	 * the quote text in the shared image.
	 */
	Typeface gujaratifont;
	
	/**
	 * Read from the intent extra "isGodQuote" and passed on to the QuoteHandler constructor when
	 * loading.
	 */
	boolean isGod=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_reading);
		gujaratifont = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");
		// The launching intent must carry an extras bundle; when the "isGodQuote" key is absent,
		// getBoolean returns false.
		isGod=getIntent().getExtras().getBoolean("isGodQuote");
		// Empties the shared list before loading starts; the background task clears it again
		// before refilling it.
		if(QuoteHandler.lstQuote!=null)
		{
			QuoteHandler.lstQuote.clear();
		}
		
		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);

		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);
		setSound = getSharedPreferences("preferences", MODE_PRIVATE)
				.getBoolean("silentMode", true);

		Resources resources = getResources();
		assetManager = resources.getAssets();
		
		
		
		// The dialog blocks the screen until onPostExecute cancels it, so the buttons are not used
		// while the list is still empty.
		progress=new ProgressDialog(this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
		APP_ID = getResources().getString(R.string.facebook_id);
		bookMarkQuotes = new Vector<String>();
		bookmarkdao = new BookmarkDAO();
		txtQuoteRend = (TextView) findViewById(R.id.txtQuote);
		txtQuoteRend.setTypeface(gujaratifont);
		txtCount = (TextView) findViewById(R.id.txtConunt);
		txtAuther = (TextView) findViewById(R.id.txtAuther);
		
		txtAuther.setTypeface(gujaratifont);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnPrev = (Button) findViewById(R.id.btn_prev);
		btnJump = (Button) findViewById(R.id.btn_jump);
		btnShare= (Button) findViewById(R.id.btn_share);
		btnBookmark = (ToggleButton) findViewById(R.id.img_bookmark);
		btn_rendom = (ToggleButton) findViewById(R.id.btn_rendom);
		rl = (RelativeLayout) findViewById(R.id.linearLayout6);
		rl.setOnTouchListener(this);
		btnNext.setOnClickListener(this);
		btnNext.setOnTouchListener(this);
		btnPrev.setOnClickListener(this);
		btnPrev.setOnTouchListener(this);
		btnJump.setOnClickListener(this);
		btnJump.setOnTouchListener(this);
		txtQuoteRend.setOnTouchListener(this);
		btnBookmark.setOnClickListener(this);
		
		btn_rendom.setOnClickListener(this);
		btn_rendom.setOnTouchListener(this);
		btnShare.setOnClickListener(this);
		btnShare.setOnTouchListener(this);
		layoutquotereading = (RelativeLayout) findViewById(R.id.layoutquotereading);
		layoutquotereading.setOnTouchListener(this);
		
		// Every quote shown in bookmark mode is bookmarked, so the toggle starts checked.
		if(isBookMarkQuote)
		{
			btnBookmark.setChecked(true);
		}
		mGestureDetector = new GestureDetector(new MyGestureDetector());
		
		
		System.out.println("Rendom: "+btn_rendom.isChecked());
		
		// Starts loading only after every view and listener is set up, because onPostExecute calls
		// showQuote, which uses them.
		LoadQuestionsFrom task=new LoadQuestionsFrom();
		task.execute("");
		

	}
	
	/**
	 * Rebuilds the quote list on a background thread and then refreshes quoteSize and the screen
	 * on the UI thread; onCreate and the random toggle both use it.
	 */
	class LoadQuestionsFrom extends AsyncTask<String , Void ,String>
	{

		@Override
		protected String doInBackground(String... urls) {
			// Any exception is printed and swallowed, so onPostExecute still runs and shows
			// whatever the list holds.
			try{
				QuoteHandler.lstQuote.clear();
				// The new instance is not kept; the code that follows reads only
				// QuoteHandler.lstQuote. The toggle's state picks random or numbered order.
				new QuoteHandler(getPackageName(),isGod,btn_rendom.isChecked());
			}
			catch(Exception e)
			{
				System.out.println("Errror "+e);
			}
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			// quoteSize is refreshed before showQuote because its bounds check and counter use it.
			progress.cancel();
			quoteSize=QuoteHandler.lstQuote.size();
			showQuote();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	

	/**
	 * Fills the screen from the current mode. In bookmark mode, mark is rebuilt from the DAO, and
	 * each bookmark ID is parsed as a quote id and found in QuoteHandler.lstQuote; a non-numeric ID
	 * throws NumberFormatException. Counters are 1-based, so index 0 shows "1 of n".
	 */
	public void showQuote() {
		int temp = 0;
		if (isBookMarkQuote) {

			count=0;
			// Bookmark mode rebuilds mark from scratch on each call, so bookmarks added or removed
			// since the last call are picked up.
			List<Bookmark> allMarkQuotes = bookmarkdao.getBookmarkData();
			System.out.println(allMarkQuotes.size());
			mark=new ArrayList<Integer>();
			int i=0;
			for (Bookmark bookmark : allMarkQuotes) {
				// A bookmark holds a quote id; mark holds that quote's position in the loaded list.
				for (i = 0; i < QuoteHandler.lstQuote.size(); i++) {
					if (QuoteHandler.lstQuote.get(i).getId() == Integer.parseInt(bookmark.getBookMark_ID())) {
						mark.add(i);
					}
				}
			}
		} 

		
		if (isBookMarkQuote) {
			
			if((mark.size())==0)
			{
				txtQuoteRend.setText("No Bookmark");
				txtCount.setText(0 + " of " + (mark.size()));
			}
			else
			{
			// Converts the 0-based position into the 1-based number shown; with three bookmarks
			// and index 2, temp is 3 and Next is disabled.
			temp = selectedBookMarkQuote + 1;
		
			// Showing the last bookmark disables Next, and Prev too when it is also the first.
			if (temp == mark.size()) {
				
				btnNext.setEnabled(false);
				btnPrev.setEnabled(temp > 1);
			}

			else {
				btnNext.setEnabled(true);
				btnPrev.setEnabled(true);
			}
		
			
			txtQuoteRend.setText(QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote)).getQuoteString());
			
			txtCount.setText(new StringBuilder(String.valueOf(temp))
					.append(" of ").append(mark.size()).toString());
			txtAuther.setText(""
					+ QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
							.getAutherName());
			}

		} else {

			// Full-list mode always resumes from the stored last-read index and ignores the
			// current value of selectedQuote.
			selectedQuote = getLastReadQuoteInPreferences(this);
			
			// Example: a stored 12 with a list of 10 falls back to index 0 and shows "1 of 10".
			temp = selectedQuote + 1;
			
			// A stored index that no longer fits the loaded list falls back to the first quote.
			if (selectedQuote >= QuoteHandler.lstQuote.size()) {
				selectedQuote = 0;
				temp=1;
			} 
			// Next is enabled only before the last quote; with quoteSize 10, index 9 disables it.
			btnNext.setEnabled(selectedQuote < quoteSize - 1);
			// A nonzero status from the DAO for this quote's id means it is bookmarked, and the
			// toggle mirrors that.
			isBookMark = bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId()) != 0;
			btnBookmark.setChecked(isBookMark);
			// The fallback above keeps the index in range, so the else branch is not reached.
			if (QuoteHandler.lstQuote.size() > selectedQuote) {

				txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
						.getQuoteString());
				
				txtAuther.setText(""
						+ QuoteHandler.lstQuote.get(selectedQuote)
								.getAutherName());
				txtCount.setText(new StringBuilder(String.valueOf(temp))
						.append(" of ").append(quoteSize).toString());
			} else {
				selectedQuote = selectedQuote - 1;
				txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
						.getQuoteString());
				txtAuther.setText(""
						+ QuoteHandler.lstQuote.get(selectedQuote)
								.getAutherName());
				txtCount.setText(new StringBuilder(String.valueOf(temp))
						.append(" of ").append(quoteSize).toString());

			}
			
			
		}
	}

	
	/**
	 * Sends the quote text on screen as plain text, with the app name as subject, through a
	 * chooser.
	 */
	public void startSendMailActivity()
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    emailIntent.setType("text/plain");
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""+txtQuoteRend.getText());
	    
	    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	public static String getAppId() {
		return APP_ID;
	}

	@Override
	public void onClick(View v) {
		Log.v("click", "");
		switch (v.getId()) {
		// Prev in bookmark mode moves only when above 0. In full-list mode it stores the index
		// being left before decrementing: at index 5 it stores 5, then shows index 4 as "5 of m".
		case R.id.btn_prev:
			int temp = 0;
			if (isBookMarkQuote) {
				if((mark.size())==0)
				{
					
					txtQuoteRend.setText("No Bookmark");
					txtCount.setText(0 + " of " + (mark.size()));
				}
				else
				{
				if (selectedBookMarkQuote > 0) {
					selectedBookMarkQuote--;
					temp = selectedBookMarkQuote + 1;
					count--;
					txtQuoteRend.setText(QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
							.getQuoteString());
					txtAuther.setText(""
							+ QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
									.getAutherName());
					txtCount.setText(new StringBuilder(String.valueOf(temp))
							.append(" of ").append(mark.size()).toString());
				}
			}
			} else {
				
				if (selectedQuote > 0) {
					putLastReadQuoteInPreferences(this, selectedQuote);
					selectedQuote--;
					temp = selectedQuote + 1;
					txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
							.getQuoteString());
					txtAuther.setText(""
							+ QuoteHandler.lstQuote.get(selectedQuote)
									.getAutherName());
					
					txtCount.setText(new StringBuilder(String.valueOf(temp))
							.append(" of ").append(quoteSize).toString());
				}
			}
			System.out.println(bookmarkdao.getStatus(selectedQuote));
			if (isBookMarkQuote) {
				
				btnBookmark.setChecked(true);
			}
			// Going back always leaves something ahead, so Next is re-enabled; Prev is turned off
			// on reaching the first item.
			btnNext.setEnabled(true);
			if (isBookMarkQuote) {
				
				if (selectedBookMarkQuote == 0) {
					
					btnPrev.setEnabled(false);
				}
			}
			

			else {
				if (selectedQuote == 0) {
					btnPrev.setEnabled(false);
				}

			}
			// Reloads the toggle state from the DAO for the quote now shown, by its id rather than
			// its position.
			if(bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId())== 0)
			{
				
				btnBookmark.setChecked(false);
				isBookMark=false;
			}
			else{
				
				btnBookmark.setChecked(true);
				isBookMark=true;
			}
			// In bookmark mode the toggle stays checked whatever the DAO returned.
			if (isBookMarkQuote) {
				
				btnBookmark.setChecked(true);
			} else {
				if(bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId())== 0)
				{
					
					btnBookmark.setChecked(false);
					isBookMark=false;
				}
				else{
					
					btnBookmark.setChecked(true);
					isBookMark=true;
				}
				
			}
			
			txtQuoteRend.startAnimation(out);
			txtQuoteRend.startAnimation(in);
			
			break;

		// Next in full-list mode has no bounds check of its own. It relies on btnNext being
		// disabled on the last quote, here and in showQuote, to keep selectedQuote inside the
		// list.
		case R.id.btn_next:
			Log.v("Cick n next", "");
			int temp1 = 0;
			if (isBookMarkQuote) {
				if((mark.size())==0)
				{
					
					txtQuoteRend.setText("No Bookmark");
					txtCount.setText(0 + " of " + (mark.size()));
				}
				else
				{
				if (selectedBookMarkQuote < mark.size()) {
					selectedBookMarkQuote++;
					temp1 = selectedBookMarkQuote + 1;
					count++;
					txtQuoteRend.setText(QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
							.getQuoteString());
					txtAuther.setText(""
							+ QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
									.getAutherName());
					txtCount.setText(new StringBuilder(String.valueOf(temp1))
							.append(" of ").append(mark.size()).toString());
				}
			}
			} else {
				
				// As with Prev, the stored index is the one being left, not the new one.
				putLastReadQuoteInPreferences(this, selectedQuote);
				selectedQuote++;
				temp1 = selectedQuote + 1;
				txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
						.getQuoteString());
				txtCount.setText(new StringBuilder(String.valueOf(temp1))
						.append(" of ").append(quoteSize).toString());
				txtAuther.setText(""
						+ QuoteHandler.lstQuote.get(selectedQuote)
								.getAutherName());
			}
			
			
			if (isBookMarkQuote) {
				btnBookmark.setChecked(true);
			} else {
				if(bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId())== 0)
				{
				
					btnBookmark.setChecked(false);
					isBookMark=false;
				}
				else{
					
					btnBookmark.setChecked(true);
					isBookMark=true;
				}
				
			}			
			// Moving forward always leaves something behind, so Prev is re-enabled; Next is turned
			// off on the last item.
			btnPrev.setEnabled(true);

			if (isBookMarkQuote) {
				
				if (selectedBookMarkQuote == mark.size() - 1) {
					
					btnNext.setEnabled(false);
					}
			} else {
				
				if (selectedQuote == quoteSize - 1) {
					
					btnNext.setEnabled(false);
				}
			}
			
			txtQuoteRend.startAnimation(out);
			txtQuoteRend.startAnimation(in);
			break;

			
		// Builds the image file first, then passes its file Uri as the stream extra of a send
		// chooser.
		case R.id.btn_share:
			Uri uriToImage = Uri.fromFile(createFileFromQuote());
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent,
				    getResources().getText(R.string.app_name)));
			
			break;
		// Opens a dialog that takes a 1-based quote number; the input accepts digits only.
		case R.id.btn_jump:

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final EditText input = new EditText(this);
			input.setKeyListener(new DigitsKeyListener());
			alert.setView(input);

			alert.setTitle(R.string.go_to)
					.setMessage(R.string.enter_quote_no)

					.setPositiveButton("Go", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							Editable go = input.getText();
							int tt;
							try {
								tt = Integer.parseInt(go.toString().trim());
							} catch (NumberFormatException e) {
								// An empty or too long number is ignored like one out of range.
								return;
							}

							if (isBookMarkQuote) {
								// Only numbers from 1 to the bookmark count are accepted; anything
								// else closes the dialog without change.
								if ((tt <= mark.size())&& (tt > 0)) {
								if((mark.size())==0)
								{
									
									txtQuoteRend.setText("No Bookmark");
									txtCount.setText(0 + " of " + (mark.size()));
								}
								else
								{
									
								if (selectedBookMarkQuote < mark.size()) {
									int t = 0;
									// Turns the typed 1-based number into a 0-based index: typing
									// 3 selects position 2 and shows "3 of m".
									selectedBookMarkQuote = Integer.parseInt(go.toString())- 1;
									t = selectedBookMarkQuote + 1;
									txtQuoteRend.setText(QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
											.getQuoteString());
									txtAuther.setText(""
											+ QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
													.getAutherName());
									txtCount.setText(new StringBuilder(
											String.valueOf(t)).append(" of ")
											.append(mark.size()).toString());
									
									btnNext.setEnabled(true);
									btnPrev.setEnabled(true);
									// With a single bookmark, tt is both 1 and the size, so the
									// first branch runs: Next is disabled and Prev stays enabled.
									if(tt==mark.size())
									{
										btnNext.setEnabled(false);
									}
									else if(tt==1)
									{
										btnPrev.setEnabled(false);
										btnNext.setEnabled(true);
									}

									}
								
							}
								}}
							else {
								// Full-list jumps accept 1 to quoteSize; for example, 1 to 10 with
								// ten quotes.
								if ((tt <= quoteSize)&& (tt > 0)) {
									
									selectedQuote = Integer
											.parseInt(go.toString()) - 1;
									txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
											.getQuoteString());
									
									txtAuther.setText(""
											+ QuoteHandler.lstQuote.get(selectedQuote)
													.getAutherName());
									txtCount.setText(new StringBuilder(String.valueOf(tt))
											.append(" of ").append(quoteSize).toString());
									btnPrev.setEnabled(true);
									btnNext.setEnabled(true);
									// The toggle is refreshed here because the jump can land on a
									// quote with a different bookmark state.
									isBookMark = bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId()) != 0;
									btnBookmark.setChecked(isBookMark);

									if (tt == QuoteHandler.lstQuote.size()) {
										
										btnNext.setEnabled(false);
									} else if (tt == 1) {
										
										btnPrev.setEnabled(false);
										btnNext.setEnabled(true);
									}
								}

							}

						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							public void onClick( DialogInterface dialog,int which) {
								dialog.cancel();
							}
						});
			alert.show();
			break;

		case R.id.img_bookmark:

			// Bookmarks are written only while browsing the full list, keyed by the quote's id
			// with "1" for marked and "0" for unmarked. In bookmark mode the click has no effect.
			if (!isBookMarkQuote) {

				if (isBookMark == true) {
					

					bookmarkdao.updateBookmark(QuoteHandler.lstQuote.get(selectedQuote).getId(), "0");
					btnBookmark.setChecked(false);
					isBookMark = false;
				} else {

					bookmarkdao.updateBookmark(QuoteHandler.lstQuote.get(selectedQuote).getId(), "1");
					btnBookmark.setChecked(true);
					isBookMark = true;

				}

			}
			break;
		// Reloads the whole list in random or numbered order, depending on the toggle's new state.
		// Both indexes and the stored last-read index go back to 0, so showQuote starts at the
		// first quote. The toast appears at once, before loading ends.
		case R.id.btn_rendom:
			selectedQuote=0;
			selectedBookMarkQuote=0;
			putLastReadQuoteInPreferences(this, selectedQuote);
			progress=new ProgressDialog(this);
			progress.setTitle("Please Wait!!");
			progress.setMessage("Data Loading..");
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.show();
			LoadQuestionsFrom task=new LoadQuestionsFrom();
			task.execute("");
			if(btn_rendom.isChecked())
				Toast.makeText(getApplicationContext(), "Rendm Quote Load", Toast.LENGTH_SHORT).show();		
			else
				Toast.makeText(getApplicationContext(), "Quote Load as number wise", Toast.LENGTH_SHORT).show();
			System.out.println("Rendom: "+btn_rendom.isChecked());
			break;
		default:
			break;

		}
	}

	/**
	 * List positions of the bookmarked quotes, rebuilt by showQuote in bookmark mode; it stays
	 * null until then, and every bookmark-mode handler reads it.
	 */
	public static List<Integer> mark=null;
	public static List<String> list=null;
	/**
	 * Draws a 480 by 800 share image with a background, gradient disc, banner, side curtains, top
	 * panel, photo, title, wrapped quote, author and footer text. It writes the image as a PNG
	 * under external storage and returns the file.
	 */
	public File createFileFromQuote() {
		 
		int w = 480;
		int h = 800;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
		Bitmap bmp = Bitmap.createBitmap(w, h, conf); // this creates a
														// MUTABLE bitmap
		Canvas canvas = new Canvas(bmp);

		// paint defines the text color, stroke width, size
		
		canvas.drawColor((Color.parseColor("#5e1111")));
		Paint mPaint;
		mPaint = new Paint();
		mPaint = new Paint();
		
		
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The gradient is centred at (240, 400), the image centre, with radius 266 to match the
		// circle drawn next; MIRROR reflects the colours beyond that radius.
		mPaint.setShader(new RadialGradient(240, 400, 266, (Color.parseColor("#9b181d")), (Color.parseColor("#5e1111")), Shader.TileMode.MIRROR ));

		// draw a radial gradient circle in the centre of the image

		canvas.drawCircle(w / 2, h / 2, 266, mPaint);
		
		///************ Top Banner *******************************************/   
		Bitmap bmpt = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.share_title));
		Matrix matrix = new Matrix();
		// An identity matrix makes createBitmap produce a same-size copy of the decoded resource.
		Bitmap dstbmp = Bitmap.createBitmap(bmpt, 0, 0, bmpt.getWidth(),
				bmpt.getHeight(), matrix, true);
		canvas.drawBitmap(dstbmp, 0, 0, null);
		

		///************ Top-left Curtain *******************************************/   
		Bitmap bmptLeft = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.share_left_curtain));
		Matrix matrix1 = new Matrix();
		Bitmap dstbmpLeft = Bitmap.createBitmap(bmptLeft, 0, 0, bmptLeft.getWidth(),
				bmptLeft.getHeight(), matrix1, true);
		// Both curtains start 50 px down; the right one is placed at w minus its own width so that
		// it touches the right edge.
		canvas.drawBitmap(dstbmpLeft, 0, 50, null);
		
		///************ Top-Right Curtain *******************************************/   
		Bitmap bmptRight = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.share_right_curtain));
		Matrix matrix2 = new Matrix();
		Bitmap dstbmpRight = Bitmap.createBitmap(bmptRight, 0, 0, bmptRight.getWidth(),
				bmptRight.getHeight(), matrix2, true);
		canvas.drawBitmap(dstbmpRight, w - dstbmpRight.getWidth(), 50, null);
		

		
		
		///************ Top Panel *******************************************/   
		Bitmap bmptop = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.top_panel));
		Matrix matrixTop = new Matrix();
		Bitmap bmptop1 = Bitmap.createBitmap(bmptop, 0, 0, bmptop.getWidth(),
				bmptop.getHeight(), matrixTop, true);
		canvas.drawBitmap(bmptop1, 0, 0, null);

		
		///************ Photo *******************************************/  
		Bitmap bmpSectop = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.nar_narayan_dev_small));
		Matrix matrixSecTop = new Matrix();
		Bitmap bmpSectop1 = Bitmap.createBitmap(bmpSectop, 0, 0, bmpSectop.getWidth(),
				bmpSectop.getHeight(), matrixSecTop, true);
		// The photo is centred horizontally, at 240 minus half its width, and starts right below
		// the top panel.
		canvas.drawBitmap(bmpSectop1, (canvas.getWidth()/2)-(bmpSectop1.getWidth()/2),bmptop.getHeight(), null);
		

		///************ Title Text *********************************************/   
		Paint topPaint;
		topPaint  = new Paint();
		topPaint.setColor(Color.parseColor("#5e1111"));
		topPaint.setStrokeWidth(4);
		topPaint.setDither(true);
		topPaint.setStyle(Paint.Style.FILL);
		topPaint.setStrokeJoin(Paint.Join.ROUND);
		topPaint.setStrokeCap(Paint.Cap.ROUND);
		topPaint.setAntiAlias(true);
		topPaint.setTextSize(30);
		topPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
		topPaint.setTextAlign(Paint.Align.CENTER);
		
		 // Centres the title's baseline vertically in the top panel. Example: a 100 px panel with
		 // ascent -28 and descent 7 gives (int)(50 + 10.5) = 60.
		 int yPos = (int) ((bmptop1.getHeight() / 2) - ((topPaint.descent() + topPaint.ascent()) / 2)) ;
		 
		 int xPos = (canvas.getWidth() / 2);

		canvas.drawText("Satsang Quote", xPos, yPos, topPaint);
		

		///************ Quote Text *********************************************/        
		
		Paint paint;
		paint = new Paint();
		paint.setColor(Color.parseColor("#ffffff"));
		paint.setStrokeWidth(3);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setTextSize(30);
		paint.setTypeface(gujaratifont);
		paint.setTextAlign(Paint.Align.CENTER);
		 xPos = (canvas.getWidth() / 2);
		
		
		 TextPaint mTextPaint = new TextPaint();
		 mTextPaint.setColor(Color.parseColor("#ffffff"));
		 mTextPaint.setStrokeWidth(3);
		 mTextPaint.setDither(true);
		 mTextPaint.setStyle(Paint.Style.FILL);
		 mTextPaint.setStrokeJoin(Paint.Join.ROUND);
		 mTextPaint.setStrokeCap(Paint.Cap.ROUND);
		 mTextPaint.setAntiAlias(true);
		 mTextPaint.setTextSize(30);
		 mTextPaint.setTypeface(gujaratifont);
		 mTextPaint.setTextAlign(Paint.Align.CENTER);
		 
		 // Wraps the quote text to 450 px, the canvas width less 30, with the Gujarati typeface at
		 // size 30.
		 StaticLayout mTextLayout = new StaticLayout(txtQuoteRend.getText().toString(), mTextPaint, canvas.getWidth()-30, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

		 // calculate x and y position where your text will be placed
		
		 yPos = bmptop1.getHeight()+bmpSectop1.getHeight()-20;

         // save and restore keep the two translations local, so the footer below is drawn in plain
         // canvas coordinates.
         canvas.save();
         canvas.translate(xPos, yPos);
         mTextLayout.draw(canvas);
         
         
         mTextPaint.setTextAlign(Paint.Align.LEFT);
         
         StaticLayout mTextLayoutAuther = new StaticLayout(":- "+txtAuther.getText(), mTextPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
         
         // Moves relative to the quote's origin: down by the quote's height plus 20, and across by
         // w minus (author width + 120). The author layout is 480 wide, so that shift is -120.
         canvas.translate((w-(mTextLayoutAuther.getWidth()+120)), mTextLayout.getHeight()+20);
         mTextLayoutAuther.draw(canvas);
         
         canvas.restore();
         
         
         ///************ Website  *********************************************/
         
         topPaint.setTextSize(15);
         topPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
         topPaint.setColor(Color.WHITE);
		 yPos = (int) ((bmptop1.getHeight() / 2) - ((topPaint.descent() + topPaint.ascent()) / 2)) ;
		 System.out.println("YPoint: "+yPos);
		 xPos = (canvas.getWidth() / 2);
		 
		 canvas.drawText("www.quoteapp.example", 150f, 780f, topPaint);        


		 String extr = Environment.getExternalStorageDirectory().toString();
		 File mFolder = new File(extr + "/" + "satsangquiz");
		 if (!mFolder.exists()) {
		     // mkdir creates only this last folder level, under the external storage root.
		     mFolder.mkdir();
		 }
		 String s = "satsangquote.png";	

		 // The filename is fixed, so each share overwrites the image from the previous one.
		 File f = new File(mFolder.getAbsolutePath(), s);

		 try {
		 FileOutputStream fos = new FileOutputStream(f);
		 // PNG is lossless, so Android ignores the quality value 70 for this format.
		 bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
		 
		 fos.flush();
		 fos.close();
		 } catch (FileNotFoundException e) {
		 e.printStackTrace();
		 }catch (Exception e) {
		 e.printStackTrace();
		 }

		 // The file is returned even when writing failed, since both catch blocks only print the
		 // exception.
		 return f;
		 
		 }
	/**
	 * Shares the text of QuoteHandler.lstQuote at selectedQuote, the full-list index, as plain
	 * text.
	 */
	public void shareQuote() {

		Intent s = new Intent();
		s.setAction(Intent.ACTION_SEND);
		s.setType("text/plain");
		s.putExtra(Intent.EXTRA_SUBJECT, "Quote");
		s.putExtra(Intent.EXTRA_TEXT, QuoteHandler.lstQuote.get(selectedQuote).getQuoteString());
		startActivity(Intent.createChooser(s, "Quote"));

	}

	/**
	 * Only the outer layout and the quote text are passed to the swipe logic, and their events are
	 * consumed. The other views with this listener get false, so their own click handling still
	 * runs.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.layoutquotereading:
			touchChangeQuote(v, event);
			return true;
			
		case R.id.txtQuote:
			touchChangeQuote(v, event);
			return true;
			
		}
		return false;
	}

	/**
	 * Compares the x of ACTION_DOWN with the x of ACTION_UP. A drag over 150 px to the right goes
	 * back and one to the left goes forward; for example, down at 300 and up at 100 is 200 px, a
	 * forward step. Vertical movement is not considered.
	 */
	public boolean touchChangeQuote(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			x1 = event.getX();
			y1 = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			
			x3 = event.getX();
			y3 = event.getY();
			// if left to right sweep event, then rendData the right page
			int temp = 0;
			if (x1 < x3) {
				moveCount = x3 - x1;

				if (moveCount > 150) {
					if (isBookMarkQuote) {
						
						// A backward swipe at the first bookmark does nothing, but the toggle and
						// button states below are still refreshed.
						if (selectedBookMarkQuote > 0) {
							selectedBookMarkQuote--;
							temp = selectedBookMarkQuote + 1;
							txtQuoteRend.setText(QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
									.getQuoteString());
							txtAuther.setText(""
									+ QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
											.getAutherName());
							txtCount.setText(new StringBuilder(String
									.valueOf(temp)).append(" of ")
									.append(mark.size()).toString());
							
							btnBookmark.setChecked(true);
						}
					}

					else {

						// As with the Prev button, the index being left is stored before stepping
						// back.
						if (selectedQuote != 0) {
							
							putLastReadQuoteInPreferences(this, selectedQuote);
							selectedQuote--;
							temp = selectedQuote + 1;
							txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
									.getQuoteString());
							txtAuther.setText(""
									+ QuoteHandler.lstQuote.get(selectedQuote)
											.getAutherName());
							txtCount.setText(new StringBuilder(String
									.valueOf(temp)).append(" of ")
									.append(quoteSize).toString());
						}
					}
					System.out.println(bookmarkdao.getStatus(selectedQuote));
					if(bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId())== 0)
					{

						btnBookmark.setChecked(false);
						isBookMark=false;
					}
					else{

						btnBookmark.setChecked(true);
						isBookMark=true;
					}
					if (isBookMarkQuote) {
						btnBookmark.setChecked(true);
					}

					btnNext.setEnabled(true);
					if (isBookMarkQuote) {
						if (selectedBookMarkQuote == 0) {
							btnPrev.setEnabled(false);
						}
					} else if (selectedQuote == 0) {
						btnPrev.setEnabled(false);
					}
					txtQuoteRend.startAnimation(out);
					txtQuoteRend.startAnimation(in);
				}
				
			}

			// if right to left sweep event, then rendData the left page
			else if (x1 > x3) {
				moveCount = x1 - x3;

				if (moveCount > 150) {
					if (isBookMarkQuote) {
						// Stops at the last bookmark: with three bookmarks and index 2, 2 + 1 is
						// not below 3, so there is no move.
						if ((selectedBookMarkQuote+1) < (mark.size())) {
							selectedBookMarkQuote++;
							temp = selectedBookMarkQuote + 1;
							count++;
							txtQuoteRend.setText(QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
									.getQuoteString());
							txtAuther.setText(""
									+ QuoteHandler.lstQuote.get(mark.get(selectedBookMarkQuote))
											.getAutherName());
							txtCount.setText(new StringBuilder(String
									.valueOf(temp)).append(" of ")
									.append(mark.size()).toString());
						}
					}

					else {
						// Stops at quoteSize - 1, so a forward swipe never runs past the list.
						if (selectedQuote != quoteSize - 1) {
							putLastReadQuoteInPreferences(this, selectedQuote);
							selectedQuote++;
							temp = selectedQuote + 1;
							txtQuoteRend.setText(QuoteHandler.lstQuote.get(selectedQuote)
									.getQuoteString());
							txtAuther.setText(""
									+ QuoteHandler.lstQuote.get(selectedQuote)
											.getAutherName());
							txtCount.setText(new StringBuilder(String
									.valueOf(temp)).append(" of ")
									.append(quoteSize).toString());
						}
					}
					if(bookmarkdao.getStatus(QuoteHandler.lstQuote.get(selectedQuote).getId())== 0)
					{
						btnBookmark.setChecked(false);
						isBookMark=false;
					}
					else{
						btnBookmark.setChecked(true);
						isBookMark=true;
					}
					if (isBookMarkQuote) {
						btnBookmark.setChecked(true);
					}
					btnPrev.setEnabled(true);

					if (isBookMarkQuote) {
						if ((selectedBookMarkQuote+1) == mark.size()) {
							btnNext.setEnabled(false);
						}
					} else if (selectedQuote == quoteSize - 1) {
						btnNext.setEnabled(false);
					}
					txtQuoteRend.startAnimation(out);
					txtQuoteRend.startAnimation(in);
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			x2 = event.getX();
			y2 = event.getY();
			break;
	
		default:
			
			break;
		}
		
		
		// onTouch ignores this result and returns true on its own for the two swipe views.
		return false;
	}

	/**
	 * Uses this activity's private preferences. commit() writes synchronously before
	 * returning.
	 */
	private static boolean putLastReadQuoteInPreferences(Activity activity,
			int lastReadQuoteIndex) {
		SharedPreferences sharedPreferences = activity.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// "lastreadquote" is the same key getLastReadQuoteInPreferences reads. The method returns
		// true whatever commit reports.
		editor.putInt("lastreadquote", lastReadQuoteIndex);

		editor.commit();

		return true;
	}

	/**
	 * Returns 0 when nothing has been stored yet. getPreferences uses a file tied to this activity
	 * class, separate from the "preferences" file that holds silentMode.
	 */
	private static int getLastReadQuoteInPreferences(Activity activity) {
		SharedPreferences sharedPreferences = activity.getPreferences(MODE_PRIVATE);
		return sharedPreferences.getInt("lastreadquote", 0);
	}

	/**
	 * Sorts a fling into left, right, up or down and only shows a toast. Vertical drift over 250
	 * px rejects it; otherwise it needs over 120 px of travel and over 200 px/s horizontal speed.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			System.out.println("onFling() - MyGestureDetector");
			try {
				// Any exception inside is swallowed and the method still returns true.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(getApplicationContext(), "Left Swipe",
							Toast.LENGTH_SHORT).show();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(getApplicationContext(), "Right Swipe",
							Toast.LENGTH_SHORT).show();
				} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(getApplicationContext(), "Swipe up",
							Toast.LENGTH_SHORT).show();
				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(getApplicationContext(), "Swipe down",
							Toast.LENGTH_SHORT).show();

				}

			} catch (Exception e) {

			}
			return true;
		}

		
		public boolean onDown(MotionEvent e) {
			System.out.println("onDown() - MyGestureDetector");
			return true;
		}

		
		public boolean onSingleTapUp(MotionEvent e) {

			System.out.println("onSingleTapUp() - MyGestureDetector");
			return true;
		}

	}

	private GestureDetector mGestureDetector;
}
