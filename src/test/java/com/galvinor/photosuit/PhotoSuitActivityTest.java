/*
 * Robolectric tests of the suit screen. Each test first puts a fresh 60x80 bitmap in
 * MainActivity.bmp and opens PhotoSuitActivity. It then drives buttons, the grid and touch events,
 * and reads back img's frame, the photo's image matrix and the activities started. zoomView,
 * mThumbIds and framelt are static fields of PhotoSuitActivity, so the @After hook undoes the
 * freeze that one test sets. Frames are compared by the resource ID their drawable was created
 * from.
 */
package com.galvinor.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.facebook.ads.AdView;
import com.galvinor.manshirtphotosuit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoSuitActivityTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets its own bitmap, and assertSame
	 * compares against this exact object.
	 */
	Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
	PhotoSuitActivity activity;

	@Before
	public void open() {
		// setupActivity reads bmp while creating the screen, so bmp must be set first.
		MainActivity.bmp = photo;
		activity = Robolectric.setupActivity(PhotoSuitActivity.class);
	}

	@After
	public void unfreeze() {
		// zoomView is static, so a freeze left on would block the touch test that runs after.
		PhotoSuitActivity.zoomView.setFreeze(false);
	}

	static int resId(Drawable drawable) {
		// Robolectric records the resource a drawable was loaded from, which lets frames be
		// checked by ID rather than by pixels.
		return shadowOf(drawable).getCreatedFromResId();
	}

	int frame() {
		return resId(activity.img.getDrawable());
	}

	@Test
	public void opensWithFrameOneOverThePhoto() {
		assertEquals(R.drawable.f1, frame());
		ViewGroup photoLayout = activity.findViewById(R.id.rlayout1);
		assertSame(PhotoSuitActivity.zoomView, photoLayout.getChildAt(0));
		// zoomView holds the very bitmap put in bmp.
		assertSame(photo, ((BitmapDrawable) PhotoSuitActivity.zoomView.getImageView().getDrawable()).getBitmap());
		assertSame(activity.findViewById(R.id.flayout), photoLayout.getParent());
		assertSame(activity.framelt, activity.img.getParent());
	}

	@Test
	public void prevAndNextStopAtTheFirstAndLastFrame() {
		// prev on the first frame stays at f1 rather than wrapping to the last.
		activity.prev.performClick();
		assertEquals(R.drawable.f1, frame());
		for (int i = 1; i < 22; i++) {
			activity.next.performClick();
			// After i clicks the frame index is i, capped at 19, the last of the 20 frames; clicks
			// 20 and 21 check that next stops there.
			assertEquals((int) PhotoSuitActivity.mThumbIds[Math.min(i, 19)], frame());
		}
		assertEquals(R.drawable.f20, frame());
	}

	@Test
	public void gridShowsTheFramesAndPicksOne() {
		activity.grid.performClick();
		assertEquals(View.VISIBLE, activity.gridview.getVisibility());
		ListAdapter adapter = activity.gridview.getAdapter();
		assertEquals(20, adapter.getCount());
		for (int i = 0; i < 20; i++) {
			// A null convertView makes the adapter build a fresh cell each time.
			ImageView cell = (ImageView) adapter.getView(i, null, activity.gridview);
			assertEquals((int) PhotoSuitActivity.mThumbIds[i], resId(cell.getDrawable()));
		}
		// Clicking position 4 selects mThumbIds[4], which is f5, and hides the grid. next then
		// goes to f6, showing that the pick also moved the index that prev and next use.
		activity.gridview.performItemClick(null, 4, 4);
		assertEquals(R.drawable.f5, frame());
		assertEquals(View.GONE, activity.gridview.getVisibility());
		activity.next.performClick();
		assertEquals(R.drawable.f6, frame());
	}

	/**
	 * Builds a MotionEvent with one pointer per x,y pair, with ids 0, 1 and so on in order;
	 * touch(MOVE, 50, 100, 250, 100), for example, is two pointers. The integer halving drops an
	 * odd trailing value.
	 */
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device, edge flags, source and flags are all 0 and
		// precision is 1; only the action and pointers matter to these tests.
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Matrix.getValues fills the array row by row, so entries are read by Matrix.MTRANS_X and its
	 * sibling constants.
	 */
	float[] photoMatrix() {
		float[] values = new float[9];
		PhotoSuitActivity.zoomView.getImageView().getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void photoFollowsDragAndPinchUntilFrozen() {
		View frame = activity.framelt;
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));
		// A one-finger drag from (10,10) to (40,50) moves the photo by (30,40). The values are
		// read back as absolute numbers, so the photo's translation starts at 0.
		assertEquals(30, photoMatrix()[Matrix.MTRANS_X], 0.01);
		assertEquals(40, photoMatrix()[Matrix.MTRANS_Y], 0.01);

		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The pointer index 1 in the action's index bits adds a second finger at (200,100), 100
		// pixels from the first.
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		// The fingers are now 200 apart against 100 at the pinch's start, so the scale is 2.
		assertEquals(2, photoMatrix()[Matrix.MSCALE_X], 0.01);
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
		// The fingers now stand on a vertical line, 100 apart as at the start: a 90 degree turn at
		// scale 1. MSKEW_Y holds scale times the sine of the angle, which is 1 here.
		assertEquals(1, photoMatrix()[Matrix.MSKEW_Y], 0.01);

		float[] before = photoMatrix();
		PhotoSuitActivity.zoomView.setFreeze(true);
		// While frozen, touches on framelt leave the matrix unchanged; only the x translation is
		// checked.
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 90));
		assertEquals(before[Matrix.MTRANS_X], photoMatrix()[Matrix.MTRANS_X], 0.01);
	}

	@Test
	public void okCapturesThePictureAndSaveWritesIt() {
		int width = activity.framelt.getWidth();
		int height = activity.framelt.getHeight();
		// framelt must be laid out with a size, since the captured picture is expected to match
		// it.
		assertTrue(width > 0 && height > 0);
		activity.ok.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
		// SaveActivity is built from the very intent ok sent, and it copies framelt's drawing
		// cache while it is created.
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
		Drawable shown = ((ImageView) save.findViewById(R.id.picture)).getDrawable();
		// The picture shown is framelt's size, so the capture covers the whole layout.
		assertEquals(width, shown.getIntrinsicWidth());
		assertEquals(height, shown.getIntrinsicHeight());

		save.findViewById(R.id.save).performClick();
		String text = ShadowToast.getTextOfLatestToast();
		assertTrue(text, text.startsWith("Saved to "));
		// The path follows the toast's fixed prefix, and the file is decoded again to check its
		// size.
		Bitmap saved = BitmapFactory.decodeFile(text.substring("Saved to ".length()));
		assertEquals(width, saved.getWidth());
		assertEquals(height, saved.getHeight());
	}

	@Test
	public void bannerShowsOnlyWithTheNetworkUp() {
		ViewGroup banner = activity.findViewById(R.id.banner_container);
		// With the default connected network, onCreate puts an AdView in the banner container.
		assertTrue(banner.getChildAt(0) instanceof AdView);

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity = Robolectric.setupActivity(PhotoSuitActivity.class);
		banner = activity.findViewById(R.id.banner_container);
		assertEquals(0, banner.getChildCount());
	}
}
