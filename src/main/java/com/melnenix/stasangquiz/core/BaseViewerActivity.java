/*
 * Shows a document as a vertical scroll of page bitmaps, rendered by a DecodeService that each
 * subclass supplies through createDecodeService. The service is created and opened in onCreate and
 * recycled in onDestroy.
 */
package com.melnenix.stasangquiz.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class BaseViewerActivity extends Activity
{
    private DecodeService decodeService;

    /**
     * Called once per onCreate; the service it returns is kept until onDestroy recycles it.
     */
    protected abstract DecodeService createDecodeService();

    /**
     * Opens the intent's file and shows all its pages, screen wide, one under another.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        decodeService = createDecodeService();
        decodeService.setContentResolver(getContentResolver());
        Uri uri = getIntent().getData();
        decodeService.open(uri);
        int pageCount = decodeService.getPageCount();
        setTitle(uri.getLastPathSegment() + " (" + pageCount + " pages)");
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        // Every page is rendered before the screen appears, each at the screen width, and each
        // ImageView slot takes the bitmap's height: a page rendered 1080 by 1500 on a
        // 1080-pixel-wide screen gets a 1080 by 1500 slot.
        for (int i = 0; i < pageCount; i++)
        {
            Bitmap bitmap = decodeService.renderPage(i, width);
            ImageView page = new ImageView(this);
            page.setImageBitmap(bitmap);
            pages.addView(page, new LinearLayout.LayoutParams(width, bitmap.getHeight()));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
    }

    @Override
    protected void onDestroy()
    {
        // The service is recycled before super.onDestroy runs.
        decodeService.recycle();
        super.onDestroy();
    }
}
