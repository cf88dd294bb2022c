package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener, which can't be had here: the callbacks that
 * InterstitialAd (the stand-in beside it) makes, each doing nothing until overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
