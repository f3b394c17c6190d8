// Stand-in for VuDroid's DjVu codec (native DjVuLibre): draws a white page with the file's name.
package org.vudroid.djvudroid.codec;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melnenix.stasangquiz.core.codec.CodecContext;
import com.melnenix.stasangquiz.core.codec.CodecDocument;
import com.melnenix.stasangquiz.core.codec.CodecPage;

import java.io.File;

public class DjvuContext implements CodecContext {
	public CodecDocument openDocument(String fileName) {
		final String name = new File(fileName).getName();
		return new CodecDocument() {
			// Every pageIndex gives the same fixed 600 by 800 page, and the count is 1, instead of
			// the file's decoded pages.
			public CodecPage getPage(int pageIndex) {
				return new Page(name);
			}

			public int getPageCount() {
				return 1;
			}

			public void recycle() {
			}
		};
	}

	public void setContentResolver(ContentResolver contentResolver) {
	}

	public void recycle() {
	}

	static class Page implements CodecPage {
		final String name;

		Page(String name) {
			this.name = name;
		}

		public int getWidth() {
			return 600;
		}

		public int getHeight() {
			return 800;
		}

		public void recycle() {
		}

		/**
		 * pageSliceBounds is ignored; the bitmap shows only the file name centred on white.
		 */
		public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(width / 20f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(name, width / 2f, height / 2f, paint);
			return bitmap;
		}

		public void waitForDecode() {
		}

		public boolean isDecoding() {
			return false;
		}
	}
}
