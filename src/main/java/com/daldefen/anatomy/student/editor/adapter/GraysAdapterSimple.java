/*
 * Builds list rows that show each AnatomyItem's detail text and a favorite star the user can
 * toggle. A row is inflated from item_simple once, and its two child views are cached in a Holder
 * stored as the view's tag, so recycled rows skip the view lookups. Tapping the star posts a task
 * to a Handler. The task flips the icon, the item's in-memory flag and the stored flag through
 * DataManager, then reports Utils.countFavorites over the whole list to NavigationMain under 3.
 * Items are changed in place, so any other holder of the same list sees the new flags.
 */
package com.daldefen.anatomy.student.editor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.Utils;

import java.util.List;

public class GraysAdapterSimple extends BaseAdapter {
	private NavigationMain mContext;
	
	private List<AnatomyItem> data;
	
	private DataManager dataManager;
	
	public GraysAdapterSimple(NavigationMain mContext, List<AnatomyItem> data, DataManager dataManager) {
		super();
		this.mContext = mContext;
		this.data = data;
		this.dataManager = dataManager;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the item's own id, not its position.
		return data.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		Holder holder = null;
		// A null convertView means there is no recycled row, so the row is inflated and its Holder
		// built here; otherwise the cached Holder is read back from the tag.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_simple, null); 

			holder  = new Holder();
			holder.txtNameDis = (TextView) convertView.findViewById(R.id.nameDis);
			holder.favorites = (ImageView) convertView.findViewById(R.id.favoriteIcon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final AnatomyItem item = data.get(position);
		final Holder finalHolder = holder;
		holder.txtNameDis.setText(item.getDetail());
		
		// Both branches set the icon because a recycled row may still show the previous item's
		// star.
		if(item.isFavorites()) {
			holder.favorites.setImageResource(R.drawable.favorite_active);
		} else {
			holder.favorites.setImageResource(R.drawable.favorite);
		}

		// A fresh listener is attached on every bind and replaces the one left by the row's
		// earlier item, so a tap always acts on the item now at this position.
		holder.favorites.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The flag is read when the user taps, not when the row was bound, so repeated
				// taps alternate between the two branches.
				if(item.isFavorites()) {
					// The click runs on the main thread, so this Handler uses the main looper and
					// the task runs after the current click event finishes.
					Handler h = new Handler();
					h.post(new Runnable() {
						@Override
						public void run() {
							finalHolder.favorites.setImageResource(R.drawable.favorite);
							item.setFavorites(false);

							dataManager.updateFavorites(item.getId(),false);
							// The count is taken after the flag has been flipped, so it already
							// includes this change.
							mContext.setCounterItemDownloads(3, Utils.countFavorites(data));						
						}
					});
				} else {
					Handler h = new Handler();
					h.post(new Runnable() {
						@Override
						public void run() {
							finalHolder.favorites.setImageResource(R.drawable.favorite_active);
							item.setFavorites(true);
							
							dataManager.updateFavorites(item.getId(),true);
							mContext.setCounterItemDownloads(3, Utils.countFavorites(data));
						}
					});
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views so getView looks them up only once per inflated row.
	 */
	private class Holder {
		TextView txtNameDis;
		ImageView favorites;
	}
}
