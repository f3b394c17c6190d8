package com.melnenix.satsangquiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Not a test: the README's start command. Starts the content server and the app, and writes
 * target/screens/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startContentServer();
		TestSupport.screenshot(TestSupport.startApp(), "home");
	}
}
