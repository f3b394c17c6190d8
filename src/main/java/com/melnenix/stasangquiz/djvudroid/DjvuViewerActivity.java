/*
 * Plugs the Djvu codec into the base viewer activity; its only override returns a
 * DecodeServiceBase built around a new DjvuContext.
 */
package com.melnenix.stasangquiz.djvudroid;

import com.melnenix.stasangquiz.core.BaseViewerActivity;
import com.melnenix.stasangquiz.core.DecodeService;
import com.melnenix.stasangquiz.core.DecodeServiceBase;

import org.vudroid.djvudroid.codec.DjvuContext;

public class DjvuViewerActivity extends BaseViewerActivity
{
    @Override
    protected DecodeService createDecodeService()
    {
        return new DecodeServiceBase(new DjvuContext());
    }
}
