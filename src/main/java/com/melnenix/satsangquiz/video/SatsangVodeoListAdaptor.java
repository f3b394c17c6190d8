/*
 * Shows a list of SatsangVideo items, with each video's title as the row text in RowListAdaptor's
 * one-line row layout.
 */
package com.melnenix.satsangquiz.video;

import android.app.Activity;

import com.melnenix.satsangquiz.util.RowListAdaptor;

import java.util.ArrayList;

/**
 * Lists the videos by title, one row each.
 */
public class SatsangVodeoListAdaptor extends RowListAdaptor<SatsangVideo> {

	public SatsangVodeoListAdaptor(Activity context, ArrayList<SatsangVideo> list) {
		super(context, list);
	}

	@Override
	protected String getRowText(SatsangVideo item) {
		return item.getSatsangVideoTitle();
	}
}
