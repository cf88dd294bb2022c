package com.daldefen.anatomy.student.editor.utils;

import android.support.v4.app.Fragment;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;

public class FragmentController {
	/**
	 * Shows the fragment in the content frame with a fade, on the back stack under tag.
	 */
	public static void replaceAddToBackStackUsingAnim(NavigationMain context, String tag, Fragment fragment) {
		context.getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
						android.R.anim.fade_in, android.R.anim.fade_out)
				.replace(R.id.content_frame, fragment)
				.addToBackStack(tag)
				.commit();
	}
}
