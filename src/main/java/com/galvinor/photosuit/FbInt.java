/*
 * Static ad helpers that keep no state between calls. isNetworkAvailable asks the
 * ConnectivityManager for a connected active network. LoadBannerAd swaps a fresh banner into a
 * layout. FullScreen builds an interstitial that shows itself from its own load callback. Both ads
 * use the placement constants below.
 */
package com.galvinor.photosuit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * The app's ads: the network check, the banner and the full-screen ad.
 */
public class FbInt {
	static final String BANNER_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
	static final String FULLSCREEN_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, and the result is false.
		return info != null && info.isConnected();
	}

	/**
	 * Puts a newly loaded banner into container in place of what it held.
	 */
	public static void LoadBannerAd(LinearLayout container, Context context) {
		AdView adView = new AdView(context, BANNER_ID, AdSize.BANNER_HEIGHT_50);
		// Clearing the container first keeps just one banner in it when this is called again for
		// the same layout.
		container.removeAllViews();
		container.addView(adView);
		adView.loadAd();
	}

	/**
	 * Loads a full-screen ad and shows it once it has loaded.
	 */
	public static void FullScreen(Context context) {
		final InterstitialAd interstitialAd = new InterstitialAd(context, FULLSCREEN_ID);
		// show() runs only from onAdLoaded, so a load that fails shows nothing. The listener is
		// set before loadAd so that it is in place whenever the load reports back.
		interstitialAd.setAdListener(new AbstractAdListener() {

			@Override
			public void onAdLoaded(Ad ad) {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd();
	}
}
