/*
 * Covers the book grid, the external-storage cache for covers and PDFs, and the PDF and DjVu
 * viewers. Before each test the content server starts and external storage is reported as mounted.
 * Every grid is reached from the home menu. Cached files sit in a satsangquiz folder on external
 * storage and are compared byte for byte with the server's files under TestSupport.SERVER_DATA.
 * Clicking a cell either opens PdfViewerActivity at once from the cache or first downloads the
 * book behind a progress dialog. Viewer pages are read back as bitmaps from the activity's views.
 */
package com.melnenix.satsangquiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnenix.satsangquiz.bean.BookInfo;
import com.melnenix.satsangquiz.dao.BookInfoDAO;
import com.melnenix.stasangquiz.djvudroid.DjvuViewerActivity;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

	/**
	 * This is the server's book order; lowercased, each name also names its files, so "Book One"
	 * maps to "book one.png" and "book one.pdf".
	 */
	private static final String[] NAMES = { "Book One", "Book Two", "Book Three" };

	@Before
	public void setUp() throws Exception {
		TestSupport.startContentServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static File cache(String name) {
		// Files are cached as <external storage>/satsangquiz/<name>.
		return new File(new File(Environment.getExternalStorageDirectory(), "satsangquiz"), name);
	}

	private static byte[] served(String name) throws Exception {
		return Files.readAllBytes(TestSupport.SERVER_DATA.resolve(name));
	}

	/** From the app's start, the menu's Books button, until the grid has its books. */
	private static GridView books() throws Exception {
		MenuHomeScreenActivity home = TestSupport.startApp();
		home.findViewById(R.id.btnMenuBooks).performClick();
		BookListingActivity books = TestSupport.next(home);
		GridView grid = (GridView) books.findViewById(R.id.grid);
		// Waiting for all three cells as well as the adapter is required, because later helpers
		// fetch cells by index with getChildAt.
		TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == NAMES.length);
		return grid;
	}

	private static Bitmap cover(GridView grid, int i) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.imgCover))
				.getDrawable();
		// The result is null when the cell's image has no drawable, which is the case for a cover
		// with no cached file.
		return d == null ? null : d.getBitmap();
	}

	private static void assertNames(GridView grid) {
		for (int i = 0; i < NAMES.length; i++) {
			assertEquals(NAMES[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txtBookName)).getText());
		}
	}

	private static Activity activity(GridView grid) {
		return (Activity) grid.getContext();
	}

	private static Intent click(GridView grid, int i) {
		// The result is null when the click starts a download rather than opening a viewer at
		// once.
		grid.performItemClick(grid.getChildAt(i), i, i);
		return shadowOf(activity(grid)).getNextStartedActivity();
	}

	@Test
	public void gridShowsTheServersBooksAndCachesAndStoresThem() throws Exception {
		GridView grid = books();
		assertNames(grid);
		ArrayList<BookInfo> rows = new BookInfoDAO().getBookInfoData();
		assertEquals(NAMES.length, rows.size());
		for (int i = 0; i < NAMES.length; i++) {
			String name = NAMES[i].toLowerCase();
			// Each cover is shown 120 pixels wide, and its cached file matches the served cover
			// exactly.
			assertEquals(120, cover(grid, i).getWidth());
			assertArrayEquals(served("covers/" + name + ".png"), Files.readAllBytes(cache(name + ".png").toPath()));
			assertEquals(NAMES[i], rows.get(i).getBookName());
			assertEquals(name + ".png", rows.get(i).getImgName());
			// The stored PDF name escapes spaces, so "book one" becomes "book%20one.pdf", and the
			// cached PDF keeps that escaped name.
			assertEquals(name.replace(" ", "%20") + ".pdf", rows.get(i).getBookPDFName());
		}
	}

	@Test
	public void offlineGridShowsTheStoredBooksWithTheirCachedCovers() throws Exception {
		books();
		// The test removes one cached cover and serves an empty list before going offline. The
		// grid then comes from the store, and only the cell with the removed cover lacks an image.
		assertTrue(cache("book two.png").delete());
		TestSupport.serverFile("books.json", "[]");
		TestSupport.setOffline();
		GridView grid = books();
		assertNames(grid);
		assertEquals(120, cover(grid, 0).getWidth());
		assertNull(cover(grid, 1));
		assertEquals(120, cover(grid, 2).getWidth());
	}

	@Test
	public void clickDownloadsTheBookWithProgressThenOpensIt() throws Exception {
		GridView grid = books();
		// An uncached book opens nothing right away; a progress dialog shows while it downloads.
		assertNull(click(grid, 0));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// By the time the viewer's start is recorded, the progress dialog has been dismissed.
		TestSupport.waitFor(() -> shadowOf(activity(grid)).peekNextStartedActivity() != null);
		assertFalse(progress.isShowing());
		File pdf = cache("book%20one.pdf");
		assertArrayEquals(served("pdfs/book one.pdf"), Files.readAllBytes(pdf.toPath()));
		Intent open = shadowOf(activity(grid)).getNextStartedActivity();
		assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Uri.fromFile(pdf), open.getData());

		// a failed download says so, opens nothing and caches nothing
		Files.delete(TestSupport.SERVER_DATA.resolve("pdfs/book three.pdf"));
		// With its served PDF deleted, book three's download fails, so a toast appears, no viewer
		// starts and no partial file is left in the cache.
		assertNull(click(grid, 2));
		TestSupport.waitFor(() -> "Book could not be downloaded".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity(grid)).getNextStartedActivity());
		assertFalse(cache("book%20three.pdf").exists());
	}

	/** The viewer's page bitmaps, top to bottom. */
	private static Bitmap[] pages(Activity viewer) {
		// The content view's first child wraps a group that holds one ImageView per page, in page
		// order.
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content))
				.getChildAt(0)).getChildAt(0);
		Bitmap[] pages = new Bitmap[list.getChildCount()];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = ((BitmapDrawable) ((ImageView) list.getChildAt(i)).getDrawable()).getBitmap();
		}
		return pages;
	}

	private static int dark(Bitmap page) {
		// Counts the pixels that are not pure white; any count above zero shows the page drew
		// something.
		int dark = 0;
		for (int y = 0; y < page.getHeight(); y++) {
			for (int x = 0; x < page.getWidth(); x++) {
				dark += page.getPixel(x, y) == Color.WHITE ? 0 : 1;
			}
		}
		return dark;
	}

	@Test
	public void pdfViewerShowsThePagesTheServerSent() throws Exception {
		GridView grid = books();
		click(grid, 1);
		TestSupport.waitFor(() -> shadowOf(activity(grid)).peekNextStartedActivity() != null);
		PdfViewerActivity viewer = TestSupport.next(activity(grid));
		Bitmap[] pages = pages(viewer);
		// Each page is redrawn with PDFBox on white at the scale that fits the crop box inside the
		// bitmap. For example, a 600 by 800 bitmap for a 612 by 792 page uses min(0.980, 1.010) =
		// 0.980, and every pixel must then match exactly.
		try (PDDocument sent = Loader.loadPDF(served("pdfs/book two.pdf"))) {
			assertEquals(sent.getNumberOfPages(), pages.length);
			// The title ends with the page count, such as "(3 pages)".
			assertTrue(viewer.getTitle().toString().endsWith("(" + pages.length + " pages)"));
			for (int p = 0; p < pages.length; p++) {
				int w = pages[p].getWidth(), h = pages[p].getHeight();
				BufferedImage expected = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = expected.createGraphics();
				g.setBackground(java.awt.Color.WHITE);
				g.clearRect(0, 0, w, h);
				PDRectangle box = sent.getPage(p).getCropBox();
				new PDFRenderer(sent).renderPageToGraphics(p, g, Math.min(w / box.getWidth(), h / box.getHeight()));
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						assertEquals(expected.getRGB(x, y), pages[p].getPixel(x, y));
					}
				}
				assertTrue(dark(pages[p]) > 0);
			}
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void viewIntentOnADjvuFileShowsItsPage() throws Exception {
		File djvu = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sample.djvu");
		Files.write(djvu.toPath(), new byte[] { 'A', 'T' });
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(djvu), "image/vnd.djvu");
		// A view intent with the DjVu MIME type has to resolve to DjvuViewerActivity through the
		// app's intent filters.
		assertEquals(DjvuViewerActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		DjvuViewerActivity viewer = Robolectric.buildActivity(DjvuViewerActivity.class, view).setup().get();
		// The title is the file name followed by the page count in parentheses.
		assertEquals("sample.djvu (1 pages)", viewer.getTitle());
		Bitmap[] pages = pages(viewer);
		assertEquals(1, pages.length);
		assertTrue(dark(pages[0]) > 0);
	}

	@Test
	public void cachedBookOpensWithoutDownloadElseOfflineNeedsTheInternet() throws Exception {
		GridView grid = books();
		File pdf = cache("book%20two.pdf");
		// The cached file is given book three's bytes, so opening it proves the cache is used as
		// is: no download and no dialog.
		Files.write(pdf.toPath(), served("pdfs/book three.pdf"));
		Intent open = click(grid, 1);
		assertEquals(Uri.fromFile(pdf), open.getData());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		TestSupport.setOffline();
		grid = books();
		assertEquals(Uri.fromFile(pdf), click(grid, 1).getData());
		// Opening offline leaves the cached bytes unchanged.
		assertArrayEquals(served("pdfs/book three.pdf"), Files.readAllBytes(pdf.toPath()));
		// An uncached book offline shows the connection toast and caches nothing.
		assertNull(click(grid, 0));
		assertEquals("Internet connection required at first time", ShadowToast.getTextOfLatestToast().trim());
		assertFalse(cache("book%20one.pdf").exists());
	}
}
