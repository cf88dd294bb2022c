/*
 * Shows a grid of anatomy systems, and tapping a cell opens a list screen for that system with its
 * 1-based position as "type" and its name. The view, listeners and interstitial ad are built in
 * onCreate only while the inherited containerView is still null, so a fragment that keeps its view
 * does not build them twice. For non-pro users an ad is requested at setup and again after each
 * close, and it is shown on every third tap if it has loaded. Fling scrolling pauses image
 * fetching before Honeycomb, and any other scroll state resumes it.
 */
package com.daldefen.anatomy.student.editor.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.adapter.GridSystemAdapter;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageFetcher;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.FragmentController;
import com.daldefen.anatomy.student.editor.utils.Utils;

public class SystemAnatomyScreen   extends FragmentDrugs {
	private NavigationMain mContext;
	private ImageFetcher mImageFetcher;
	InterstitialAd mInterstitialAd;
	private GridView gridView;
	GridSystemAdapter adapter;
	/**
	 * Counts grid taps so the interstitial can be offered on every third one.
	 */
	private int count =0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (NavigationMain) getActivity();
		mImageFetcher = mContext.getmImageFetcher();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// containerView and inflater are inherited fields; skipping this block on a later onCreate
		// keeps the existing grid and ad.
		if (containerView == null) {
			containerView = inflater.inflate(R.layout.grid_anatomy_system, null);
			mInterstitialAd = new InterstitialAd(mContext);
			mInterstitialAd.setAdUnitId(mContext.getResources()
					.getString(R.string.full_ad_unit_id));
			// Pro users never request an ad, so isLoaded stays false and the tap handler never
			// shows one.
			if (!Utils.isPro(mContext)) {
				requestNewInterstitial();
			}
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded(){

				}

				@Override
				public void onAdClosed() {
					if (!Utils.isPro(mContext)) {
						requestNewInterstitial();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
			gridView = (GridView) containerView.findViewById(R.id.gridview);
			adapter  = new GridSystemAdapter(mContext);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// count is tested before it is incremented, so taps 1, 4, 7 (count 0, 3, 6)
					// try the ad; if it is not loaded yet, that slot is passed over.
					if (count % 3 == 0) {
						if (!Utils.isPro(mContext)) {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						}
					}
					count++;
					Bundle b = new Bundle();
					// position is 0-based, so the first cell sends type 1.
					b.putInt("type", position + 1);
					// The name is read from the adapter item at the tapped position rather than
					// from the clicked view.
					GridSystemAdapter.Item item = (GridSystemAdapter.Item) adapter.getItem(position);
					b.putString("name", item.name);
					MainListDrugsScreen listScreen = new MainListDrugsScreen();
					listScreen.setArguments(b);
					FragmentController.replaceAddToBackStackUsingAnim(mContext,SystemAnatomyScreen.class.toString(),listScreen);
				}
			});
			gridView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					// Fling pauses fetching only when Utils.hasHoneycomb is false; idle and touch
					// scrolling always resume it.
					if (scrollState == SCROLL_STATE_FLING)
					{
						if (!Utils.hasHoneycomb())
						{
							mImageFetcher.setPauseWork(true);
						}
					}
					else
					{
						mImageFetcher.setPauseWork(false);
					}

				}
			});
		}
	}
	/**
	 * A default request; the load result goes to the AdListener attached in onCreate.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mInterstitialAd.loadAd(adRequest);
	}
	private boolean isFirstShow;
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the list screen restores this screen's action
		// bar and titles.
		mContext.settingActionBar(SystemAnatomyScreen.class.toString());
		mContext.setSubtitleActionBar("Anatomy System");
		mContext.setTitleActionBar(mContext.getResources().getString(R.string.app_name_title));
		if (Utils.showMoreApp) {
			if (!isFirstShow) {
				isFirstShow = true;
			}
		}
	}
}
