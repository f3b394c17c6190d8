/*
 * Drives the About screen, the sponsor list and GCM push handling through the running app. Screens
 * are reached from the home menu with TestSupport. Sponsor lists, both shown and stored, are
 * flattened into ';'-joined strings so one assertEquals compares a whole list. Sponsor tests first
 * start the content server and publish a sponsor file on it. Push tests send a GCM broadcast, run
 * the service it starts, then tap the posted notification to open the screen that message type
 * targets.
 */
package com.melnenix.satsangquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.melnenix.satsangquiz.dailayquotes.ActivityDailayQuoteRending;
import com.melnenix.satsangquiz.sponser.Sponser;
import com.melnenix.satsangquiz.sponser.SponserDAO;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutPushTest {

	private static AboutActivity openAbout() throws Exception {
		MenuHomeScreenActivity home = TestSupport.startApp();
		home.findViewById(R.id.btnMenuAbout).performClick();
		return TestSupport.next(home);
	}

	private static String names(SelectListSponserActivity screen) {
		// The list loads asynchronously, so the wait for an adapter must come before any item is
		// read. Each item's name is then appended with a trailing ';', as in "A;B;".
		ListView list = (ListView) screen.findViewById(R.id.list);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s.append(((Sponser) list.getAdapter().getItem(i)).getSponserName()).append(';');
		}
		return s.toString();
	}

	private static String stored() {
		// Each stored row is written as its id followed by its name, such as "1Green Valley
		// Traders;", so both the ids and the order are checked.
		StringBuilder s = new StringBuilder();
		for (Sponser sp : new SponserDAO().getSponserData()) {
			s.append(sp.getSponserID()).append(sp.getSponserName()).append(';');
		}
		return s.toString();
	}

	private static String serverSponsers(String... names) throws Exception {
		// Ids are numbered from 1 in argument order: ("A", "B") serves
		// [{"sponserid":1,"sponsername":"A"},{"sponserid":2,"sponsername":"B"}] and returns
		// "A;B;", the same shape that names() produces.
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < names.length; i++) {
			s.append(i == 0 ? "" : ",").append("{\"sponserid\":").append(i + 1)
					.append(",\"sponsername\":\"").append(names[i]).append("\"}");
		}
		TestSupport.serverFile("sponsers.json", s + "]");
		return String.join(";", names) + ";";
	}

	/** Sends a GCM broadcast, runs the service it starts and returns the notifications posted. */
	private static List<Notification> push(String message) {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing earlier notifications means the returned list holds only what this push posted.
		nm.cancelAll();
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("com.melnenix.satsangquiz").putExtra("message", message);
		app.sendBroadcast(gcm);
		// Idling the main looper lets the receiver handle the broadcast and start the service
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// The application's shadow only records the service start, so the service is built here
		// and its handler is called with the same intent.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get()
				.onHandleIntent(started);
		return shadowOf(nm).getAllNotifications();
	}

	private static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** Taps the notification and starts the activity it opens. */
	private static <T extends android.app.Activity> T tap(Notification n) throws Exception {
		// Sending the content intent records an activity start. That activity is then built from
		// its recorded class name and intent, which lets the caller pick the expected screen type.
		n.contentIntent.send();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static SelectListSponserActivity sponsorList() {
		return Robolectric.buildActivity(SelectListSponserActivity.class).setup().get();
	}

	@Test
	public void aboutShowsItsTextAndOpensSponsorsAndRate() throws Exception {
		AboutActivity about = openAbout();
		TextView text = (TextView) about.findViewById(R.id.lblAbout);
		// The about text is checked by its opening characters and by the BGOT.TTF typeface it is
		// drawn in.
		assertTrue(text.getText().toString().startsWith("M\u00f0kr{Lkkhk\u00de\u00fd"));
		assertEquals("BGOT.TTF", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		assertEquals("Sponser", ((TextView) about.findViewById(R.id.txtshareme)).getText().toString());

		// The share button, labelled "Sponser", opens the sponsor list, while Rate opens the store
		// page for this package.
		about.findViewById(R.id.btnShare).performClick();
		assertEquals(SelectListSponserActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.btnRate).performClick();
		Intent rate = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.melnenix.satsangquiz", rate.getDataString());
	}

	@Test
	public void sponsorListFetchesTheServersSponsorsAndStoresThem() throws Exception {
		TestSupport.startContentServer();
		AboutActivity about = openAbout();
		about.findViewById(R.id.btnShare).performClick();
		SelectListSponserActivity screen = TestSupport.next(about);
		// The list follows the server's order, and the store holds the same rows under the
		// server's ids 1 to 3.
		assertEquals("Green Valley Traders;Sunrise Printing House;River Side Dairy;", names(screen));
		assertEquals("1Green Valley Traders;2Sunrise Printing House;3River Side Dairy;", stored());
	}

	@Test
	public void sponsorListComparesTheServerCountWithTheStoredCount() throws Exception {
		TestSupport.startContentServer();
		TestSupport.startApp();
		SponserDAO dao = new SponserDAO();
		// Two stored sponsors are set up first so that the server's three form a larger count.
		dao.addSponser(new Sponser(1, "Old One"));
		dao.addSponser(new Sponser(2, "Old Two"));

		// The server has 3 sponsors against 2 stored, so the list and the store are both replaced
		// by the server's rows.
		String more = serverSponsers("New One", "New Two", "New Three");
		assertEquals(more, names(sponsorList()));
		assertEquals("1New One;2New Two;3New Three;", stored());

		// Equal counts of 3 keep the stored rows, so the server's different names are neither
		// shown nor stored.
		serverSponsers("Same A", "Same B", "Same C");
		assertEquals(more, names(sponsorList()));
		assertEquals("1New One;2New Two;3New Three;", stored());

		serverSponsers("A", "B", "C", "D");
		// Offline, the server's larger count of 4 goes unseen and the stored three are listed.
		TestSupport.setOffline();
		assertEquals(more, names(sponsorList()));
	}

	@Test
	public void gcmMessagePostsOneNotification() {
		// A type 1 message posts one notification with fixed text rather than the message itself.
		List<Notification> posted = push("[{\"msgtype\":1,\"msginfo\":\"Sabha at seven\"}]");
		assertEquals(1, posted.size());
		assertEquals("Click for more detail", text(posted.get(0)));
	}

	@Test
	public void tappingAnInfoNotificationShowsTheMessage() throws Exception {
		Notification n = push("[{\"msgtype\":1,\"msginfo\":\"Sabha at seven\"}]").get(0);
		ActivityPushInfo info = tap(n);
		assertEquals("Sabha at seven", ((TextView) info.findViewById(R.id.lblAbout)).getText().toString());
	}

	@Test
	public void eachMessageTypeHasItsTextAndScreen() throws Exception {
		// The story screen reached from a type 3 push loads its story from the content server, so
		// the server and the app must both be running.
		TestSupport.startContentServer();
		TestSupport.startApp();
		List<Notification> posted = push("[{\"msgtype\":2,\"msgquote\":\"Daily words\"}]");
		assertEquals(1, posted.size());
		assertEquals("New Satsang Quote Added click to read.", text(posted.get(0)));
		ActivityDailayQuoteRending quote = tap(posted.get(0));
		assertEquals("Daily words", ((TextView) quote.findViewById(R.id.txtQuote)).getText().toString());

		posted = push("[{\"msgtype\":3,\"storyid\":\"2\"}]");
		assertEquals(1, posted.size());
		assertEquals("Satsang Story published click to read.", text(posted.get(0)));
		SelectSatsangStoryDetailActivity story = tap(posted.get(0));
		TextView title = (TextView) story.findViewById(R.id.txtStoryTitle);
		// The story id arrives as the string "2", and the title appears only after an asynchronous
		// load, hence the wait.
		TestSupport.waitFor(() -> "The Patient Farmer".equals(title.getText().toString()));

		posted = push("[{\"msgtype\":4,\"videolink\":\"abc123\",\"videotitle\":\"Katha\"}]");
		assertEquals(1, posted.size());
		assertEquals("Satsang Video published click to Play.", text(posted.get(0)));
		YouTubeVideoPlayerActivity video = tap(posted.get(0));
		assertEquals("Katha", ((TextView) video.findViewById(R.id.txtVideoTitle)).getText().toString());
		assertEquals("abc123", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getCuedVideoId());

		// A message that is not JSON posts no notification.
		assertEquals(0, push("not json").size());
	}
}
