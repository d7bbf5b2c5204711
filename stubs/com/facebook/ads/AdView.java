// Stand-in for the Facebook Audience Network SDK, which is not to be had here; no ad server is behind it.
// A banner that shows nothing; loadAd() answers its listener at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	/**
	 * The placement ID and size are ignored here, while the real AdView requests an ad for that
	 * placement.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A BANNER_HEIGHT_50 banner is 50 dp high.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				(int) (50 * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}
}
