/*
 * Shows the app's about page. The layout is inflated once in onCreate, only while the inherited
 * containerView is null, and each resume sets the action bar for this screen with the subtitle
 * "About".
 */
package com.daldefen.anatomy.student.editor.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.daldefen.anatomy.student.editor.R;
import com.daldefen.anatomy.student.editor.ui.main.FragmentDrugs;
import com.daldefen.anatomy.student.editor.ui.main.NavigationMain;

/**
 * Screen show about information of app
 * 
 */
public class ScreenAbout extends FragmentDrugs {
	private NavigationMain mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		mContext = (NavigationMain) getActivity();
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (containerView == null)
			startView();
	}
	
	/**
	 * This must run after onCreate has set the inflater. It inflates with no parent.
	 */
	public void startView(){
		containerView = inflater.inflate(R.layout.about, null);
	}
		
	@Override
	public void onResume() {		
		super.onResume();
		// The action bar mode is set before the subtitle, so the subtitle set here is the one left
		// showing.
		mContext.settingActionBar(ScreenAbout.class.toString());
		mContext.setSubtitleActionBar("About");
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
