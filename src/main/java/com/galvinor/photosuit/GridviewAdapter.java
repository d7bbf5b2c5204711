/*
 * Feeds the frame resources held in PhotoSuitActivity's static mThumbIds to a GridView. The cell
 * count, each item and each id all come straight from that array's length and index, so the grid
 * changes whenever the array does.
 */
package com.galvinor.photosuit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The frame grid: one ImageView for each frame of PhotoSuitActivity.mThumbIds, in order.
 */
public class GridviewAdapter extends BaseAdapter {
	static final int CELL_SIZE = 200;
	private Context mContext;

	public GridviewAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return PhotoSuitActivity.mThumbIds.length;
	}

	public Object getItem(int position) {
		return PhotoSuitActivity.mThumbIds[position];
	}

	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// When the grid offers a recycled cell, that cell is reused. A new square ImageView,
		// CELL_SIZE pixels on a side and fitted to the centre, is built only when there is none.
		// Either way its image is reset to this position's frame.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(CELL_SIZE, CELL_SIZE));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(PhotoSuitActivity.mThumbIds[position]);
		return imageView;
	}
}
