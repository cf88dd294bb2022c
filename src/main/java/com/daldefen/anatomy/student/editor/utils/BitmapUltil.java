/*
 * Converts dp to whole pixels, rounding: 12dp at density 1.5 gives 18.
 */
package com.daldefen.anatomy.student.editor.utils;

import android.content.Context;

public class BitmapUltil {
	public static int pxFromDp(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
