/*
 * Lets the user place a photo behind a chosen frame and capture the result. onCreate wraps the
 * bitmap held in MainActivity.bmp in a ZoomInOut view added to rootLayout, shows frame f1, and
 * wires prev, next and a grid picker that all move the shared index pos through mThumbIds. The ok
 * button draws framelt into a bitmap through takeScreenshot and then starts SaveActivity.
 * rootLayout, zoomView and framelt are static so the static helpers can reach them, which means
 * onCreate must assign them before add_photo or takeScreenshot runs.
 */
package com.galvinor.photosuit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galvinor.manshirtphotosuit.R;

public class PhotoSuitActivity extends AppCompatActivity {
	GridView gridview;
	ImageView grid, img, ok, prev, next;
	Drawable selectedDrawable;
	private AdView adView;
	static RelativeLayout rootLayout;
	static ZoomInOut zoomView;
	public static FrameLayout framelt;
	Drawable photoDrawable, photoDrawable1;
	LinearLayout adContainer;
	/**
	 * Index into mThumbIds of the frame shown in img, kept within 0 to 19 by prev and next and set
	 * directly by a grid pick.
	 */
	int pos = 0;
	GridviewAdapter gridAdapter;

	/**
	 * Twenty frame drawables; prev, next and the grid all index this array by position.
	 */
	public static Integer[] mThumbIds = { R.drawable.f1, R.drawable.f2,
			R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6,
			R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,
			R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14,
			R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18,
			R.drawable.f19, R.drawable.f20 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.activity_photo_suit);
		FbInt.FullScreen(getApplicationContext());
		adContainer = findViewById(R.id.banner_container);
		// The banner is only requested when a network is reported available.
		if (FbInt.isNetworkAvailable(getApplicationContext())) {
			Fb_Banner();
			FbInt.FullScreen(getApplicationContext());
		}
		gridview = findViewById(R.id.gridview);
		grid = findViewById(R.id.grid);
		img = findViewById(R.id.img);
		ok = findViewById(R.id.ok);
		prev = findViewById(R.id.prev);
		next = findViewById(R.id.next);
		// framelt and rootLayout must be found before add_photo, which reaches rootLayout through
		// the static field.
		framelt = findViewById(R.id.flayout);
		rootLayout = findViewById(R.id.rlayout1);
		if (MainActivity.bmp == null) {
			photoDrawable = new BitmapDrawable(getResources(), MainActivity.bmp);

			add_photo(this, photoDrawable);

		} else {
			// Takes the view held in the static zoomView out of rootLayout before add_photo
			// replaces it with a new one.
			rootLayout.removeView(zoomView);
			photoDrawable1 = new BitmapDrawable(getResources(), MainActivity.bmp);
			add_photo(this, photoDrawable1);
		}
		img.setImageResource(R.drawable.f1);
		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AdC.multipleclick(getApplicationContext());
				FbInt.LoadBannerAd(adContainer, getApplicationContext());
				adContainer.setVisibility(View.GONE);
				// Stops at the first frame: with pos at 0 a tap leaves the image unchanged.
				if (pos > 0) {
					pos--;
					img.setImageResource(mThumbIds[pos]);
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AdC.multipleclick(getApplicationContext());
				FbInt.LoadBannerAd(adContainer, getApplicationContext());
				adContainer.setVisibility(View.GONE);
				// Stops at the last frame: with 20 entries pos never goes past 19.
				if (pos < mThumbIds.length - 1) {
					pos++;
					img.setImageResource(mThumbIds[pos]);
				}
			}
		});
		grid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AdC.multipleclick(getApplicationContext());
				FbInt.LoadBannerAd(adContainer, getApplicationContext());
				adContainer.setVisibility(View.GONE);
				gridview.setVisibility(View.VISIBLE);

				gridAdapter = new GridviewAdapter(getApplicationContext());
				gridview.setAdapter(new GridviewAdapter(PhotoSuitActivity.this));
				// Picking a cell hides the grid and syncs pos, so prev and next continue from the
				// chosen frame.
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						AdC.multipleclick(getApplicationContext());
						gridview.setVisibility(View.GONE);
						selectedDrawable = getResources().getDrawable(
								mThumbIds[position]);

						pos = position;

						img.setImageDrawable(selectedDrawable);

					}
				});

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FbInt.LoadBannerAd(adContainer, getApplicationContext());
				adContainer.setVisibility(View.GONE);
				AdC.multipleclick(getApplicationContext());
				// The capture is taken before SaveActivity starts, while framelt still shows the
				// composed frame.
				takeScreenshot();
				Intent in = new Intent(PhotoSuitActivity.this,SaveActivity.class);
				startActivity(in);

			}

		});

	}

	public void Fb_Banner() {
		adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID",
				AdSize.BANNER_HEIGHT_50);
		// Add the ad view to your activity layout
		adContainer.addView(adView);

		// Request an ad
		adView.setAdListener(new AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {

			}

			@Override
			public void onAdLoaded(Ad arg0) {

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}
		});
		adView.loadAd();
	}

	/**
	 * Builds a new ZoomInOut for the drawable, keeps it in zoomView and adds it to rootLayout;
	 * rootLayout must already be assigned.
	 */
	public static void add_photo(Context context, Drawable drawable) {
		zoomView = new ZoomInOut(context, drawable);
		rootLayout.addView(zoomView);
	}

	public static Bitmap takeScreenshot() {
		// Dropping the old cache forces the next getDrawingCache to redraw framelt, so the capture
		// shows its current state rather than an earlier one.
		framelt.destroyDrawingCache();
		framelt.setDrawingCacheEnabled(true);
		return Bitmap.createBitmap(framelt.getDrawingCache());
	}
}
