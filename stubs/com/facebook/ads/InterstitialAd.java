// Stand-in for the Facebook Audience Network SDK, which is not to be had here; no ad server is behind it.
// A full-screen ad whose loadAd() answers its listener at once and whose show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	/**
	 * This always returns false, while the real show() reports whether the ad was shown.
	 */
	public boolean show() {
		return false;
	}
}
