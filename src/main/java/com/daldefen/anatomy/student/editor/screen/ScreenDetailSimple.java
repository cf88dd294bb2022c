/*
 * Shows the detail text and asset image of one anatomy item, with next and previous buttons that
 * step through a list of items. The arguments give the item id and a type; type 0 loads the
 * favorites and any other type loads that type's list, both from DataManager. For non-pro users,
 * inactive items are faded and locked to 1x zoom, a purchase dialog appears once, and an
 * interstitial can show on every fifteenth navigation click. The instance is retained across
 * activity changes, so onActivityCreated refreshes the activity reference, and the DataManager is
 * closed in onDestroy.
 */
package com.daldefen.anatomy.student.editor.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;
import com.daldefen.anatomy.student.editor.utils.Utils;
import com.daldefen.anatomy.student.editor.widget.TouchImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Screen show detail anatomy on a system
 */
public class ScreenDetailSimple extends FragmentDrugs {
	private NavigationMain mContext;
	private TextView txtDetail;
	private DataManager dataManager;
	private int id;
	private TouchImageView img;
	private Button imgNext;
	private Button imgPrev;
	private List<AnatomyItem> mainList;
	/**
	 * -1 means the shown item has not yet been found in mainList; the first next or prev click
	 * resolves it through findPosition.
	 */
	private int currentPosition = -1;
	/**
	 * The item on screen; it stays null when no arguments were passed, and then startView leaves
	 * the text and image empty.
	 */
	AnatomyItem item = null;
	/**
	 * Shared by the next and prev buttons, so both kinds of click count toward the same ad
	 * cadence.
	 */
	private int clickCount = 0;
	/**
	 * Makes the purchase dialog show at most once per fragment instance.
	 */
	private boolean isFirst = false;
	InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment keeps its fields and DataManager across rotation, and onCreate does
		// not run again for it.
		this.setRetainInstance(true);
		mContext = (NavigationMain) getActivity();
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataManager = new DataManager(mContext);

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(mContext);
		mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.full_ad_unit_id));
		// Create ad request.
		if (!Utils.isPro(mContext))
		requestNewInterstitial();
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
		// Argument keys read: "id", "name", "tittle" (spelled so) and "type".
		final Bundle bundle = getArguments();
		if (bundle != null) {
			id = bundle.getInt("id");
			mContext.setSubtitleActionBar("Detail " + bundle.getString("name"));
			mContext.setTitleActionBar(bundle.getString("tittle"));
			item = dataManager.getDetail(id);
			// onCreate runs on the UI thread, so runOnUiThread executes this at once and mainList
			// is filled before startView.
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// type 0 means the favorites list
					if (bundle.getInt("type") == 0)
						mainList = dataManager.getAllNameDiseasesFavorites();
					else
						mainList = dataManager.getAllNameDiseases(bundle
								.getInt("type"));
				}
			});
		}
		// This runs after item is loaded because startView reads it.
		if (containerView == null)
			startView();
	}

	// Request new interstitial
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void startView() {
		containerView = inflater.inflate(R.layout.detail_simple, null);
		txtDetail = (TextView) containerView.findViewById(R.id.detail);
		img = (TouchImageView) containerView.findViewById(R.id.img);
		if (item != null) {
			txtDetail.setText(item.getDetail());
			AssetManager mgr = mContext.getAssets();
			InputStream istr = null;
			try {
				// A failed open leaves istr null, and closeStream then skips it.
				istr = mgr.open("images/" + item.getImage() + ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap temp = BitmapFactory.decodeStream(istr);
			closeStream(istr);

			// On first display a locked item is drawn at alpha 50 with no dialog; navigation uses
			// alpha 30 and may show the dialog.
			if (!Utils.isPro(mContext) && !item.getActive()) {
				img.setMaxZoom(1f);
				temp = makeTransparent(temp, 50);
			} else
				img.setMaxZoom(3f);

			img.setImageBitmap(temp);
		}

		imgNext = (Button) containerView.findViewById(R.id.next);
		imgNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (currentPosition == -1)
					currentPosition = findPosition(item.getId());
				if (currentPosition != -1) {
					// At the last index the position stays put and the same item is shown again;
					// with 5 items, position 4 stays 4.
					if ((currentPosition < mainList.size() - 1)
							&& mainList != null && mainList.size() > 0)
						currentPosition++;
					item = mainList.get(currentPosition);
					if (item != null) {
						txtDetail.setText(item.getDetail());

						AssetManager mgr = mContext.getAssets();
						InputStream istr = null;
						try {
							istr = mgr.open("images/" + item.getImage()
									+ ".png");
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						Bitmap temp = BitmapFactory.decodeStream(istr);
						closeStream(istr);
						if (!Utils.isPro(mContext) && !item.getActive()) {
							img.setMaxZoom(1f);
							temp = makeTransparent(temp, 30);
							showDialog();
						} else
							img.setMaxZoom(3f);
						// Zoom is reset before each new image so a previous zoom does not carry
						// over.
						img.resetZoom();
						img.setImageBitmap(temp);

						// The subtitle is 1-based, so index 0 shows "Detail Figures 1".
						mContext.setSubtitleActionBar("Detail Figures "
								+ (currentPosition + 1));
					}
					if (currentPosition == mainList.size() - 1)
						imgNext.setBackgroundResource(R.drawable.next);
					if (currentPosition > 0)
						imgPrev.setBackgroundResource(R.drawable.prev);

					// The counter is checked before it increments, so clicks 1, 16, 31 (clickCount
					// 0, 15, 30) may show an ad.
					if (((clickCount % 15) == 0) && !Utils.isPro(mContext))
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					clickCount++;
				}
			}
		});
		imgPrev = (Button) containerView.findViewById(R.id.prev);
		imgPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (currentPosition == -1)
					currentPosition = findPosition(item.getId());
				if (currentPosition != -1) {
					if (currentPosition > 0 && mainList != null
							&& mainList.size() > 0)
						currentPosition--;
					item = mainList.get(currentPosition);
					if (item != null) {
						txtDetail.setText(item.getDetail());

						AssetManager mgr = mContext.getAssets();
						InputStream istr = null;
						try {
							istr = mgr.open("images/" + item.getImage()
									+ ".png");
						} catch (IOException e) {
							e.printStackTrace();
						}
						Bitmap temp = BitmapFactory.decodeStream(istr);
						closeStream(istr);
						if (!Utils.isPro(mContext) && !item.getActive()) {
							img.setMaxZoom(1f);
							temp=makeTransparent(temp, 30);
							showDialog();
						} else
							img.setMaxZoom(3f);
						img.resetZoom();
						img.setImageBitmap(temp);
						mContext.setSubtitleActionBar("Detail Figures "
								+ (currentPosition + 1));
					}

					if (currentPosition == 0)
						imgPrev.setBackgroundResource(R.drawable.prev_button);
					if (currentPosition < mainList.size() - 1)
						imgNext.setBackgroundResource(R.drawable.nextbutton);
					// Same cadence as next: a click may show an ad when the shared count is a
					// multiple of 15, before it is incremented.
					if (((clickCount % 15) == 0) && !Utils.isPro(mContext))
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					clickCount++;
				}
			}
		});
	}

	/** Closes a decoded asset stream; a stream that failed to open is null. */
	private void closeStream(InputStream istr) {
		if (istr != null)
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Draws src onto a new ARGB_8888 bitmap of the same size, cleared to fully transparent, using
	 * a paint alpha of value out of 255. So 50 gives about 20% opacity and 30 about 12%; src
	 * itself is not changed.
	 */
	public Bitmap makeTransparent(Bitmap src, int value) {
	    int width =  src.getWidth();
	    int height = src.getHeight();
	    Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(transBitmap);
	    canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
	    // config paint
	    final Paint paint = new Paint();
	    paint.setAlpha(value);
	    canvas.drawBitmap(src, 0, 0, paint);
	    return transBitmap;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The retained instance outlives its activity: after a rotation, the action bar, dialogs and
		// assets are those of the new activity.
		mContext = (NavigationMain) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext.settingActionBar(ScreenDetailSimple.class.toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// For a retained fragment this runs only when the fragment is finally destroyed, not on
		// rotation.
		dataManager.close();
	}

	/**
	 * Linear scan that returns the first index whose id matches. It returns -1 when the list is
	 * null or empty, or when nothing matches.
	 */
	public int findPosition(int id) {
		if (mainList != null && mainList.size() > 0) {
			for (int i = 0; i < mainList.size(); i++) {
				if (mainList.get(i).getId() == id)
					return i;
			}
			return -1;
		} else
			return -1;
	}

	// Show dialog require buy inapp
		public void showDialog() {
			// The flag is set before the dialog is built, so later locked items never show it
			// again, whichever button is pressed.
			if (!isFirst) {
				isFirst = true;

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("Do you want view all anatomy images?");
				builder.setMessage("Purchase pro version to remove all ads and enable view all anatomy images!");
				builder.setCancelable(true);
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								// mContext is the current activity because onActivityCreated
								// refreshes it.
								mContext.buyInApp();
							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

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
}
