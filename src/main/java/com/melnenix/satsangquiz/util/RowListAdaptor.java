/*
 * Base for one-line lists: ArrayAdapter inflates list_row and reuses rows, and each subclass only
 * chooses the text for its item type.
 */
package com.melnenix.satsangquiz.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnenix.satsangquiz.R;

import java.util.List;

/**
 * A list with one row of text per item.
 */
public abstract class RowListAdaptor<T> extends ArrayAdapter<T> {

	public RowListAdaptor(Activity context, List<T> list) {
		super(context, R.layout.list_row, R.id.txtRowTitle, list);
	}

	protected abstract String getRowText(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter fills txtRowTitle from the item's toString, and the next line replaces that
		// text with getRowText.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txtRowTitle)).setText(getRowText(getItem(position)));
		return row;
	}
}
