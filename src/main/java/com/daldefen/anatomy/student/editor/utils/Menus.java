/*
 * Holds HOME, Android's home/up action-bar id, for comparing menu item ids.
 */
package com.daldefen.anatomy.student.editor.utils;

public class Menus {
	public static final int HOME = android.R.id.home;
}
