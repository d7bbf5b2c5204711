/*
 * Keeps one process-wide count of multipleclick calls; every third call (3, 6, 9 and so on) asks
 * FbInt for a full-screen ad.
 */
package com.galvinor.photosuit;

import android.content.Context;

/**
 * Counts taps on the suit screen's controls and shows a full-screen ad every CLICKS_PER_AD taps.
 */
public class AdC {
	static final int CLICKS_PER_AD = 3;
	static int clicks = 0;

	public static void multipleclick(Context context) {
		clicks++;
		if (clicks % CLICKS_PER_AD == 0) {
			FbInt.FullScreen(context);
		}
	}
}
