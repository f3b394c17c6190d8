/*
 * Gives indexed access to a document's pages and its page count, with recycle.
 */
package com.melnenix.stasangquiz.core.codec;

public interface CodecDocument
{
    CodecPage getPage(int pageIndex);
    int getPageCount();
    void recycle();
}
