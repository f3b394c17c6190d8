/*
 * Robolectric tests that drive the quotes section from the home screen and check its reading
 * screens, bookmarks, share card and about screen against the shown text and started intents. Each
 * test begins in openQuotes on the quotes menu; open then clicks a menu button, builds the
 * activity that the click requested and waits until its loading dialog closes. Reading position
 * and bookmarks carry over when a screen is opened again within a test, so the later steps of a
 * test depend on the earlier ones.
 */
package com.melnenix.satsangquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnenix.satsangquiz.quotes.ActivityQuoteRending;
import com.melnenix.satsangquiz.quotes.BookmarkDAO;
import com.melnenix.satsangquiz.quotes.QuoteHandler;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteTest {

	/**
	 * The quotes menu activity built by openQuotes; every open call clicks one of its buttons, so
	 * it must be set before any test step runs.
	 */
	private QuoteHomeActivity1 menu;

	@Before
	public void openQuotes() throws Exception {
		MenuHomeScreenActivity home = TestSupport.startApp();
		home.findViewById(R.id.btnMenuQuotes).performClick();
		menu = TestSupport.next(home);
	}

	/**
	 * Each call builds a new activity instance, so state seen later comes from what the app saved,
	 * not from an earlier screen object.
	 */
	private ActivityQuoteRending open(int button) throws Exception {
		menu.findViewById(button).performClick();
		ActivityQuoteRending r = TestSupport.next(menu);
		loaded();
		return r;
	}

	private static void loaded() {
		// Relies on the reading screen showing a dialog while it loads; waitFor runs the main
		// looper until that dialog is gone, so the texts read afterwards are the loaded ones.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * The count view shows position and total, for example "1 of 24" for the first of 24 saint
	 * quotes.
	 */
	private static void shows(Activity a, String count, String quote) {
		assertEquals(count, TestSupport.text(a, R.id.txtConunt));
		assertEquals(quote, TestSupport.text(a, R.id.txtQuote));
	}

	private static Bitmap decode(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/**
	 * The activity must have started a chooser; the send intent it wraps is read from
	 * EXTRA_INTENT. Each call takes one started intent, which is why the second share below calls
	 * it again.
	 */
	private static Intent chosen(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void readsSaintsAndGodsQuotesByButtonDragNumberAndRandomOrder() throws Exception {
		ActivityQuoteRending r = open(R.id.btnQuoteSaint);
		shows(r, "1 of 24", "A calm mind sees the road clearly.");
		assertEquals("Sample Saint 1", TestSupport.text(r, R.id.txtAuther));
		click(r, R.id.btn_next);
		shows(r, "2 of 24", "Serve others quietly and your heart will grow light.");
		// A leftward drag of 151 pixels moves forward like Next, here from 2 to 3; compare the
		// 150-pixel drags in the navigation test, which leave the position unchanged.
		TestSupport.drag(r.findViewById(R.id.layoutquotereading), 300, 149);
		shows(r, "3 of 24", "Patience is the root of every good harvest.");
		// A rightward drag of 151 pixels goes back to 2, and Prev then reaches 1.
		TestSupport.drag(r.findViewById(R.id.layoutquotereading), 300, 451);
		click(r, R.id.btn_prev);
		shows(r, "1 of 24", "A calm mind sees the road clearly.");
		TestSupport.goTo(r, "5");
		shows(r, "5 of 24", "The humble tree bends under the weight of its fruit.");
		click(r, R.id.btn_next);
		assertEquals("Sample Saint 6", TestSupport.text(r, R.id.txtAuther));

		// reopening shows the quote last left (5, on the step to 6)
		shows(open(R.id.btnQuoteSaint), "5 of 24", "The humble tree bends under the weight of its fruit.");

		// God's list reads the same saved position
		r = open(R.id.btnQuoteGod);
		// The God list has 16 quotes and opens at the same position 5 that the saint screen saved.
		shows(r, "5 of 16", "Walk on the path of truth and I walk with you.");
		click(r, R.id.btn_next);
		// Random order resets the count to 1 and shows the first entry of the reordered
		// QuoteHandler.lstQuote.
		click(r, R.id.btn_rendom);
		loaded();
		assertEquals("1 of 16", TestSupport.text(r, R.id.txtConunt));
		assertEquals(QuoteHandler.lstQuote.get(0).getQuoteString(), TestSupport.text(r, R.id.txtQuote));
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < QuoteHandler.lstQuote.size(); i++) {
			ids.append(QuoteHandler.lstQuote.get(i).getId()).append(',');
		}
		// The string is God's ids 25 to 40 in rising order, so the reordered list must differ from
		// it.
		assertNotEquals("25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,", ids.toString());
	}

	@Test
	public void bookmarkToggleMarksTheShownQuoteAndBookmarkListsOnlyMarked() throws Exception {
		ActivityQuoteRending r = open(R.id.btnBookmark);
		// With nothing marked the bookmark screen shows "0 of 0" and a drag does not move it.
		shows(r, "0 of 0", "No Bookmark");
		TestSupport.drag(r.findViewById(R.id.layoutquotereading), 300, 100);
		shows(r, "0 of 0", "No Bookmark");

		r = open(R.id.btnQuoteGod);
		// Marks the first God quote, id 25; after the jump to 3, id 27 is marked, while 26 stays
		// unmarked.
		click(r, R.id.img_bookmark);
		TestSupport.goTo(r, "3");
		click(r, R.id.img_bookmark);
		BookmarkDAO dao = new BookmarkDAO();
		assertEquals(1, dao.getStatus(25));
		assertEquals(0, dao.getStatus(26));
		assertEquals(1, dao.getStatus(27));

		r = open(R.id.btnBookmark);
		// The bookmark list holds ids 25 and 27, with the quote of id 25 first.
		shows(r, "1 of 2", "I dwell in every heart that is full of love.");
		click(r, R.id.btn_next);
		shows(r, "2 of 2", "Those who serve my people serve me.");
		// On the last bookmark Next is disabled, and after going to 1 and back to 2 Prev is
		// enabled.
		assertFalse(r.findViewById(R.id.btn_next).isEnabled());
		TestSupport.goTo(r, "1");
		TestSupport.goTo(r, "2");
		assertTrue(r.findViewById(R.id.btn_prev).isEnabled());

		// reopens on the first quote, marked: one click unmarks it
		r = open(R.id.btnQuoteGod);
		// The toggle shows the stored mark of the shown quote, so one click clears id 25 and
		// leaves only id 27 in the list.
		assertTrue(((ToggleButton) r.findViewById(R.id.img_bookmark)).isChecked());
		click(r, R.id.img_bookmark);
		assertEquals(0, dao.getStatus(25));
		shows(open(R.id.btnBookmark), "1 of 1", "Those who serve my people serve me.");

		// a quote marked in random order is the one the bookmark list shows
		r = open(R.id.btnQuoteGod);
		click(r, R.id.btn_rendom);
		loaded();
		int k = 0;
		// Finds the first index whose id is neither the in-order id 25 + k nor the still-marked
		// 27, so marking it proves the mark follows the shown quote rather than the position.
		// Example: ids 25, 26, 31 give k = 2 and a jump to "3".
		while (QuoteHandler.lstQuote.get(k).getId() == 25 + k || QuoteHandler.lstQuote.get(k).getId() == 27) {
			k++;
		}
		TestSupport.goTo(r, String.valueOf(k + 1));
		String marked = TestSupport.text(r, R.id.txtQuote);
		click(r, R.id.img_bookmark);
		r = open(R.id.btnBookmark);
		String first = TestSupport.text(r, R.id.txtQuote);
		click(r, R.id.btn_next);
		assertEquals("2 of 2", TestSupport.text(r, R.id.txtConunt));
		// The list now holds id 27 and the new mark; their order is not fixed, so either slot may
		// hold the marked quote.
		assertTrue(first.equals(marked) || TestSupport.text(r, R.id.txtQuote).equals(marked));
	}

	@Test
	public void shareDrawsTheQuoteCardAndOpensAChooser() throws Exception {
		ActivityQuoteRending r = open(R.id.btnQuoteSaint);
		click(r, R.id.btn_share);
		Intent send = chosen(r);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The card is written to satsangquiz/satsangquote.png under external storage, and the
		// stream Uri points at that file.
		assertEquals("image/jpeg", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File card = new File(Environment.getExternalStorageDirectory(), "satsangquiz/satsangquote.png");
		assertEquals(Uri.fromFile(card), uri);
		Bitmap first = decode(card);
		assertEquals(480, first.getWidth());
		assertEquals(800, first.getHeight());
		Bitmap photo = BitmapFactory.decodeStream(r.getResources().openRawResource(R.drawable.nar_narayan_dev_small));
		// Compares one sample point: photo pixel (80, 20) must equal card pixel (240, 80).
		assertEquals(photo.getPixel(80, 20), first.getPixel(240, 80));
		int white = 0;
		// Counts pure white pixels in rows 200 to 759 over the full 480 width; more than 500 shows
		// that something white is drawn in that band.
		for (int y = 200; y < 760; y++) {
			for (int x = 0; x < 480; x++) {
				white += first.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue(white > 500);

		// Sharing the next quote writes the same file again, and the new image must differ from
		// the first.
		click(r, R.id.btn_next);
		click(r, R.id.btn_share);
		chosen(r);
		assertFalse(first.sameAs(decode(card)));
	}

	@Test
	public void aboutShowsTheTextInItsFontSharesAndRates() throws Exception {
		click(menu, R.id.btnAboutSpellofLife);
		AboutQuoteActivity about = TestSupport.next(menu);
		TextView label = (TextView) about.findViewById(R.id.lblAbout);
		assertTrue(label.getText().toString().startsWith("S\u00f0Lk{kt {kuxk"));
		// Measures the label text with copies of its paint set to the BGOT.TTF asset and to the
		// default typeface; the label's width matches the asset font within 0.01 and differs from
		// the default by more than 1, showing the label uses the asset font.
		Paint font = new Paint(label.getPaint());
		font.setTypeface(Typeface.createFromAsset(about.getAssets(), "BGOT.TTF"));
		Paint plain = new Paint(label.getPaint());
		plain.setTypeface(Typeface.DEFAULT);
		String s = label.getText().toString();
		assertEquals(font.measureText(s), label.getPaint().measureText(s), 0.01);
		assertNotEquals(plain.measureText(s), label.getPaint().measureText(s), 1);

		click(about, R.id.btnShare);
		Intent send = chosen(about);
		assertEquals("text/plain", send.getType());
		// The shared text must contain the app's store listing address.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
				"https://play.google.com/store/apps/details?id=com.melnenix.satsangquiz"));
		// Rate starts a VIEW intent with a market: URI for the app's package.
		click(about, R.id.btnRate);
		Intent rate = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.melnenix.satsangquiz", rate.getDataString());
	}

	@Test
	public void navigationStopsAtFirstAndLastAndIgnoresNumbersOutOfRange() throws Exception {
		ActivityQuoteRending r = open(R.id.btnQuoteSaint);
		click(r, R.id.btn_prev);
		// Prev on the first quote, and drags of 300 and 150 pixels each way, all leave the count
		// at 1; 150 is one pixel short of the 151 that moves in the first test.
		TestSupport.drag(r.findViewById(R.id.layoutquotereading), 300, 600);
		TestSupport.drag(r.findViewById(R.id.layoutquotereading), 300, 150);
		shows(r, "1 of 24", "A calm mind sees the road clearly.");
		// Numbers outside 1 to 24 and an empty entry are ignored.
		TestSupport.goTo(r, "0");
		TestSupport.goTo(r, "25");
		TestSupport.goTo(r, "");
		assertEquals("1 of 24", TestSupport.text(r, R.id.txtConunt));
		TestSupport.goTo(r, "24");
		shows(r, "24 of 24", "Rise early and begin the day with a good thought.");
		assertFalse(r.findViewById(R.id.btn_next).isEnabled());
		// On the last quote a leftward drag of 300 does not go past 24.
		TestSupport.drag(r.findViewById(R.id.layoutquotereading), 300, 0);
		assertEquals("24 of 24", TestSupport.text(r, R.id.txtConunt));
		TestSupport.goTo(r, "12");
		assertTrue(r.findViewById(R.id.btn_next).isEnabled());
		TestSupport.goTo(r, "24");
		click(r, R.id.btn_prev);

		// saved 24 (left by Prev): reopening there keeps Next off
		r = open(R.id.btnQuoteSaint);
		assertEquals("24 of 24", TestSupport.text(r, R.id.txtConunt));
		assertFalse(r.findViewById(R.id.btn_next).isEnabled());
		// a saved position past God's 16 quotes falls back to the first
		shows(open(R.id.btnQuoteGod), "1 of 16", "I dwell in every heart that is full of love.");
	}
}
