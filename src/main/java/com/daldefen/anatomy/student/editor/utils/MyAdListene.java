/*
 * An AdListener that keeps the given context and takes no action on any ad event.
 */
package com.daldefen.anatomy.student.editor.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class MyAdListene extends AdListener {
	private Context mContext;
	public MyAdListene(Context context) {
		mContext = context;
	}
	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// There are no specific cases, so every error code reaches default and returns.
		switch (errorCode) {
			default:
				return;
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdLeftApplication() {
	}
}
