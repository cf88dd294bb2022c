/*
 * Shows the favorite figures as a list and opens a detail screen when one is tapped. onCreate
 * builds the database helper, the layout inflater and an image fetcher with a thumbnail cache,
 * then builds the view once while the inherited containerView is still null. The list comes from a
 * single favorites query in startView; onResume only reapplies the action bar texts, restarts
 * image work and asks the adapter to redraw. onPause stops image tasks and flushes the cache, and
 * onDestroy closes the database helper and the cache.
 */
package com.daldefen.anatomy.student.editor.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.adapter.ListGraysAdapterFavorites;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageCache;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageFetcher;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.FragmentController;

import java.util.List;

public class FavoritesScreen extends FragmentDrugs {
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private ListView lstSimple;
	private NavigationMain mContext;
	private DataManager myDataBase;
	private ImageFetcher mImageFetcher;
	List<AnatomyItem> listData;
	private ListGraysAdapterFavorites adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (NavigationMain) getActivity();
		myDataBase = new DataManager(mContext);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				mContext, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher = new ImageFetcher(mContext);
		mImageFetcher.addImageCache(mContext.getSupportFragmentManager(),
				cacheParams);
		if (containerView == null) {
			startView();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		mContext.settingActionBar(FavoritesScreen.class.toString());
		mContext.setSubtitleActionBar("Favorite Figures");
		mContext.setTitleActionBar("Gray's Anatomy");
		mImageFetcher.setExitTasksEarly(false);
		adapter.notifyDataSetChanged();
	}

	public void startView() {
		containerView = inflater.inflate(R.layout.simple_data_list, null);
		lstSimple = (ListView) containerView.findViewById(R.id.listview_simple);
		listData = myDataBase.getAllNameDiseasesFavorites();
		if (listData != null) {
			adapter = new ListGraysAdapterFavorites(mContext,
					R.layout.main_item, listData, myDataBase, mImageFetcher);
			lstSimple.setAdapter(adapter);
			lstSimple.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The tapped position indexes listData directly, so the adapter must keep the
					// same order as this list.
					AnatomyItem objectDisease = listData.get(position);
					if (objectDisease != null) {
						Bundle bundle = new Bundle();
						bundle.putInt("id", objectDisease.getId());
						// The label uses the 1-based position in this list, so the third row opens
						// as "Figures 3" whatever the figure's id is.
						bundle.putString("name", "Figures " + (position + 1));
						// The key is spelled "tittle"; any reader of this bundle needs that exact
						// spelling.
						bundle.putString("tittle", "Favorites Figures");
						ScreenDetailSimple fragmentDetail = new ScreenDetailSimple();
						fragmentDetail.setArguments(bundle);
						FragmentController.replaceAddToBackStackUsingAnim(
								mContext, FavoritesScreen.class.toString(),
								fragmentDetail);
					}
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		myDataBase.close();
		mImageFetcher.closeCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
		// onResume sets this back to false before redrawing the list.
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}
}
