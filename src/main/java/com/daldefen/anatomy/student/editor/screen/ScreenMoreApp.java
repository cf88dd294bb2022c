/*
 * Shows the "more apps" page. The layout is inflated once in onCreate, only while the inherited
 * containerView is null, and each resume sets the action bar mode for this screen with the
 * subtitle "More App".
 */
package com.daldefen.anatomy.student.editor.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;

/**
 * Screen show more apps
 * 
 */
public class ScreenMoreApp extends FragmentDrugs {
	private NavigationMain mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (NavigationMain) getActivity();
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (containerView == null)
			startView();

	}

	/**
	 * Relies on the inflater set in onCreate and inflates with no parent view.
	 */
	public void startView() {
		containerView = inflater.inflate(R.layout.more_app, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The mode is set before the subtitle so that the subtitle set here stays on the bar.
		mContext.settingActionBar(ScreenMoreApp.class.toString());
		mContext.setSubtitleActionBar("More App");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
