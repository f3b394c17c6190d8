/*
 * Covers the Gyan screen's stories, story detail, videos, daily quotes and blog. setUp resets the
 * static quote state, starts the content server and opens Gyan from the home menu, and each test
 * opens its sub-screens from there. Tests change the served files or go offline to reach the
 * stored-data paths. Lists are read as ';'-joined rows. Offline failures are expected to raise an
 * alert titled "No Internet Connection" whose OK button finishes the screen.
 */
package com.melnenix.satsangquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.melnenix.satsangquiz.dailayquotes.ActivityDailayQuoteRending;
import com.melnenix.satsangquiz.dailayquotes.DailayQuote;
import com.melnenix.satsangquiz.dailayquotes.DailayQuoteDAO;
import com.melnenix.satsangquiz.satsangstory.SatsangStoryDAO;
import com.melnenix.satsangquiz.video.SatsangVideoDAO;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GyanTest {

	/**
	 * The server lists stories in this order; read back from the store, they come in the reverse
	 * order.
	 */
	private static final String STORIES = "The Honest Woodcutter;The Patient Farmer;The Kind Traveller;The Humble King;";
	private static final String FARMER = "A farmer planted seeds and waited through a long dry season. He kept watering"
			+ " the field each morning, and at last the rain came and the harvest was rich.";
	private Activity gyan;

	@Before
	public void setUp() throws Exception {
		// These quote fields are static, so they must be reset here or one test's position and
		// list would carry into the next.
		ActivityDailayQuoteRending.selectedQuote = 0;
		ActivityDailayQuoteRending.lstQuote = new ArrayList<DailayQuote>();
		TestSupport.startContentServer();
		MenuHomeScreenActivity home = TestSupport.startApp();
		gyan = open(home, R.id.btnMenuGyan);
	}

	private static Activity open(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		return TestSupport.next(from);
	}

	private static ListView list(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.list);
		TestSupport.waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	private static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(((TextView) lv.getAdapter().getView(i, null, lv)).getText()).append(';');
		return sb.toString();
	}

	private static Intent click(ListView lv, int row) {
		shadowOf(lv).performItemClick(row);
		// The start is peeked rather than taken, so TestSupport.next can still consume it
		// afterwards.
		return shadowOf((Activity) lv.getContext()).peekNextStartedActivity();
	}

	private static AlertDialog dialog() {
		// Idling first lets any dialog posted to the main looper show before the latest one is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connection", shadowOf(d).getTitle().toString());
		return d;
	}

	private static void press(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void ok() {
		press(dialog());
	}

	private Activity quotes() throws Exception {
		Activity q = open(gyan, R.id.btnDailayQuote);
		// The quotes screen counts as loaded once its counter has text, such as "1 of 6".
		TestSupport.waitFor(() -> TestSupport.text(q, R.id.txtConunt).length() > 0);
		return q;
	}

	private static void add(String file, String item) throws Exception {
		String s = new String(Files.readAllBytes(TestSupport.SERVER_DATA.resolve(file)), "UTF-8");
		// Inserts the item before the served array's last ']', so "[a,b]" becomes "[a,b,c]"; the
		// file must end with a JSON array.
		TestSupport.serverFile(file, s.substring(0, s.lastIndexOf(']')) + "," + item + "]");
	}

	@Test
	public void storiesAreListedFromTheServerAndStoredThenFromTheStoreOffline() throws Exception {
		ListView lv = list(open(gyan, R.id.btnSatsangStory));
		assertEquals(STORIES, rows(lv));
		assertEquals(4, new SatsangStoryDAO().getStoryData().size());
		Intent detail = click(lv, 1);
		assertEquals(SelectSatsangStoryDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The second row carries story id 2, taken from the server's list.
		assertEquals(2, detail.getIntExtra(SelectSatsangStoryDetailActivity.STORY_ID, 0));

		// online with no count from the server: the stored stories
		TestSupport.serverFile("stories.json", "[]");
		// An empty server list gives no count, so stories come from the store in reverse of the
		// server's order.
		assertEquals("The Humble King;The Kind Traveller;The Patient Farmer;The Honest Woodcutter;",
				rows(list(open(gyan, R.id.btnSatsangStory))));
		TestSupport.setOffline();
		lv = list(open(gyan, R.id.btnSatsangStory));
		assertEquals("The Humble King;The Kind Traveller;The Patient Farmer;The Honest Woodcutter;", rows(lv));
		// Offline, the first row in stored order is story 4.
		assertEquals(4, click(lv, 0).getIntExtra(SelectSatsangStoryDetailActivity.STORY_ID, 0));
	}

	@Test
	public void storyDetailIsFetchedByIdStoredAndOpensAgainOffline() throws Exception {
		ListView lv = list(open(gyan, R.id.btnSatsangStory));
		Activity stories = (Activity) lv.getContext();
		click(lv, 1);
		Activity detail = TestSupport.next(stories);
		TestSupport.waitFor(() -> TestSupport.text(detail, R.id.lblStoryDetail).length() > 0);
		assertEquals("The Patient Farmer", TestSupport.text(detail, R.id.txtStoryTitle));
		assertEquals(FARMER, TestSupport.text(detail, R.id.lblStoryDetail));
		// The detail fetched by id is also stored under that id.
		assertEquals(FARMER, new SatsangStoryDAO().getStoryDataByStoryID(2).getStoryDetail());

		TestSupport.setOffline();
		// The second open, made offline, shows the same detail read from the store.
		click(lv, 1);
		Activity again = TestSupport.next(stories);
		assertEquals("The Patient Farmer", TestSupport.text(again, R.id.txtStoryTitle));
		assertEquals(FARMER, TestSupport.text(again, R.id.lblStoryDetail));
	}

	@Test
	public void storyDetailFromAPushAndOfflineWithNothingStored() throws Exception {
		// A push carries its story id as the string "3" and loads that story online.
		Intent push = new Intent(gyan, SelectSatsangStoryDetailActivity.class)
				.putExtra("isStoryFromPush", true).putExtra("storyid", "3");
		Activity pushed = Robolectric.buildActivity(SelectSatsangStoryDetailActivity.class, push).setup().get();
		TestSupport.waitFor(() -> TestSupport.text(pushed, R.id.txtStoryTitle).length() > 0);
		assertEquals("The Kind Traveller", TestSupport.text(pushed, R.id.txtStoryTitle));
		assertTrue(TestSupport.text(pushed, R.id.lblStoryDetail).startsWith("A traveller shared"));

		ListView lv = list(open(gyan, R.id.btnSatsangStory));
		TestSupport.setOffline();
		// Offline, story 4's detail was never fetched, so the connection dialog appears and its OK
		// finishes the detail screen.
		click(lv, 0);
		Activity detail = TestSupport.next((Activity) lv.getContext());
		ok();
		assertTrue(detail.isFinishing());

		// The same push intent, sent offline, also raises the dialog, and OK finishes the screen.
		Activity offline = Robolectric.buildActivity(SelectSatsangStoryDetailActivity.class, push).setup().get();
		ok();
		assertTrue(offline.isFinishing());
	}

	@Test
	public void videosAreListedAndPlayOnlineAndFromTheStoreOffline() throws Exception {
		ListView lv = list(open(gyan, R.id.btnSatsangVideo));
		assertEquals("Morning Prayer;Evening Aarti;Festival Highlights;", rows(lv));
		assertEquals(3, new SatsangVideoDAO().getSatsangVideoData().size());
		click(lv, 1);
		Activity player = TestSupport.next((Activity) lv.getContext());
		assertEquals(YouTubeVideoPlayerActivity.class, player.getClass());
		assertEquals("Evening Aarti", TestSupport.text(player, R.id.txtVideoTitle));
		YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
		// The player uses Config.DEVELOPER_KEY and cues the video's link as its id.
		assertEquals(Config.DEVELOPER_KEY, view.getDeveloperKey());
		assertEquals("Zt7Qw1nR5vE", view.getCuedVideoId());

		// an unreadable count online: the stored videos
		TestSupport.serverFile("videos.json", "broken");
		// An unreadable count from the server makes the list come from the store, in reverse
		// order.
		assertEquals("Festival Highlights;Evening Aarti;Morning Prayer;",
				rows(list(open(gyan, R.id.btnSatsangVideo))));
		TestSupport.setOffline();
		Activity videos = open(gyan, R.id.btnSatsangVideo);
		lv = list(videos);
		assertEquals("Festival Highlights;Evening Aarti;Morning Prayer;", rows(lv));
		// Offline, tapping a video starts nothing, and the dialog's OK finishes the video list.
		assertNull(click(lv, 0));
		ok();
		assertTrue(videos.isFinishing());
	}

	@Test
	public void storedListsGainWhatTheServerAdds() throws Exception {
		list(open(gyan, R.id.btnSatsangStory));
		list(open(gyan, R.id.btnSatsangVideo));
		// Each served file gains one item, so the server's count now exceeds the stored count and
		// each list picks up the new row at its end.
		add("stories.json", "{\"storyid\":5,\"storytitle\":\"New\",\"storydesc\":\"d\"}");
		add("videos.json", "{\"videoid\":4,\"videotitle\":\"New\",\"videolink\":\"x\"}");
		assertEquals(STORIES + "New;", rows(list(open(gyan, R.id.btnSatsangStory))));
		assertEquals("Morning Prayer;Evening Aarti;Festival Highlights;New;", rows(list(open(gyan, R.id.btnSatsangVideo))));
		assertEquals(5, new SatsangStoryDAO().getStoryData().size());
		assertEquals(4, new SatsangVideoDAO().getSatsangVideoData().size());
	}

	@Test
	public void dailyQuotesAreDownloadedStoredAndBrowsed() throws Exception {
		Activity q = quotes();
		assertEquals(6, new DailayQuoteDAO().getDailayQuoteData().size());
		assertEquals("1 of 6", TestSupport.text(q, R.id.txtConunt));
		assertEquals("A calm mind sees clearly.", TestSupport.text(q, R.id.txtQuote));
		// The next and previous buttons step the counter and the quote by one.
		q.findViewById(R.id.btn_next).performClick();
		assertEquals("2 of 6", TestSupport.text(q, R.id.txtConunt));
		assertEquals("Truth needs no decoration.", TestSupport.text(q, R.id.txtQuote));
		q.findViewById(R.id.btn_prev).performClick();
		assertEquals("1 of 6", TestSupport.text(q, R.id.txtConunt));
		View quote = q.findViewById(R.id.txtQuote);
		// A drag with arguments 300 then 100 moves forward one quote; the reverse pair moves back
		// one.
		TestSupport.drag(quote, 300, 100);
		assertEquals("2 of 6", TestSupport.text(q, R.id.txtConunt));
		TestSupport.drag(quote, 100, 300);
		assertEquals("1 of 6", TestSupport.text(q, R.id.txtConunt));
		// goTo jumps to the typed quote number. An empty entry, 7 (past the 6 quotes) and 0 are
		// all ignored, so the counter stays at 4.
		TestSupport.goTo(q, "4");
		assertEquals("4 of 6", TestSupport.text(q, R.id.txtConunt));
		assertEquals("A kind word costs nothing and gives much.", TestSupport.text(q, R.id.txtQuote));
		TestSupport.goTo(q, "");
		TestSupport.goTo(q, "7");
		TestSupport.goTo(q, "0");
		assertEquals("4 of 6", TestSupport.text(q, R.id.txtConunt));

		q.findViewById(R.id.btn_share).performClick();
		// Share starts a chooser whose wrapped send intent carries a non-empty JPEG file.
		Intent send = shadowOf(q).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		File card = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(card.length() > 0);
	}

	@Test
	public void dailyQuotesWithNothingStoredOnlineAndOffline() throws Exception {
		// With no quotes served or stored, the counter reads "0 of 0" both online and offline, and
		// a drag does not move it.
		TestSupport.serverFile("quotes.json", "[]");
		assertEquals("0 of 0", TestSupport.text(quotes(), R.id.txtConunt));
		TestSupport.setOffline();
		Activity q = quotes();
		TestSupport.drag(q.findViewById(R.id.txtQuote), 300, 100);
		assertEquals("0 of 0", TestSupport.text(q, R.id.txtConunt));
	}

	@Test
	public void dailyQuotesCountComparisonOfflineAndPush() throws Exception {
		Activity q = quotes();
		q.findViewById(R.id.btn_next).performClick();
		q.findViewById(R.id.btn_next).performClick();
		// Reopening the screen keeps the position reached earlier, 3 of 6, which comes from the
		// static selected index.
		assertEquals("3 of 6", TestSupport.text(quotes(), R.id.txtConunt));
		add("quotes.json", "{\"quoteid\":7,\"quotename\":\"Seventh\"}");
		q = quotes();
		// After a seventh quote is served, the store grows to 7 and the counter reads "2 of 7"
		// while showing the first quote's text.
		assertEquals(7, new DailayQuoteDAO().getDailayQuoteData().size());
		assertEquals("2 of 7", TestSupport.text(q, R.id.txtConunt));
		assertEquals("A calm mind sees clearly.", TestSupport.text(q, R.id.txtQuote));
		TestSupport.setOffline();
		// Offline, the stored seven quotes keep the same position.
		assertEquals("2 of 7", TestSupport.text(quotes(), R.id.txtConunt));

		Intent push = new Intent(gyan, ActivityDailayQuoteRending.class).putExtra("isStoryFromPush", true)
				.putExtra("msgquote", "Pushed");
		q = Robolectric.buildActivity(ActivityDailayQuoteRending.class, push).setup().get();
		// A pushed quote is shown on its own, so the counter reads "1 of 1".
		assertEquals("1 of 1", TestSupport.text(q, R.id.txtConunt));
		assertEquals("Pushed", TestSupport.text(q, R.id.txtQuote));
	}

	@Test
	public void blogOpensOnlineAndOfflineShowsTheDialog() throws Exception {
		Activity blog = open(gyan, R.id.btnGyanBlog);
		// The blog screen's content is a WebView that loads blog_url.
		WebView web = (WebView) ((ViewGroup) blog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(gyan.getString(R.string.blog_url), shadowOf(web).getLastLoadedUrl());
		TestSupport.setOffline();
		gyan.findViewById(R.id.btnGyanBlog).performClick();
		dialog();
		// Offline, the Gyan screen shows the dialog instead of opening the blog.
		assertNull(shadowOf(gyan).getNextStartedActivity());
	}
}
