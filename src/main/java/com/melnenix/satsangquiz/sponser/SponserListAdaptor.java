package com.melnenix.satsangquiz.sponser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnenix.satsangquiz.R;

import java.util.ArrayList;

/**
 * Lists the sponsors by name, one row each.
 */
public class SponserListAdaptor extends ArrayAdapter<Sponser> {

	public SponserListAdaptor(Activity context, ArrayList<Sponser> list) {
		super(context, R.layout.list_row, R.id.txtRowTitle, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txtRowTitle)).setText(getItem(position).getSponserName());
		return row;
	}
}
