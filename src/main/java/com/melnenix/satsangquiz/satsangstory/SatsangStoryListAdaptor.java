/*
 * Shows a list of SatsangStory items, with each story's subject as the row text in
 * RowListAdaptor's one-line row layout.
 */
package com.melnenix.satsangquiz.satsangstory;

import android.app.Activity;

import com.melnenix.satsangquiz.util.RowListAdaptor;

import java.util.ArrayList;

/**
 * Lists the stories by subject, one row each.
 */
public class SatsangStoryListAdaptor extends RowListAdaptor<SatsangStory> {

	public SatsangStoryListAdaptor(Activity context, ArrayList<SatsangStory> list) {
		super(context, list);
	}

	@Override
	protected String getRowText(SatsangStory item) {
		return item.getStorySubject();
	}
}
