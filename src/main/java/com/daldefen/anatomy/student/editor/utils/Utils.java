/*
 * Holds constants and small helpers shared across screens. These are the preference file and key
 * for the pro purchase, the drawer icons and a more-apps flag. The helpers check the SDK level,
 * count favourites in a list and read the pro flag.
 */
package com.daldefen.anatomy.student.editor.utils;

import android.content.Context;
import android.os.Build;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.model.AnatomyItem;

import java.util.List;

public class Utils {
	/** Where the bought pro version is saved. */
	public static final String PREFERENCES = "purchase";
	public static final String KEY_PRO = "pro";

	/** Drawer icons by menu position; the headers at 0 and 4 show none. */
	public static final int[] iconNavigation = { 0, R.drawable.ic_nav_system,
			R.drawable.ic_nav_position, R.drawable.ic_nav_favorites, 0,
			R.drawable.ic_nav_setting, R.drawable.ic_nav_about, R.drawable.ic_nav_more };

	/**
	 * A mutable static that the tests reset after each run.
	 */
	public static boolean showMoreApp = false;

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static int countFavorites(List<AnatomyItem> list) {
		int count = 0;
		for (AnatomyItem item : list) {
			if (item.isFavorites())
				count++;
		}
		return count;
	}

	/**
	 * False until buyInApp stores true under KEY_PRO.
	 */
	public static boolean isPro(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_PRO, false);
	}
}
