package com.daldefen.anatomy.student.editor.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every screen: a screen inflates its view once into containerView, and each time the
 * fragment is shown that same view is handed back.
 */
public class FragmentDrugs extends Fragment {
	protected LayoutInflater inflater;
	protected View containerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept view may still hang on the parent of an earlier show.
		if (containerView != null && containerView.getParent() != null) {
			((ViewGroup) containerView.getParent()).removeView(containerView);
		}
		return containerView;
	}
}
