/*
 * Shows AnatomyItems as rows labelled "Figures N", each with detail text, an optional thumbnail
 * loaded through ImageFetcher, and a favorite icon. Row child views are cached in a Holder kept in
 * the view's tag. Tapping the icon opens a yes/no dialog. Yes posts a task that flips the icon,
 * the item's flag and the stored flag, then reports DataManager.countFavorites to NavigationMain
 * under 3. Text colour depends first on Utils.isPro and then on the item's active flag.
 */
package com.daldefen.anatomy.student.editor.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageFetcher;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.BitmapUltil;
import com.daldefen.anatomy.student.editor.utils.Utils;

import java.util.List;

public class ListGraysAdapter extends ArrayAdapter<AnatomyItem> {

	private int resource;

	private NavigationMain mContext;

	private DataManager dataManager;

	/**
	 * This is the same list handed to the ArrayAdapter superclass, so getItem reads from it.
	 */
	List<AnatomyItem> dataList;

	private ImageFetcher mImageFet;

	private boolean inSearchMode = false;

	private int size;
	
	private int beginID;

	public ListGraysAdapter(NavigationMain _context, int _resource, List<AnatomyItem> _items, DataManager dataManager,
			ImageFetcher mImageFet) {
		super(_context, _resource, _items);

		this.resource = _resource;
		this.mContext = _context;
		this.dataManager = dataManager;
		this.dataList = _items;
		this.mImageFet = mImageFet;
		// Reads the first item, so an empty list makes get(0) throw and the constructor needs at
		// least one item.
		this.beginID = _items.get(0).getId();
		
		// 80dp converted to pixels; it is passed as both the width and the height of every
		// thumbnail request.
		size = BitmapUltil.pxFromDp(mContext, 80);
	}

	/**
	 * Writes the item's detail into both text views inside infoRowContainer; position is not used.
	 */
	public void populateDataForRow(View parentView, AnatomyItem item, int position) {
		View infoView = parentView.findViewById(R.id.infoRowContainer);

		TextView fullNameView = (TextView) infoView.findViewById(R.id.fullNameView);
		TextView nicknameView = (TextView) infoView.findViewById(R.id.nickNameView);
		nicknameView.setText(item.getDetail());
		fullNameView.setText(item.getDetail());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final Holder holder;
		final AnatomyItem item = getItem(position);
		if (v == null) {

			LayoutInflater vi;
			vi = LayoutInflater.from(getContext());
			v = vi.inflate(resource, null);

			// Cache the row's child views in a holder stored as the view's tag.
			holder = new Holder();

			holder.name = (TextView) v.findViewById(R.id.nickNameView);
			holder.summary = (TextView) v.findViewById(R.id.fullNameView);
			holder.imgView = (ImageView) v.findViewById(R.id.userImg);
			holder.imgViewFav = (ImageView) v.findViewById(R.id.favoriteIcon);
			holder.moreInfo = (TextView) v.findViewById(R.id.moreInfo);

			v.setTag(holder);

		} else {

			// Recycled row: reuse the cached views.
			holder = (Holder) v.getTag();
		}
		// The label comes from the position, not the item id: position 0 shows "Figures 1" and
		// position 4 shows "Figures 5".
		holder.name.setText("Figures " + String.valueOf(position+1));
		holder.summary.setText(item.getDetail());
		
		// With no fetcher, no thumbnail is requested for the row.
		if(mImageFet != null) {
			// Passes size for both dimensions plus a further value of 12dp converted to pixels.
			mImageFet.loadImage(item.getImage(), holder.imgView,size,size,BitmapUltil.pxFromDp(mContext, 12));
		}

		if (item.isFavorites()) {
			holder.imgViewFav.setImageResource(R.drawable.favorite_active);
		} else {
			holder.imgViewFav.setImageResource(R.drawable.favorite);
		}

		holder.imgViewFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item's flag at tap time decides whether the dialog offers to unlike or to
				// like.
				if (item.isFavorites()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage("Do you want unlike this figures");
					builder.setCancelable(true);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// The change is posted rather than applied inside the dialog callback,
							// so it runs after the button handler returns.
							Handler h = new Handler();
							h.post(new Runnable() {
								@Override
								public void run() {
									holder.imgViewFav.setImageResource(R.drawable.favorite);
									item.setFavorites(false);

									dataManager.updateFavorites(item.getId(), false);
									// This count comes from DataManager rather than from this
									// adapter's list, so it reflects the stored state after
									// updateFavorites.
									mContext.setCounterItemDownloads(3, dataManager.countFavorites());
								}
							});
							dialog.cancel();
							dialog.dismiss();
						}
					});

					// No only closes the dialog; the icon, the item and the stored flag stay
					// unchanged.
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage("Do you want like this figures");
					builder.setCancelable(true);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Handler h = new Handler();
							h.post(new Runnable() {
								@Override
								public void run() {
									holder.imgViewFav.setImageResource(R.drawable.favorite_active);
									item.setFavorites(true);

									dataManager.updateFavorites(item.getId(), true);
									mContext.setCounterItemDownloads(3, dataManager.countFavorites());
								}
							});
							dialog.cancel();
							dialog.dismiss();
						}
					});

					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("sample.user", "sampleuser");
			}
		});
		

		// Pro status takes precedence over the item's active flag. Otherwise, active rows get
		// black text with moreInfo in more_color, and inactive rows turn all three views gray.
		if (Utils.isPro(mContext)) {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.summary.setTextColor(mContext.getResources().getColor(R.color.black));
		} else if(item.getActive()) {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.summary.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.moreInfo.setTextColor(mContext.getResources().getColor(R.color.more_color));
		} else {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.gray));
			holder.summary.setTextColor(mContext.getResources().getColor(R.color.gray));
			holder.moreInfo.setTextColor(mContext.getResources().getColor(R.color.gray));
		}
		
		return v;
	}

	/**
	 * Cached child views of one row, reused each time a recycled row is bound.
	 */
	private class Holder {
		private ImageView imgView;
		private ImageView imgViewFav;
		private TextView summary;
		private TextView name;
		private TextView moreInfo;
	}

	public boolean isInSearchMode() {
		return inSearchMode;
	}

	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}
}
