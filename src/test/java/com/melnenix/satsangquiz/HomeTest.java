/*
 * Starting the app creates database.db and shows the home menu. Quiz swaps the menu for a
 * game-choice fragment until back is pressed, and each other menu button starts its own activity.
 */
package com.melnenix.satsangquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startsWithTheHomeMenuWhoseEntriesOpenTheirScreens() throws Exception {
		MenuHomeScreenActivity home = TestSupport.startApp();
		assertTrue(new File("/data/data/com.melnenix.satsangquiz/databases/database.db").exists());
		assertEquals(View.VISIBLE, home.findViewById(R.id.linearLayout1).getVisibility());

		home.findViewById(R.id.btnMenuQuiz).performClick();
		TestSupport.waitFor(() -> home.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container) instanceof SelectGameActivity);
		// The menu layout stays hidden for as long as a fragment fills the container.
		assertEquals(View.GONE, home.findViewById(R.id.linearLayout1).getVisibility());
		home.onBackPressed();
		TestSupport.waitFor(() -> home.findViewById(R.id.linearLayout1).getVisibility() == View.VISIBLE);

		// The two arrays run in parallel: button i opens screens[i].
		int[] buttons = { R.id.btnMenuQuotes, R.id.btnMenuGyan, R.id.btnMenuBooks, R.id.btnMenuAbout };
		Class<?>[] screens = { QuoteHomeActivity1.class, SatsangGyanHomeActivity.class,
				BookListingActivity.class, AboutActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], TestSupport.next(home).getClass());
		}
	}
}
