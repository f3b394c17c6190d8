/*
 * Opens a document through the codec context using the URI's path, so open must run before the
 * page count or any render. Rendering takes one page, draws its full unit rectangle into a bitmap
 * and recycles that page before returning. Recycle frees the document if one was opened, then the
 * context.
 */
package com.melnenix.stasangquiz.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import com.melnenix.stasangquiz.core.codec.CodecContext;
import com.melnenix.stasangquiz.core.codec.CodecDocument;
import com.melnenix.stasangquiz.core.codec.CodecPage;

public class DecodeServiceBase implements DecodeService
{
    private final CodecContext codecContext;
    private CodecDocument document;

    public DecodeServiceBase(CodecContext codecContext)
    {
        this.codecContext = codecContext;
    }

    public void setContentResolver(ContentResolver contentResolver)
    {
        codecContext.setContentResolver(contentResolver);
    }

    public void open(Uri fileUri)
    {
        document = codecContext.openDocument(fileUri.getPath());
    }

    public int getPageCount()
    {
        return document.getPageCount();
    }

    public Bitmap renderPage(int index, int width)
    {
        CodecPage page = document.getPage(index);
        // Height keeps the page's aspect ratio and is at least 1. For example, a width of 120 for
        // a 600 by 800 page gives 120 * 800 / 600 = 160.
        int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
        Bitmap bitmap = page.renderBitmap(width, height, new RectF(0, 0, 1, 1));
        page.recycle();
        return bitmap;
    }

    public void recycle()
    {
        if (document != null)
        {
            document.recycle();
        }
        codecContext.recycle();
    }
}
