/*
 * Shows quotes one at a time with a one-based "n of N" counter, taken from a local DailayQuoteDAO
 * or refreshed from a server. The user pages through them with buttons, horizontal drags or a
 * numeric jump dialog, and can share the current quote as a rendered PNG. onCreate builds the
 * list: a pushed message becomes a one-entry list, otherwise the DAO is read and, when online,
 * LoadCountFromWeb fetches a remote count; only a count above the local one makes
 * LoadQuotesFromWeb download and store quotes. The static selectedQuote, quoteSize and lstQuote
 * hold the position and list shared by every handler, and each load path ends by cancelling the
 * progress dialog opened in onCreate.
 */
package com.melnenix.satsangquiz.dailayquotes;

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

import com.melnenix.satsangquiz.R;
import com.melnenix.satsangquiz.util.ConnectionDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buttons get both a click and a touch listener, but onTouch acts only for the quote text and the
 * reading layout and returns false for every other view, so button presses still reach onClick.
 */
public class ActivityDailayQuoteRending extends Activity implements
		View.OnClickListener, View.OnTouchListener {

	private TextView txtQuoteRend, txtCount, txtAuther;
	/**
	 * Overwritten in onCreate from a string resource; getAppId hands out whatever value it holds
	 * at that moment.
	 */
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID"; // Replace your App ID
														// here
	private Button btnNext, btnPrev, btnJump, btnShare;
	Resources ress;
	private RelativeLayout layoutquotereading,rl;
	private ProgressDialog progress;
	/**
	 * Loaded in onCreate from the "silentMode" key of the "preferences" file, and true when the
	 * key is missing.
	 */
	public static boolean setSound = true;
	private GestureDetector mGestureDetector;

	/**
	 * selectedQuote is a zero-based index into lstQuote and quoteSize is the N shown in the
	 * counter. Being static, they keep their values across activity instances in the same process,
	 * and only the push path resets the index in onCreate.
	 */
	public static int selectedQuote = 0, selectedBookMarkQuote = 0,
			quoteSize = 0;

	AssetManager assetManager;

	/**
	 * Most load paths replace this list with a new one rather than clearing it, so code holding an
	 * older reference keeps the old contents.
	 */
	public static List<DailayQuote> lstQuote = new ArrayList<DailayQuote>();
	Typeface gujaratifont;
	Animation in, out;

	DailayQuoteDAO loadQuote;

	/**
	 * ACTION_DOWN records x1/y1 and ACTION_UP records x3/y3; only the horizontal gap between x1
	 * and x3 decides a page turn.
	 */
	private float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
	private int count = 0;
	private float moveCount;

	/**
	 * Receives the raw response lines. LoadQuotesFromWeb empties it before reading;
	 * LoadCountFromWeb appends to whatever it already holds.
	 */
	String responseJson = "";

	/**
	 * quoteSizeLocal is the DAO count taken at start and quoteSizeWeb the count reported by the
	 * server; the download happens only when the web count is larger.
	 */
	int quoteSizeWeb = 0, quoteSizeLocal = 0;
	String msgquote="";
	boolean isQuoteFromPush = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_quote_reading);

		
		// getExtras() is dereferenced directly, so the starting intent must carry extras; when
		// "isStoryFromPush" is true the quote text is read from "msgquote".
		isQuoteFromPush = this.getIntent().getExtras().getBoolean("isStoryFromPush");
		if(isQuoteFromPush)
		{
			msgquote = this.getIntent().getExtras().getString("msgquote");
		}
		
		// The same font is applied to the quote and author views and to the quote text drawn into
		// the shared image.
		gujaratifont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"BGOT.TTF");

		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);
		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);

		setSound = getSharedPreferences("preferences", MODE_PRIVATE)
				.getBoolean("silentMode", true);
		Resources resources = getResources();

		/** Get localized asset manager */
		assetManager = resources.getAssets();

		// Not cancelable by the user, so every loading path must call cancel() itself or the
		// dialog stays up.
		progress = new ProgressDialog(ActivityDailayQuoteRending.this);
		progress.setTitle("Please Wait!!");
		progress.setMessage("Data Loading..");

		progress.setCancelable(false);

		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();

		APP_ID = getResources().getString(R.string.facebook_id);
		txtQuoteRend = (TextView) findViewById(R.id.txtQuote);
		txtQuoteRend.setTypeface(gujaratifont);

		txtCount = (TextView) findViewById(R.id.txtConunt);
		txtAuther = (TextView) findViewById(R.id.txtAuther);
		txtAuther.setTypeface(gujaratifont);

		btnNext = (Button) findViewById(R.id.btn_next);
		btnPrev = (Button) findViewById(R.id.btn_prev);
		btnJump = (Button) findViewById(R.id.btn_jump);
		btnShare = (Button) findViewById(R.id.btn_share);
		rl = (RelativeLayout)findViewById(R.id.linearLayout6);
		
		rl.setOnTouchListener(this);
		btnNext.setOnClickListener(this);
		btnNext.setOnTouchListener(this);

		btnPrev.setOnClickListener(this);
		btnPrev.setOnTouchListener(this);

		btnJump.setOnClickListener(this);
		btnJump.setOnTouchListener(this);

		txtQuoteRend.setOnTouchListener(this);

		btnShare.setOnClickListener(this);
		btnShare.setOnTouchListener(this);

		layoutquotereading = (RelativeLayout) findViewById(R.id.layoutquotereading);
		layoutquotereading.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(new MyGestureDetector());

		if(isQuoteFromPush)
		{
			// A fresh one-entry list with id 1 and an empty author, so the counter reads "1 of 1".
			lstQuote = new ArrayList<DailayQuote>();
			lstQuote.add(new DailayQuote(1,msgquote,""));
			quoteSize = lstQuote.size();
			// the pushed quote is the only entry in the list
			selectedQuote = 0;
			txtQuoteRend.setText(lstQuote.get(selectedQuote).getDailayQuote());
			txtAuther.setText(lstQuote.get(selectedQuote).getAutherName() + "");
			txtCount.setText(1 + " of "
					+ quoteSize);
			progress.cancel();
		}
		else
		{
			loadQuote = new DailayQuoteDAO();
			lstQuote = loadQuote.getDailayQuoteData();
			quoteSize = lstQuote.size();
			quoteSizeLocal = lstQuote.size();
			ress = getResources();

			ConnectionDetector cd = new ConnectionDetector(this);
			// Online, the count task finishes the load and cancels the dialog in its
			// onPostExecute; offline, the DAO list is shown right away.
			if (cd.isConnectingToInternet()) {
				LoadCountFromWeb task = new LoadCountFromWeb();
				task.execute(ress.getString(R.string.get_quote_size_url));
			} else {
				// The static index can be left over from an earlier run. For example, index 7 with
				// 5 quotes resets to 0 and shows "1 of 5"; an empty list shows "0 of 0" and leaves
				// the text views untouched.
				int temp = selectedQuote + 1;
				if (selectedQuote >= lstQuote.size()) {
					selectedQuote = 0;
					temp = Math.min(1, lstQuote.size());
				}
				if (!lstQuote.isEmpty()) {
					txtQuoteRend
							.setText(lstQuote.get(selectedQuote).getDailayQuote());
					txtAuther.setText(lstQuote.get(selectedQuote).getAutherName()
							+ "");
				}
				txtCount.setText(temp + " of "
						+ quoteSize);
				progress.cancel();
			}
		}

	}

	/**
	 * Restores the index saved in preferences, which defaults to 0. The counter is one-based, so
	 * index 4 shows "5 of N". An index past the end falls back to index 0.
	 */
	public void showQuote() {
		
		// The stored value is the index being left at the last page turn, because every handler
		// saves before changing selectedQuote.
		selectedQuote = getLastReadQuoteInPreferences(this);
		int temp = selectedQuote+1;
		if (selectedQuote >= lstQuote.size()) {
			selectedQuote = 0;
			temp = 1;
		}
		
		if (lstQuote.size() > selectedQuote) {
			txtQuoteRend.setText(lstQuote.get(selectedQuote).getDailayQuote());
			txtAuther.setText(lstQuote.get(selectedQuote).getAutherName() + "");
			txtCount.setText(temp + " of "
					+ quoteSize);

		} else {
			selectedQuote--;
			txtQuoteRend.setText(lstQuote.get(selectedQuote).getDailayQuote());
			txtAuther.setText(lstQuote.get(selectedQuote).getAutherName() + "");
			txtCount.setText(temp + " of "
					+ quoteSize);
		}
	}

	/**
	 * Sends the displayed quote as plain text, with the app name as subject, through a system
	 * chooser.
	 */
	public void startSendMailActivity() {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/plain");

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ""
				+ getResources().getString(R.string.app_name));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""
				+ txtQuoteRend.getText());
		final Intent chooserIntent = Intent.createChooser(emailIntent,
				"Send mail...");

		startActivity(chooserIntent);
	}

	public static String getAppId() {
		return APP_ID;
	}

	@Override
	public void onClick(View v) {
		Log.v("click", "");
		switch (v.getId()) {

		// Saves the current index, then steps back one; at index 0 only the fade runs. The counter
		// is the new index plus one, so going back from index 3 shows "3 of N".
		case R.id.btn_prev:

			if (selectedQuote > 0) {
				putLastReadQuoteInPreferences(this, selectedQuote);
				selectedQuote = (selectedQuote) - 1;
				int temps = selectedQuote+1;
				if (selectedQuote < 0) {
					selectedQuote = (selectedQuote) + 1;
				} else {

					txtQuoteRend.setText(lstQuote.get(selectedQuote)
							.getDailayQuote());
					txtAuther.setText(lstQuote.get(selectedQuote)
							.getAutherName()
							+ "");
					txtCount.setText(temps + " of "
							+ quoteSize);
				}
			}

			txtQuoteRend.startAnimation(out);
			txtQuoteRend.startAnimation(in);
			break;
		// Saves the current index and steps forward; past the end the step is undone, so the index
		// stays on the last quote. From index 2 of 5 the counter becomes "4 of 5". Prev is
		// re-enabled because a right drag back to index 0 disables it.
		case R.id.btn_next:

			Log.v("Cick n next", "");

			putLastReadQuoteInPreferences(this, selectedQuote);
			selectedQuote = (selectedQuote) + 1;
			int temp = selectedQuote+1;
			if (lstQuote.size() > selectedQuote) {

				txtQuoteRend.setText(lstQuote.get(selectedQuote)
						.getDailayQuote());
				txtAuther.setText(lstQuote.get(selectedQuote)
						.getAutherName() + "");
				txtCount.setText(temp + " of "
						+ quoteSize);

			} else {
				selectedQuote--;
			}
			
			btnPrev.setEnabled(true);

			txtQuoteRend.startAnimation(out);
			txtQuoteRend.startAnimation(in);
			break;
		// Renders the current quote into a file on external storage and offers its file URI to a
		// chooser titled with the app name.
		case R.id.btn_share:

			Uri uriToImage = Uri.fromFile(createFileFromQuote());

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);

			shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, getResources()
					.getText(R.string.app_name)));

			break;
		// The input accepts digits only. An empty or unparseable entry returns silently, and only
		// 1..quoteSize is accepted: entering 3 with 10 quotes selects index 2 and shows "3 of 10".
		// This path neither saves the index to preferences nor runs the fade.
		case R.id.btn_jump:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			final EditText input = new EditText(this);
			input.setKeyListener(new DigitsKeyListener());
			alert.setView(input);
			alert.setTitle(R.string.go_to)
					.setMessage(R.string.enter_quote_no)
					.setPositiveButton("Go",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Editable go = input.getText();

									int tt;
									try {
										tt = Integer.parseInt(go.toString()
												.trim());
									} catch (NumberFormatException e) {
										return;
									}

									if (tt <= quoteSize && tt > 0) {
										selectedQuote = Integer.parseInt(go
												.toString()) - 1;
										txtQuoteRend.setText(lstQuote.get(
												selectedQuote)
												.getDailayQuote());
										txtAuther.setText(lstQuote.get(
												selectedQuote).getAutherName()
												+ "");
										txtCount.setText(tt + " of "
												+ quoteSize);

									}

								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();

			break;
		}

	}

	/**
	 * Paints a 480x800 ARGB image in layers, each drawn over the previous one: background colour,
	 * centred gradient circle, title strip, left and right curtains, top panel, centred small
	 * image, heading, wrapped quote, author and footer. It then writes the result as PNG into a
	 * "satsangquiz" folder on external storage. A write failure is only printed and the File is
	 * returned anyway.
	 */
	public File createFileFromQuote() {

		int w = 480, h = 800;
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap bmp = Bitmap
				.createBitmap(w, h, conf);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.parseColor("#5e1111"));

		Paint paint = new Paint();

		Paint mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(1f);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// The circle is centred at (240, 400) with radius 266 and fades from the lighter red at
		// its centre to the background colour, so its edge blends into the fill.
		Shader mShader = new RadialGradient(w / 2, h / 2, 266,
				Color.parseColor("#9b181d"), Color.parseColor("#5e1111"),
				Shader.TileMode.MIRROR);
		mPaint.setShader(mShader);
		canvas.drawCircle(w / 2, h / 2, 266, mPaint);

		// ************ for share title *****************
		Bitmap bmpt = BitmapFactory.decodeStream(this.getResources()
				.openRawResource(R.drawable.share_title));
		Matrix matrix = new Matrix();
		// An identity matrix makes this a same-size copy of the decoded bitmap.
		Bitmap dstbmp = Bitmap.createBitmap(bmpt, 0, 0, bmpt.getWidth(),
				bmpt.getHeight(), matrix, true);

		canvas.drawBitmap(dstbmp, 0, 0, null);

		Bitmap bmptLeft = BitmapFactory.decodeStream(this.getResources()
				.openRawResource(R.drawable.share_left_curtain));
		Matrix matrix1 = new Matrix();
		Bitmap dstbmpLeft = Bitmap.createBitmap(bmptLeft, 0, 0,
				bmptLeft.getWidth(), bmptLeft.getHeight(), matrix1, true);

		canvas.drawBitmap(dstbmpLeft, 0, 50, null);

		Bitmap bmptRight = BitmapFactory.decodeStream(this.getResources()
				.openRawResource(R.drawable.share_right_curtain));
		Matrix matrix2 = new Matrix();
		Bitmap dstbmpRight = Bitmap.createBitmap(bmptRight, 0, 0,
				bmptRight.getWidth(), bmptRight.getHeight(), matrix2, true);
		// x = w minus the curtain width, so the right curtain's right edge meets the canvas edge,
		// 50 px down like the left one.
		canvas.drawBitmap(dstbmpRight, w - (dstbmpRight.getWidth()), 50, null);

		int xPos, yPos, centreX;
		Bitmap bmptop = BitmapFactory.decodeStream(this.getResources()
				.openRawResource(R.drawable.top_panel));
		Matrix matrixTop = new Matrix();
		Bitmap bmptop1 = Bitmap.createBitmap(bmptop, 0, 0, bmptop.getWidth(),
				bmptop.getHeight(), matrixTop, true);

		canvas.drawBitmap(bmptop1, 0, 0, null);

		Bitmap bmpSectop = BitmapFactory.decodeStream(this.getResources()
				.openRawResource(R.drawable.nar_narayan_dev_small));
		Matrix matrixSecTop = new Matrix();
		Bitmap bmpSectop1 = Bitmap.createBitmap(bmpSectop, 0, 0,
				bmpSectop.getWidth(), bmpSectop.getHeight(), matrixSecTop, true);
		// x = 240 minus half the image width centres it; y equals the top panel height, so the
		// image sits directly under the panel.
		canvas.drawBitmap(bmpSectop1, canvas.getWidth() / 2 - bmpSectop1.getWidth()/2,
				bmptop.getHeight(), null);

		Paint topPaint = new Paint();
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

		// Ascent is negative, so subtracting half of (descent + ascent) lowers the baseline until
		// the glyphs' middle sits at the panel's middle. For example, a 60 px panel with ascent
		// -28 and descent 7 gives 30 + 10.5, cast to 40.
		yPos = (int) ((bmptop1.getHeight() / 2) - ((topPaint.descent() + topPaint
				.ascent()) / 2));

		 xPos = (canvas.getWidth() / 2);
		canvas.drawText("Satsang Quote", xPos, yPos, topPaint);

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

		// The quote is wrapped to canvas width minus 30, that is 450 px, and drawn from the origin
		// set by the translate below.
		StaticLayout mTextLayout = new StaticLayout(txtQuoteRend.getText().toString(),
				mTextPaint, canvas.getWidth()-30, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

		// Starts the quote 20 px above the bottom edge of the centred image.
		yPos = bmptop1.getHeight()+bmpSectop1.getHeight() - 20;



		// save/restore confines both translations to the quote and author text. The second
		// translate is relative to the first, so the author starts the quote's height plus 20 px
		// lower.
		canvas.save();
		canvas.translate(xPos, yPos);
		mTextLayout.draw(canvas);
		// Changed only after the quote has been drawn, so the left alignment applies to the author
		// layout alone.
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		StaticLayout mTextLayoutAuther = new StaticLayout(":- " + txtAuther.getText(),
				mTextPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		// The author layout is 480 px wide, so the x shift is 480 - (480 + 120) = -120, placing
		// its origin at 240 - 120 = 120 px from the left.
		canvas.translate( w-(mTextLayoutAuther.getWidth()+120), mTextLayout.getHeight()+20 );
		mTextLayoutAuther.draw(canvas);
		canvas.restore();

		topPaint.setTextSize(15);
		topPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
		topPaint.setColor(Color.WHITE);
		yPos = (int) ((bmptop1.getHeight() / 2) - ((topPaint.descent() + topPaint
				.ascent()) / 2));
		System.out.println("YPoint: " + yPos);

		centreX = canvas.getWidth() / 2;

		// Footer text in 15 px white serif at fixed coordinates, 20 px above the 800 px bottom
		// edge.
		canvas.drawText("www.quoteapp.example", 150, 780, topPaint);

		// mkdir creates a single folder level; the file name is fixed, so each share overwrites
		// the previous image.
		String extr = Environment.getExternalStorageDirectory().toString();
		File mFolder = new File(extr + "/" + "satsangquiz");
		if (!mFolder.exists()) {
			mFolder.mkdir();
		}
		String s = "satsangquote.png";

		File f = new File(mFolder.getAbsolutePath(), s);
		
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return f;
	}

	/**
	 * Shares the current quote as plain text with the subject "Quote", reading it from lstQuote
	 * rather than from the text view.
	 */
	public void shareQuote() {

		Intent s = new Intent(Intent.ACTION_SEND);
		s.setType("text/plain");
		s.putExtra(Intent.EXTRA_SUBJECT, "Quote");
		s.putExtra(Intent.EXTRA_TEXT, lstQuote.get(selectedQuote)
				.getDailayQuote());

		// create intent to show chooser
		Intent chooser = Intent.createChooser(s, "Quote");

		startActivity(chooser);
	}

	/**
	 * Returning true for the quote text and the reading layout marks their touch events as
	 * consumed; other views get false and handle the event themselves.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean result = false;
		switch (v.getId()) {
		case R.id.txtQuote:
			touchChangeQuote(v, event);
			result = true;
			break;
		case R.id.layoutquotereading:
			touchChangeQuote(v, event);
			result = true;
			break;
		
		}

		return result;

	}

	/**
	 * A page turn needs more than 150 px of horizontal travel between down and up, and vertical
	 * travel is ignored. A drag from x=400 to x=200 (200 px leftward) moves forward, and a
	 * rightward drag moves back. The false return is overridden by onTouch.
	 */
	public boolean touchChangeQuote(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			x2 = event.getX();
			y2 = event.getY();

			break;
		case MotionEvent.ACTION_UP:

			/**
			 * when screen is released.
			 */
			x3 = event.getX();
			y3 = event.getY();

			if (x1 < x3) {
				moveCount = x3 - x1;
				if (moveCount > 150) {

					// Steps back only when not already at index 0, and disables Prev once index 0
					// is reached.
					if (selectedQuote != 0) {
						putLastReadQuoteInPreferences(this, selectedQuote);
						selectedQuote = (selectedQuote) - 1;
						int temp = (selectedQuote+1);
						txtQuoteRend.setText(lstQuote.get(selectedQuote)
								.getDailayQuote());
						txtAuther.setText(lstQuote.get(selectedQuote)
								.getAutherName() + "");
						txtCount.setText(temp + " of "
								+ quoteSize);

					}
					if (selectedQuote == 0) {
						btnPrev.setEnabled(false);
					}

					txtQuoteRend.startAnimation(out);
					txtQuoteRend.startAnimation(in);
				}

			} else if (x1 > x3) {
				moveCount = x1 - x3;
				if (moveCount > 150) {
					// At the last index quoteSize-1 the index does not move, but the fade still
					// runs.
					if (selectedQuote >= (quoteSize - 1)) {

					} else {
						putLastReadQuoteInPreferences(this, selectedQuote);
						selectedQuote = (selectedQuote) + 1;
						int temp = (selectedQuote+1);
						txtQuoteRend.setText(lstQuote.get(selectedQuote)
								.getDailayQuote());
						txtAuther.setText(lstQuote.get(selectedQuote)
								.getAutherName() + "");
						txtCount.setText(temp + " of "
								+ quoteSize);

					}

					txtQuoteRend.startAnimation(out);
					txtQuoteRend.startAnimation(in);
				}
			}

			break;
		}
		return false;
	}

	/**
	 * this Method used for storing the last read quote in preferences.
	 */
	private static boolean putLastReadQuoteInPreferences(Activity activity,
			int lastReadQuoteIndex) {

		SharedPreferences sharedPreferences = activity.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("lastreadquote", lastReadQuoteIndex);
		editor.commit();

		return true;
	}

	/**
	 * this method used for load last read quote from preferences.
	 */
	private static int getLastReadQuoteInPreferences(Activity activity) {

		SharedPreferences sharedPreferences = activity.getPreferences(MODE_PRIVATE);
		return sharedPreferences.getInt("lastreadquote", 0);
	}

	/**
	 * Fetches each URL and parses the body as a JSON array whose first object holds an integer
	 * "size", returning it as a string. Any fetch or parse failure leaves the empty string, which
	 * onPostExecute treats as 0.
	 */
	class LoadCountFromWeb extends AsyncTask<String, Void, String> {

		String temszie = "";

		@Override
		protected String doInBackground(String... urls) {

			for (String i : urls) {

				DefaultHttpClient demoClient = new DefaultHttpClient();

				HttpGet pageGet = new HttpGet(i);
				try {

					HttpResponse pageResponse;
					pageResponse = demoClient.execute(pageGet);

					InputStream content = pageResponse.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";

					while ((s = buffer.readLine()) != null) {
						responseJson += s;
					}
					buffer.close();

					try {

						JSONArray jsonArray = new JSONArray(responseJson);
						JSONObject c = jsonArray.getJSONObject(0);

						temszie = c.getInt("size") + "";

					} catch (JSONException e) {
						Log.e("JSON Parser",
								"Error parsing data" + e.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed outside the try, so the connection manager is shut down after each URL
				// even when the request fails.
				demoClient.getConnectionManager().shutdown();
			}

			return temszie;
		}

		@Override
		protected void onPostExecute(String result) {

			// The dialog closes here, before any download task is started, so a download runs with
			// no dialog shown.
			progress.cancel();

			try {
				quoteSizeWeb = Integer.parseInt(result);
			} catch (NumberFormatException e) {
				// no usable size from the server, keep the local quotes
				quoteSizeWeb = 0;
			}

			// For example, a server count of 120 against 100 local quotes triggers the download;
			// an equal or smaller count redisplays the DAO list.
			if (quoteSizeWeb > quoteSizeLocal) {

				loadQuotesFromWeb(true);

			} else {

				loadQuotesFromWeb(false);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	/**
	 * true starts the download task; false re-reads the DAO, clamps the index the same way
	 * onCreate does, shows the quote and closes the dialog.
	 */
	public void loadQuotesFromWeb(boolean isLoadFromWeb) {
		if (isLoadFromWeb) {
			LoadQuotesFromWeb task = new LoadQuotesFromWeb();
			task.execute(ress.getString(R.string.get_all_quote_url));
		} else {

			DailayQuoteDAO loadQuote = new DailayQuoteDAO();
			lstQuote = loadQuote.getDailayQuoteData();
			quoteSize = lstQuote.size();

			int temp = selectedQuote + 1;
			if (selectedQuote >= lstQuote.size()) {
				selectedQuote = 0;
				temp = Math.min(1, lstQuote.size());
			}

			if (!lstQuote.isEmpty()) {
				txtQuoteRend.setText(lstQuote.get(selectedQuote).getDailayQuote());
				txtAuther.setText(lstQuote.get(selectedQuote).getAutherName() + "");
			}
			txtCount.setText(temp + " of "
					+ quoteSize);

			progress.cancel();

		}
	}

	/**
	 * Server quotes are stored through the DAO with an empty author, then lstQuote is read back
	 * from the store.
	 */
	class LoadQuotesFromWeb extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {

			// Cleared so text from an earlier response cannot be parsed together with the quote
			// array.
			responseJson = "";

			for (String i : urls) {

				DefaultHttpClient demoClient = new DefaultHttpClient();

				HttpGet pageGet = new HttpGet(i);
				try {

					HttpResponse pageResponse;
					pageResponse = demoClient.execute(pageGet);

					InputStream content = pageResponse.getEntity().getContent();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";

					while ((s = buffer.readLine()) != null) {
						responseJson += s;
					}
					buffer.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				demoClient.getConnectionManager().shutdown();

				// Parsing runs even after a failed fetch; an empty body then throws JSONException,
				// which is logged, and the list is still re-read from the DAO.
				try {

					int quoteId = 0;
					String quote;
					JSONArray jsonArray = new JSONArray(responseJson);
					for (int k = 0; k < jsonArray.length(); k++) {

						JSONObject c = jsonArray.getJSONObject(k);
						// Each array element needs an integer "quoteid" and a string "quotename";
						// a missing key ends the loop through the JSONException handler.
						quoteId = c.getInt("quoteid");
						quote = c.getString("quotename");

						DailayQuote tempQuote = new DailayQuote(quoteId, quote,
								"");
						lstQuote.add(tempQuote);
						// Uses the loadQuote field, which only the non-push path of onCreate sets,
						// and that is the only path that starts this task.
						loadQuote.addDailayQuote(tempQuote);
					}

				} catch (JSONException e) {
					Log.e("JSON Parser", "Error parsing data" + e.toString());
				}

				// Replaces the in-memory list with whatever the DAO now stores, so lstQuote and
				// quoteSize match the store.
				lstQuote = loadQuote.getDailayQuoteData();
				quoteSize = lstQuote.size();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Clamps a stale index to 0. The display set here is then replaced by showQuote with
			// the index saved in preferences.
			int temp = 0;
			if (selectedQuote >= lstQuote.size()) {
				selectedQuote = 0;
				temp = 1;
			}

			txtQuoteRend.setText(lstQuote.get(selectedQuote).getDailayQuote());
			txtAuther.setText(lstQuote.get(selectedQuote).getAutherName() + "");
			txtCount.setText(temp + " of "
					+ quoteSize);
			progress.cancel();
			showQuote();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * onFling rejects any gesture that drifts more than 250 px vertically. A horizontal move over
	 * 120 px with horizontal speed above 200 shows a direction toast; for example, moving from
	 * x=300 to x=100 shows "Left Swipe". Every exception is swallowed, and the result is true.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			System.out.println("onFling() - MyGestureDetector");
			try {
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
				// nothing
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			System.out.println("onDown() - MyGestureDetector");
			// Returning true from onDown lets the detector keep tracking the gesture so that later
			// callbacks such as onFling can fire.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			System.out.println("onSingleTapUp() - MyGestureDetector");
			return true;
		}
	}

}
