/*
 * Supplies BaseViewerActivity's decode service: a DecodeServiceBase wrapping a new PdfContext, so
 * this viewer decodes PDF.
 */
package com.melnenix.satsangquiz;

import com.melnenix.stasangquiz.core.BaseViewerActivity;
import com.melnenix.stasangquiz.core.DecodeService;
import com.melnenix.stasangquiz.core.DecodeServiceBase;

import org.vudroid.pdfdroid.codec.PdfContext;

public class PdfViewerActivity extends BaseViewerActivity {
  @Override
  protected DecodeService createDecodeService() {
    return new DecodeServiceBase(new PdfContext());
  }
}
