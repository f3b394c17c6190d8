/*
 * One decoded page: its size, rendering a slice into a bitmap of a given size, and decode-state
 * checks.
 */
package com.melnenix.stasangquiz.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage
{
    int getWidth();

    int getHeight();

    void recycle();

    Bitmap renderBitmap(int width, int height, RectF pageSliceBounds);

    void waitForDecode();

    boolean isDecoding();
}
