// Stand-in for VuDroid's PDF codec (native MuPDF): renders through Apache PDFBox.
package org.vudroid.pdfdroid.codec;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.melnenix.stasangquiz.core.codec.CodecContext;
import com.melnenix.stasangquiz.core.codec.CodecDocument;
import com.melnenix.stasangquiz.core.codec.CodecPage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PdfContext implements CodecContext {
	public CodecDocument openDocument(String fileName) {
		try {
			return new Document(Loader.loadPDF(new File(fileName)));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void setContentResolver(ContentResolver contentResolver) {
	}

	public void recycle() {
	}

	static class Document implements CodecDocument {
		final PDDocument document;
		final PDFRenderer renderer;

		Document(PDDocument document) {
			this.document = document;
			renderer = new PDFRenderer(document);
		}

		public CodecPage getPage(int pageIndex) {
			return new Page(this, pageIndex);
		}

		public int getPageCount() {
			return document.getNumberOfPages();
		}

		public void recycle() {
			try {
				document.close();
			} catch (IOException e) {
			}
		}
	}

	static class Page implements CodecPage {
		final Document document;
		final int index;
		final float width;
		final float height;

		Page(Document document, int index) {
			this.document = document;
			this.index = index;
			PDPage page = document.document.getPage(index);
			// A page rotated 90 or 270 degrees reports its crop box with width and height swapped.
			boolean turned = page.getRotation() % 180 != 0;
			width = turned ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
			height = turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
		}

		public int getWidth() {
			return Math.round(width);
		}

		public int getHeight() {
			return Math.round(height);
		}

		public void recycle() {
		}

		public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
			// Takes the largest scale at which the slice fits, then shifts the slice to the
			// origin; a 600 by 800 page with its right half asked for at 300 by 800 gives scale 1
			// and a shift of 300 left.
			float scale = Math.min(width / (pageSliceBounds.width() * this.width),
					height / (pageSliceBounds.height() * this.height));
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			g.setBackground(Color.WHITE);
			g.clearRect(0, 0, width, height);
			g.translate(-pageSliceBounds.left * this.width * scale, -pageSliceBounds.top * this.height * scale);
			try {
				document.renderer.renderPageToGraphics(index, g, scale);
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				g.dispose();
			}
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		}

		public void waitForDecode() {
		}

		public boolean isDecoding() {
			return false;
		}
	}
}
