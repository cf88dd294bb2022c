/*
 * Backs the drawer list with header and item entries, kept in the order of the addHeader and
 * addItem calls. The activity's screen switch and its counter updates address entries by these
 * positions. Headers and items use separate view types, so the list never hands a recycled view of
 * one kind to the other.
 */
package com.daldefen.anatomy.student.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldefen.anatomy.student.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer rows: headers show their title, items their icon, title and a counter above 0.
 */
public class NavigationGraysAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<NavigationGraysItemAdapter> items = new ArrayList<NavigationGraysItemAdapter>();

	public NavigationGraysAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void addHeader(String title) {
		items.add(new NavigationGraysItemAdapter(title, 0, true));
	}

	public void addItem(NavigationGraysItemAdapter item) {
		items.add(item);
	}

	/** Sets the counter of the item at this position and redraws the list. */
	public void setCounterItemDownloads(int position, int count) {
		// Throws IndexOutOfBoundsException for a position outside the list. A header takes the
		// count but never shows it.
		items.get(position).counter = count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The two types keep header views and item views in separate recycling pools, which the
		// cast in getView relies on.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).isHeader ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// The list does not treat a tap on a disabled header row as an item click.
		return !items.get(position).isHeader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationGraysItemAdapter item = items.get(position);
		if (item.isHeader) {
			// Relies on the root of navigation_header being a TextView.
			TextView header = (TextView) (convertView != null ? convertView
					: inflater.inflate(R.layout.navigation_header, parent, false));
			header.setText(item.title);
			return header;
		}
		View row = convertView != null ? convertView : inflater.inflate(R.layout.navigation_item, parent, false);
		((ImageView) row.findViewById(R.id.navigation_icon)).setImageResource(item.icon);
		((TextView) row.findViewById(R.id.navigation_title)).setText(item.title);
		TextView counter = (TextView) row.findViewById(R.id.navigation_counter);
		// A count of 5 shows "5". Zero or less shows an empty badge.
		counter.setText(item.counter > 0 ? String.valueOf(item.counter) : "");
		return row;
	}
}
