/*
 * Builds the navigation drawer adapter in the same way as the ui.main version, from nav_menu_items
 * and the icon at the same index in Utils.iconNavigation. Here index 15 is also a header. Items
 * other than 1 and 2 use the two-argument constructor instead of passing false and 0.
 */
package com.daldefen.anatomy.student.editor.utils;

import android.content.Context;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.adapter.NavigationGraysAdapter;
import com.daldefen.anatomy.student.editor.adapter.NavigationGraysItemAdapter;

public class NavigationList {
	public static NavigationGraysAdapter getNavigationAdapter(Context context) {
		NavigationGraysAdapter adapter = new NavigationGraysAdapter(context);
		String[] items = context.getResources().getStringArray(R.array.nav_menu_items);
		for (int i = 0; i < items.length; i++) {
			String title = items[i];
			// If the array has 15 or fewer entries, the index-15 header is never reached.
			if (i ==0 || i == 4 || i == 15) {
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
						itemNavigation = new NavigationGraysItemAdapter(title, Utils.iconNavigation[i]);
						break;
				}
				adapter.addItem(itemNavigation);
			}
		}
		return adapter;
	}
}
