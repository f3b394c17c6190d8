/*
 * Shows a list of Sponser items, with each sponsor's name as the row text in RowListAdaptor's
 * one-line row layout.
 */
package com.melnenix.satsangquiz.sponser;

import android.app.Activity;

import com.melnenix.satsangquiz.util.RowListAdaptor;

import java.util.ArrayList;

/**
 * Lists the sponsors by name, one row each.
 */
public class SponserListAdaptor extends RowListAdaptor<Sponser> {

	public SponserListAdaptor(Activity context, ArrayList<Sponser> list) {
		super(context, list);
	}

	@Override
	protected String getRowText(Sponser item) {
		return item.getSponserName();
	}
}
