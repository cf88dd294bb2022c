/*
 * Builds the navigation drawer adapter from the nav_menu_items string array. Indexes 0 and 4
 * become headers, and every other index becomes an item that uses the icon at the same index in
 * Utils.iconNavigation. Items 1 and 2 pass 1 and 2 as the last constructor argument, and the rest
 * pass 0.
 */
package com.daldefen.anatomy.student.editor.ui.main;

import android.content.Context;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.adapter.NavigationGraysAdapter;
import com.daldefen.anatomy.student.editor.adapter.NavigationGraysItemAdapter;
import com.daldefen.anatomy.student.editor.utils.Utils;

public class NavigationList {
	public static NavigationGraysAdapter getNavigationAdapter(Context context) {
		NavigationGraysAdapter adapter = new NavigationGraysAdapter(context);
		String[] items = context.getResources().getStringArray(R.array.nav_menu_items);
		for (int i = 0; i < items.length; i++) {
			String title = items[i];
			// The icon array is read with the string index, so it must be at least as long as
			// nav_menu_items, even though header slots go unused.
			if (i ==0 || i == 4) {
				adapter.addHeader(title);
			} else {
				NavigationGraysItemAdapter itemNavigation = null;
				switch (i) {
					case 1:
						itemNavigation = new NavigationGraysItemAdapter(title, Utils.iconNavigation[i],false,1);
						break;
					case 2:
						itemNavigation = new NavigationGraysItemAdapter(title, Utils.iconNavigation[i],false,2);
						break;
					default:
						itemNavigation = new NavigationGraysItemAdapter(title, Utils.iconNavigation[i],false,0);
						break;
				}
				adapter.addItem(itemNavigation);
			}
		}
		return adapter;
	}
}
