/*
 * The launcher hosts a drawer list beside a content frame. It also builds the shared thumbnail
 * fetcher, with a disk cache folder and a memory cache of a quarter of the heap. Drawer taps go to
 * showScreen, which clears the back stack and puts a root screen in the frame. Screens pushed on
 * top of it use FragmentController. Each screen reports itself through settingActionBar, which
 * decides whether Home pops the back stack or toggles the drawer. buyInApp records a purchase in
 * the preferences that Utils.isPro reads.
 */
package com.daldefen.anatomy.student.editor.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.adapter.NavigationGraysAdapter;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageCache;
import com.daldefen.anatomy.student.editor.bitmap.util.ImageFetcher;
import com.daldefen.anatomy.student.editor.data.DataManager;
import com.daldefen.anatomy.student.editor.screen.FavoritesScreen;
import com.daldefen.anatomy.student.editor.screen.MainListDrugsScreen;
import com.daldefen.anatomy.student.editor.screen.PositionAnatomyScreen;
import com.daldefen.anatomy.student.editor.screen.ScreenAbout;
import com.daldefen.anatomy.student.editor.screen.ScreenDetailSimple;
import com.daldefen.anatomy.student.editor.screen.ScreenMoreApp;
import com.daldefen.anatomy.student.editor.screen.ScreenSetting;
import com.daldefen.anatomy.student.editor.screen.SystemAnatomyScreen;
import com.daldefen.anatomy.student.editor.utils.Menus;
import com.daldefen.anatomy.student.editor.utils.Utils;

import billing.StoreBilling;

/**
 * The launcher: a drawer of screens beside the content frame, which opens on the systems grid.
 */
public class NavigationMain extends FragmentActivity {
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private static final String PRO_ITEM = "pro_version";
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private NavigationGraysAdapter mNavigationAdapter;
	private ImageFetcher mImageFetcher;
	/** Whether the screen shown was pushed on the back stack, so that Up goes back. */
	private boolean mPushed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_main);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		// Gives maxMemory / 4 in kilobytes, so a 64MB heap yields a 16384KB memory cache.
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher = new ImageFetcher(this);
		// Must come before any grid is shown, since loadImage uses the cache. The cache lives in a
		// retained fragment, so a recreated activity gets the same one back.
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mNavigationAdapter = NavigationList.getNavigationAdapter(this);
		mDrawerList.setAdapter(mNavigationAdapter);
		// Position 3 is the favourites entry, which showScreen also maps to FavoritesScreen.
		setCounterItemDownloads(3, new DataManager(this).countFavorites());
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showScreen(position);
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Only on a fresh start. After a recreation, the fragment manager restores the screen that
		// was shown.
		if (savedInstanceState == null)
			showScreen(1);
	}

	/**
	 * Replaces the content with the screen of this drawer position, clearing the back stack.
	 */
	private void showScreen(int position) {
		Fragment screen;
		// Any position without a case, such as the headers at 0 and 4, returns with nothing
		// changed.
		switch (position) {
			case 1: screen = new SystemAnatomyScreen(); break;
			case 2: screen = new PositionAnatomyScreen(); break;
			case 3: screen = new FavoritesScreen(); break;
			case 5: screen = new ScreenSetting(); break;
			case 6: screen = new ScreenAbout(); break;
			case 7: screen = new ScreenMoreApp(); break;
			default: return;
		}
		FragmentManager manager = getSupportFragmentManager();
		// Pops every back-stack entry first, so Up cannot return into a screen of the section
		// being left.
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		manager.beginTransaction().replace(R.id.content_frame, screen).commit();
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menus.HOME) {
			if (mPushed)
				getSupportFragmentManager().popBackStack();
			else if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
			else
				mDrawerLayout.openDrawer(mDrawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each screen names itself on resume: the ones reached through the back stack get the Up
	 * arrow, the others the drawer.
	 */
	public void settingActionBar(String screen) {
		// Compares against Class.toString(), such as "class ...MainListDrugsScreen", so screens
		// must pass exactly that string. Any other string means the drawer.
		mPushed = screen.equals(MainListDrugsScreen.class.toString())
				|| screen.equals(ScreenDetailSimple.class.toString());
		// An indicator of 0 restores the theme's default Up arrow.
		getActionBar().setHomeAsUpIndicator(mPushed ? 0 : R.drawable.ic_drawer);
	}

	public void setTitleActionBar(String title) {
		getActionBar().setTitle(title);
	}

	public void setSubtitleActionBar(String subtitle) {
		getActionBar().setSubtitle(subtitle);
	}

	public String getSubTitle() {
		CharSequence subtitle = getActionBar().getSubtitle();
		// Null when no subtitle is set.
		return subtitle == null ? null : subtitle.toString();
	}

	public void setCounterItemDownloads(int position, int count) {
		mNavigationAdapter.setCounterItemDownloads(position, count);
	}

	public ImageFetcher getmImageFetcher() {
		return mImageFetcher;
	}

	/**
	 * Buys the pro version from the store; once paid it is saved and the screen shown is redrawn.
	 */
	public void buyInApp() {
		// The purchase result is used at once: true saves the pro flag, false shows the toast.
		if (StoreBilling.purchase(this, PRO_ITEM)) {
			getSharedPreferences(Utils.PREFERENCES, MODE_PRIVATE).edit().putBoolean(Utils.KEY_PRO, true).apply();
			Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
			// Detaching and attaching in one transaction rebuilds the fragment's view, so it is
			// drawn again with the pro flag now set.
			getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commit();
		} else {
			Toast.makeText(this, "The purchase did not complete", Toast.LENGTH_SHORT).show();
		}
	}
}
