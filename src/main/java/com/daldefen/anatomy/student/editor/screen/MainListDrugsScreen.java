/*
 * Lists the anatomy figures of one type, chosen by the "type" and "name" arguments, and opens a
 * detail screen for a tapped figure. onCreate reads those arguments, prepares the database helper
 * and a thumbnail image fetcher, and builds the view once. When Utils.isPro is false, an
 * interstitial ad is preloaded, reloaded after each close and shown on every fifth tap if loaded,
 * and figures whose active flag is false open a purchase dialog instead of the detail screen. The
 * lifecycle methods pause, flush and close the image cache the same way as the favorites list.
 */
package com.daldefen.anatomy.student.editor.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.adapter.ListGraysAdapter;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageCache;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageFetcher;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.FragmentController;
import com.daldefen.anatomy.student.editor.utils.Utils;

import java.util.List;

public class MainListDrugsScreen extends FragmentDrugs {
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private ListView listview;
	private DataManager myDataBase;
	private NavigationMain mContext;
	private int type;
	private String name;
	private ImageFetcher mImageFetcher;
	ListGraysAdapter adapter;
	List<AnatomyItem> mainList;
	/**
	 * Counts item taps since this fragment was created and drives the every-fifth-tap ad check.
	 */
	private int count = 0;
	InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (NavigationMain) getActivity();
		myDataBase = new DataManager(mContext);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without arguments, type stays 0 and name stays null, so the list shows type 0 rows and
		// the subtitle receives null.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			type = bundle.getInt("type");
			name = bundle.getString("name");
		}
		Utils.showMoreApp = true;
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

	public void startView() {

		containerView = inflater.inflate(R.layout.main_list_item, null);
		// Loads the rows whose type column equals the type argument; this list backs both the
		// adapter and the click handler.
		mainList = myDataBase.getAllNameDiseases(type);
		adapter = new ListGraysAdapter(mContext, R.layout.main_item, mainList,
				myDataBase, mImageFetcher);
		if (adapter != null) {

			mInterstitialAd = new InterstitialAd(mContext);
	        // The ad unit id comes from string resources; the first request is made only when
	        // isPro is false.
	        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.full_ad_unit_id));
	        if(!Utils.isPro(mContext)){
	        	requestNewInterstitial();
	        }
	        mInterstitialAd.setAdListener(new AdListener() {

	            @Override
	            public void onAdLoaded() {
	            }

	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                super.onAdFailedToLoad(errorCode);
	            }

	            @Override
	            public void onAdClosed() {
	            	// An interstitial is shown once per load, so requesting a fresh one after each
	            	// close keeps one ready for the next fifth tap.
	            	if(!Utils.isPro(mContext)){
	            		requestNewInterstitial();
	            	}
	            	
	            }
	        });
	        
	        
			
			listview = (ListView) containerView.findViewById(R.id.listview);
			listview.setFastScrollEnabled(true);
			listview.setAdapter(adapter);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView arg0, View arg1,
						int position, long arg3) {
					// Incremented before the check, so taps 5, 10 and 15 give count % 5 == 0. If
					// no ad has loaded by then, that tap passes without an ad and the next chance
					// comes five taps later.
					count++;
					
					// show an interstitial every fifth click for non-pro users
					if(count % 5 == 0 && !Utils.isPro(mContext)){
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
					
					// Navigation below runs on the same tap whether or not an ad was shown.
					AnatomyItem objectDisease = mainList.get(position);
					if (objectDisease != null) {

						// Pro users open any figure; others open only figures whose active flag is
						// set, which DataManager derives from a bookmark value of "1".
						if (Utils.isPro(mContext)) {
							Bundle bundle = new Bundle();
							bundle.putInt("id", objectDisease.getId());
							bundle.putString("name",
									"Figures " + (position + 1));
							// The subtitle currently shown by the activity becomes the detail
							// screen's title argument.
							bundle.putString("tittle", mContext.getSubTitle());
							bundle.putInt("type", type);
							ScreenDetailSimple fragmentDetail = new ScreenDetailSimple();
							fragmentDetail.setArguments(bundle);
							FragmentController.replaceAddToBackStackUsingAnim(
									mContext,
									MainListDrugsScreen.class.toString(),
									fragmentDetail);
						} else {
							if (objectDisease.getActive()) {

								Bundle bundle = new Bundle();
								bundle.putInt("id", objectDisease.getId());
								bundle.putString("name",
										"Figures " + (position + 1));
								bundle.putString("tittle",
										mContext.getSubTitle());
								bundle.putInt("type", type);
								ScreenDetailSimple fragmentDetail = new ScreenDetailSimple();
								fragmentDetail.setArguments(bundle);
								FragmentController
										.replaceAddToBackStackUsingAnim(
												mContext,
												MainListDrugsScreen.class
														.toString(),
												fragmentDetail);
							} else {
								// A non-pro tap on an inactive figure offers the purchase flow,
								// and Yes hands off to the activity's buyInApp.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										mContext);
								builder.setTitle("Do you want view all anatomy images?");
								builder.setMessage("Purchase pro version to remove all ads and enable view all anatomy images!");
								builder.setCancelable(true);

								builder.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												mContext.buyInApp();
											}
										});
								builder.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
												dialog.dismiss();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
							}
						}
					}
				}
			});
			listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(final AbsListView absListView,
						final int scrollState) {
					// Image loading pauses only during a fling and only when Utils.hasHoneycomb()
					// is false; any other scroll state resumes it.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						if (!Utils.hasHoneycomb()) {
							mImageFetcher.setPauseWork(true);
						}
					} else {
						mImageFetcher.setPauseWork(false);
					}
				}

				@Override
				public void onScroll(AbsListView absListView,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});
		}

	}
	
	/**
	 * Builds an ad request with default settings and loads it into the shared interstitial;
	 * isLoaded turns true once it can be shown.
	 */
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
				.build();

        mInterstitialAd.loadAd(adRequest);
    }

	@Override
	public void onResume() {
		super.onResume();
		mContext.settingActionBar(MainListDrugsScreen.class.toString());
		mContext.setSubtitleActionBar(name);
		// Types below 13 get the title "Anatomy System" and 13 or above "Position System"; type 12
		// gives the first and type 13 the second.
		if (type < 13) {
			mContext.setTitleActionBar("Anatomy System");
		} else {
			mContext.setTitleActionBar("Position System");
		}

		mImageFetcher.setExitTasksEarly(false);
		// Redraws rows from the list loaded once in startView; the database is not queried again
		// here.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
		// Image tasks stop while paused; onResume sets this flag back to false.
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		myDataBase.close();
		mImageFetcher.closeCache();
	}

	/**
	 * Returns the list loaded in startView, or null if startView has not run yet.
	 */
	public List<AnatomyItem> getListData() {
		return mainList;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Registers this fragment for options-menu callbacks once its activity exists.
		setHasOptionsMenu(true);
	}

}
