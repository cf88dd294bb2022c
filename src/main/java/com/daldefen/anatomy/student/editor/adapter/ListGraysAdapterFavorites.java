/*
 * Shows AnatomyItems as "Figures N" rows with detail text, an optional thumbnail and a favorite
 * icon, using a Holder cached in each view's tag. Unlike ListGraysAdapter, tapping the icon
 * toggles it at once without a confirmation dialog. The count sent to NavigationMain under 3 is
 * Utils.countFavorites over this adapter's own list rather than the DataManager count. Text colour
 * depends on Pro status first, then on the item's active flag. The constructor never reads an
 * item, so an empty list is accepted.
 */
package com.daldefen.anatomy.student.editor.adapter;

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

public class ListGraysAdapterFavorites extends ArrayAdapter<AnatomyItem> {

	private int resource;	
	
	private NavigationMain mContext;
	
	private DataManager dataManager;
	
	/**
	 * The same list given to the superclass; the favorite count after each toggle is computed over
	 * it.
	 */
	List<AnatomyItem> dataList;
	
	private ImageFetcher mImageFet;
	
	private boolean inSearchMode = false;

	private int size;
	
	public ListGraysAdapterFavorites(NavigationMain _context, int _resource, List<AnatomyItem> _items,DataManager dataManager,ImageFetcher mImageFet) {
		super(_context, _resource, _items);

		this.resource = _resource;
		this.mContext = _context;
		this.dataManager = dataManager;
		this.dataList = _items;		
		this.mImageFet = mImageFet;
		
		
		// 80dp converted to pixels, used for both dimensions of each thumbnail request.
		size = BitmapUltil.pxFromDp(mContext, 80);
	}

	
	/**
	 * Puts the item's detail into both text views under infoRowContainer; position is ignored.
	 */
	public void populateDataForRow(View parentView, AnatomyItem drug, int position) {
		View infoView = parentView.findViewById(R.id.infoRowContainer);

		TextView fullNameView = (TextView) infoView.findViewById(R.id.fullNameView);
		TextView nicknameView = (TextView) infoView.findViewById(R.id.nickNameView);

		nicknameView.setText(drug.getDetail());
		fullNameView.setText(drug.getDetail());
		
	}

	@Override
	public View getView(final int position, View  convertView, ViewGroup parent) {
		View v = convertView;
		final Holder holder;
		final AnatomyItem itemDrug = getItem(position);
		// Inflates and caches views only when no recycled row is given; a recycled row brings its
		// Holder back through getTag.
		if (v == null) {

			LayoutInflater vi;
			vi = LayoutInflater.from(getContext());
			v = vi.inflate(resource, null);

			// Cache the row's child views in a holder stored as the view's tag.
			holder = new Holder();

			holder.name = (TextView) v.findViewById(R.id.nickNameView);
			holder.summary = (TextView) v.findViewById(R.id.fullNameView);
			holder.imgView = (ImageView)v.findViewById(R.id.userImg);
			holder.imgViewFav = (ImageView)v.findViewById(R.id.favoriteIcon);
			holder.moreInfo = (TextView) v.findViewById(R.id.moreInfo);

			v.setTag(holder);

		}
		else {

			// Recycled row: reuse the cached views.
			holder = (Holder) v.getTag();
		}
		// The label is based on position: the third row, at position 2, reads "Figures 3".
		holder.name.setText("Figures "+String.valueOf(position +1));
		holder.summary.setText(itemDrug.getDetail());
		
		if(mImageFet != null) {
			mImageFet.loadImage(itemDrug.getImage(), holder.imgView,size,size,BitmapUltil.pxFromDp(mContext, 12));
		}
		
		// The icon is set on both branches so a recycled row never keeps another item's state.
		if(itemDrug.isFavorites()) {
			holder.imgViewFav.setImageResource(R.drawable.favorite_active);
		}  else {
			holder.imgViewFav.setImageResource(R.drawable.favorite);
		}

		// Replaces any listener from the row's earlier item, so the tap acts on the item now bound
		// here.
		holder.imgViewFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is checked at tap time, so successive taps alternate between unliking
				// and liking.
				if(itemDrug.isFavorites()) {
					Handler h = new Handler();
		            h.post(new Runnable() {

		                @Override
		                public void run() {
		                	holder.imgViewFav.setImageResource(R.drawable.favorite);
		                	itemDrug.setFavorites(false);
		                	
		                	dataManager.updateFavorites(itemDrug.getId(),false);
		                	// Counted after the flag flip, over dataList, so the total includes
		                	// this change. Items stay in the list after being unliked.
		                	mContext.setCounterItemDownloads(3, Utils.countFavorites(dataList));
		                }                
		            });
				} else {
					Handler h = new Handler();
		            h.post(new Runnable() {

		                @Override
		                public void run() {
		                	holder.imgViewFav.setImageResource(R.drawable.favorite_active);
		                	itemDrug.setFavorites(true);
		                	
		                	dataManager.updateFavorites(itemDrug.getId(),true);
		                	mContext.setCounterItemDownloads(3, Utils.countFavorites(dataList));
		                }                
		            });
				}
			}
		});

		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("sample.user", "sampleuser");
			}
		});
		
		// In Pro mode only the name and summary colours are set. Otherwise, active rows are black
		// with moreInfo in more_color, and inactive rows are gray.
		if(Utils.isPro(mContext)) {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.summary.setTextColor(mContext.getResources().getColor(R.color.black));
		} else if (itemDrug.getActive()) {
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
	 * Row child views found once at inflation and reused on recycling.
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
