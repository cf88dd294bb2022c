/*
 * Shows a grid of anatomy positions and opens a list screen for the tapped one. onCreate builds
 * the grid once, only while the inherited containerView is null. A tap passes type = position + 13
 * and the item's name to a new MainListDrugsScreen and pushes it onto the back stack. For non-pro
 * users, one interstitial is loaded at creation and reloaded after each close, and it is shown on
 * every third tap if loaded. Image loading from the activity's shared ImageFetcher pauses during a
 * fling only on devices older than Honeycomb.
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
import com.daldefen.anatomy.student.editor.adapter.GridPositionAdapter;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageFetcher;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.FragmentController;
import com.daldefen.anatomy.student.editor.utils.Utils;

/**
 * Screen show anatomy positions
 */
public class PositionAnatomyScreen extends FragmentDrugs {

    private NavigationMain mContext;
    private GridView gridView;
    private GridPositionAdapter adapter;
    private boolean isFirstShow;
    private ImageFetcher mImageFetcher;
    /**
     * One interstitial per screen instance; it is loaded here and reloaded in onAdClosed, both
     * only for non-pro users.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Counts grid taps; it is checked before incrementing, so taps 1, 4 and 7 (count 0, 3, 6) may
     * show an ad.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a NavigationMain, or this cast throws a ClassCastException.
        mContext = (NavigationMain) getActivity();
        mImageFetcher = mContext.getmImageFetcher();
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.full_ad_unit_id));
        // Create ad request.
        if (!Utils.isPro(mContext))
            requestNewInterstitial();
        // The listener is set after the first loadAd, so onAdLoaded may miss that first load;
        // onAdClosed reloads the ad so the next third tap has one ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                if (!Utils.isPro(mContext))
                    requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        // The grid is built and its listeners attached only once, while containerView is still
        // unset.
        if (containerView == null) {
            containerView = inflater.inflate(
                    R.layout.grid_anatomy_system, null);
            gridView = (GridView) containerView.findViewById(R.id.gridview);
            adapter = new GridPositionAdapter(mContext);

            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    if ((count % 3 == 0) && !Utils.isPro(mContext))
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    count++;
                    Bundle b = new Bundle();
                    // Grid position is shifted to the list type, so position 0 gives type 13 and
                    // position 2 gives type 15.
                    b.putInt("type", position + 13);
                    b.putString("name",
                            ((GridPositionAdapter.Item) adapter.getItem(position)).name);
                    MainListDrugsScreen ld = new MainListDrugsScreen();
                    ld.setArguments(b);
                    // The class name string serves as the tag for the back-stack transaction.
                    FragmentController.replaceAddToBackStackUsingAnim(mContext,
                            PositionAnatomyScreen.class.toString(), ld);
                }
            });

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Any state other than a fling resumes work, so a pause never outlasts the
                    // fling that set it.
                    if (scrollState == SCROLL_STATE_FLING) {
                        // Before Honeycomb pause image loading while flinging to help with performance
                        if (!Utils.hasHoneycomb()) {
                            mImageFetcher.setPauseWork(true);
                        }
                    } else {
                        mImageFetcher.setPauseWork(false);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    // Request new interstitial
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The titles are set again on each resume because the pushed list screen may change them
        // before the user returns.
        mContext.setSubtitleActionBar("Anatomy Position");
        mContext.setTitleActionBar(mContext.getResources().getString(
                R.string.app_name_title));
        mContext.settingActionBar(PositionAnatomyScreen.class.toString());

    }
}
