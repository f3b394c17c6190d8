/*
 * Opens a codec document by file name and frees the codec's resources on recycle.
 */
package com.melnenix.stasangquiz.core.codec;

import android.content.ContentResolver;

public interface CodecContext
{
    CodecDocument openDocument(String fileName);
    void setContentResolver(ContentResolver contentResolver);
    void recycle();
}
