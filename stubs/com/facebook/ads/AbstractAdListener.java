// Stand-in for the Facebook Audience Network SDK, which is not to be had here; no ad server is behind it.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
	public void onError(Ad ad, AdError error) {
	}

	public void onAdLoaded(Ad ad) {
	}

	public void onAdClicked(Ad ad) {
	}

	public void onLoggingImpression(Ad ad) {
	}
}
