/*
 * Supplies the cells of a grid from an array of name and image pairs: the body systems by default,
 * or the array a subclass passes to the protected constructor. Each cell shows the item's name and
 * asks the hosting activity's image fetcher for a square thumbnail with rounded corners. The
 * context must therefore be a NavigationMain. The cell size is worked out once, in the
 * constructor.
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
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.BitmapUltil;

/**
 * Grid of the body systems, figure types 1 to 12 in grid order; a cell shows its name and the
 * image of the system's first figure.
 */
public class GridSystemAdapter extends BaseAdapter {
	/**
	 * Each image name is an asset name; the fetcher reads it as images/<name>.png.
	 */
	private static final Item[] SYSTEMS = { new Item("Skeletal System", "fig_1"),
			new Item("Muscular System", "fig_4"), new Item("Nervous System", "fig_6"),
			new Item("Cardiovascular System", "fig_9"), new Item("Respiratory System", "fig_11"),
			new Item("Digestive System", "fig_14"), new Item("Urinary System", "fig_16"),
			new Item("Reproductive System", "fig_19"), new Item("Endocrine System", "fig_21"),
			new Item("Lymphatic System", "fig_24"), new Item("Integumentary System", "fig_26"),
			new Item("Special Senses", "fig_29") };

	private final Context mContext;
	private final Item[] items;
	private final int size;

	public GridSystemAdapter(Context context) {
		this(context, SYSTEMS);
	}

	/**
	 * The array is kept as given, and a cell's position indexes it directly.
	 */
	protected GridSystemAdapter(Context context, Item[] items) {
		mContext = context;
		this.items = items;
		// 80dp at a density of 2 gives 160 pixels, used as both the width and the height of every
		// thumbnail.
		size = BitmapUltil.pxFromDp(context, 80);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every cell has the same layout, so any recycled view fits.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		// The corner radius is 12dp, 24 pixels at density 2. A recycled cell loses its old image
		// because loadImage either sets the cached bitmap or clears the view.
		Item item = items[position];
		((TextView) cell.findViewById(R.id.grid_name)).setText(item.name);
		((NavigationMain) mContext).getmImageFetcher().loadImage(item.image,
				(ImageView) cell.findViewById(R.id.grid_image), size, size, BitmapUltil.pxFromDp(mContext, 12));
		return cell;
	}

	public static class Item {
		public String name;
		public String image;

		public Item(String name, String image) {
			this.name = name;
			this.image = image;
		}
	}
}
