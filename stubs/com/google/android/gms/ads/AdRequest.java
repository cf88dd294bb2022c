package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request, which can't be had here: it carries nothing.
 */
public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
