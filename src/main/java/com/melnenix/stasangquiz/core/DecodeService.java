package com.melnenix.stasangquiz.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

public interface DecodeService
{
    void setContentResolver(ContentResolver contentResolver);

    void open(Uri fileUri);

    int getPageCount();

    /**
     * Renders a whole page into a bitmap of the given width, keeping the page's aspect.
     */
    Bitmap renderPage(int index, int width);

    void recycle();
}
