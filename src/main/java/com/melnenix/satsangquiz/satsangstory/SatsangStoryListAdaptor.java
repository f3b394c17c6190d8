package com.melnenix.satsangquiz.satsangstory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnenix.satsangquiz.R;

import java.util.ArrayList;

/**
 * Lists the stories by subject, one row each.
 */
public class SatsangStoryListAdaptor extends ArrayAdapter<SatsangStory> {

	public SatsangStoryListAdaptor(Activity context, ArrayList<SatsangStory> list) {
		super(context, R.layout.list_row, R.id.txtRowTitle, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.txtRowTitle)).setText(getItem(position).getStorySubject());
		return row;
	}
}
