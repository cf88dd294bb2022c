/*
 * Shows the settings page, whose "buy1" row starts the in-app purchase through the host activity.
 * The layout and click listener are set up once in onCreate, while the inherited containerView is
 * null. Each resume sets the action bar mode for this screen and the subtitle "Setting app".
 */
package com.daldefen.anatomy.student.editor.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;

/**
 * Screen show app settings
 * 
 */
public class ScreenSetting extends FragmentDrugs {
	private NavigationMain mContext;
	/**
	 * The purchase row; its click calls buyInApp on the activity.
	 */
	RelativeLayout proVersion;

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
	 * This must run after onCreate sets the inflater and mContext; the listener reads mContext
	 * when clicked.
	 */
	public void startView() {
		containerView = inflater.inflate(R.layout.setting, null);
		proVersion = (RelativeLayout) containerView.findViewById(R.id.buy1);
		proVersion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check skips the purchase call when no activity reference was stored.
				if (mContext != null)
					mContext.buyInApp();
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext.settingActionBar(ScreenSetting.class.toString());
		mContext.setSubtitleActionBar("Setting app");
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
