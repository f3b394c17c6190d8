/*
 * Adapts a list of BookInfo to grid cells, each inflated from grid_item and filled with the book's
 * name and cover bitmap. The list is held as given, so the grid follows its current size and
 * order.
 */
package com.melnenix.satsangquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnenix.satsangquiz.bean.BookInfo;

import java.util.ArrayList;

/**
 * The book grid: each cell shows a book's cover and name.
 */
public class CustomGrid extends BaseAdapter {

	private Context mContext;
	private ArrayList<BookInfo> bookInfos;

	public CustomGrid(Context context, ArrayList<BookInfo> bookInfos) {
		this.mContext = context;
		this.bookInfos = bookInfos;
	}

	@Override
	public int getCount() {
		return bookInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return bookInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches the same book only while the list keeps
		// its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid = convertView;
		// A cell the grid passes back is reused, and a new one is inflated only on null; both
		// paths set the text and image again, so a reused cell never keeps the old book.
		if (grid == null) {
			grid = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		}
		((TextView) grid.findViewById(R.id.txtBookName)).setText(bookInfos.get(position)
				.getBookName());
		((ImageView) grid.findViewById(R.id.imgCover)).setImageBitmap(bookInfos.get(position)
				.getCoverPageBitmap());
		return grid;
	}
}
