/*
 * Robolectric test of the launcher's pick flow. It clicks choose and checks the chooser intent. It
 * then feeds back a cancelled result, followed by a successful one whose content URI the shadow
 * content resolver serves as a PNG built in memory. After each result it checks bmp and the next
 * started activity.
 */
package com.galvinor.photosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.galvinor.manshirtphotosuit.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoIsDecodedAndOpensTheSuitScreen() {
		// bmp is static and can keep a value from another test, so it is cleared to make the null
		// check after the cancel meaningful.
		MainActivity.bmp = null;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.choose).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(MainActivity.bmp);
		// getNextStartedActivity already took the chooser intent off the queue, so null here means
		// the cancel started nothing.
		assertNull(shadow.getNextStartedActivity());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 30x20 bitmap encoded as PNG gives known dimensions to check the decode against.
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// The shadow resolver hands back this stream when the activity calls openInputStream with
		// this URI.
		shadowOf(activity.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(png.toByteArray()));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(30, MainActivity.bmp.getWidth());
		assertEquals(20, MainActivity.bmp.getHeight());
		assertEquals(PhotoSuitActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
