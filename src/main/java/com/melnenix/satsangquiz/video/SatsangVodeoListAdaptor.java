package com.melnenix.satsangquiz.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnenix.satsangquiz.R;

import java.util.ArrayList;

/**
 * Lists the videos by title, one row each.
 */
public class SatsangVodeoListAdaptor extends ArrayAdapter<SatsangVideo> {

	public SatsangVodeoListAdaptor(Activity context, ArrayList<SatsangVideo> list) {
		super(context, R.layout.list_row, R.id.txtRowTitle, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txtRowTitle)).setText(getItem(position).getSatsangVideoTitle());
		return row;
	}
}
