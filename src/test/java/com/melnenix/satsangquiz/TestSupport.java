/*
 * Helpers for the Robolectric tests: a local content server process run from a fresh copy of its
 * data, the offline network state, running the main looper until a condition holds, starting the
 * app and following the activities it starts, simulated drags, the Go to dialog and screenshots.
 * startContentServer must run before the app asks for content, and serverFile changes the copy
 * that the server was given.
 */
package com.melnenix.satsangquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared test steps: the content server stand-in, the network state, waiting and screenshots. */
public final class TestSupport {

	/**
	 * Relative to the working directory; the server is started with this folder, and serverFile
	 * writes into it.
	 */
	public static final Path SERVER_DATA = Paths.get("target/server-data");

	private TestSupport() {
	}

	/** Gives the content server a fresh copy of its data and starts it when it is not running. */
	public static void startContentServer() throws Exception {
		if (Files.exists(SERVER_DATA)) {
			try (Stream<Path> old = Files.walk(SERVER_DATA)) {
				// Reverse order deletes the deepest paths first, so each folder is empty when its
				// own delete runs.
				old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Path source = Paths.get("stubs/contentserver/data");
		// Files.walk gives each folder before its contents, starting with source itself, which
		// maps onto SERVER_DATA, so every target folder exists before files are copied into it.
		try (Stream<Path> files = Files.walk(source)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, SERVER_DATA.resolve(source.relativize(p).toString()),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// The data is copied before this check, so a server already listening on 8089 is kept and
		// not restarted.
		if (serverUp()) {
			return;
		}
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Launches the single source file with the running JDK's java binary; the shutdown hook
		// ends that process when the test JVM exits.
		final Process server = new ProcessBuilder(java, "stubs/contentserver/ContentServer.java",
				"8089", SERVER_DATA.toString()).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls every 100 ms for up to 30 seconds until the port accepts connections.
		long end = System.currentTimeMillis() + 30000;
		while (!serverUp()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("content server did not start");
			}
			Thread.sleep(100);
		}
	}

	private static boolean serverUp() {
		// Any process accepting a TCP connection on localhost 8089 counts as the server being up.
		try (Socket s = new Socket("localhost", 8089)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Overwrites one of the content server's data files. */
	public static void serverFile(String name, String content) throws IOException {
		Files.write(SERVER_DATA.resolve(name), content.getBytes("UTF-8"));
	}

	public static void setOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectivityManager report no active connection to the app.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until done holds, while background tasks finish. */
	public static void waitFor(BooleanSupplier done) {
		// Each round idles the main looper, so callbacks posted by background tasks run, then
		// sleeps 20 ms so those tasks can progress; the whole wait fails after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the app from its launcher activity. */
	public static MenuHomeScreenActivity startApp() {
		ActivityController<MenuHomeScreenActivity> home = Robolectric
				.buildActivity(MenuHomeScreenActivity.class).setup();
		return home.get();
	}

	/** Starts the activity that the given one asked for last, with its intent. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Takes one started intent from the shadow and builds the named class with that intent, so
		// its extras reach the new activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class type = Class.forName(intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A horizontal drag over view from x = from to x = to. */
	public static void drag(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// Only a down and an up event are sent, with one timestamp and y = 300, so the view sees
		// just the start and end x of the drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 300, 0));
	}

	/** Types number into a reading screen's Go to dialog and presses Go. */
	public static void goTo(Activity activity, String number) {
		activity.findViewById(R.id.btn_jump).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(number);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling after Go runs the jump's posted work before the caller checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the activity's window into target/screens/name.png. */
	public static void screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, as with
		// a window not yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1),
				Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
