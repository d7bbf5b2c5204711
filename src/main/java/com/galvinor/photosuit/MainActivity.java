/*
 * Entry screen. Tapping choose starts a content chooser for any image type. onActivityResult
 * decodes the chosen stream into the static bmp and only after that starts PhotoSuitActivity,
 * which reads that field. A cancelled pick, a foreign request code or a failed read leaves bmp as
 * it was and starts nothing.
 */
package com.galvinor.photosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galvinor.manshirtphotosuit.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: the user picks a photo from the gallery; it is decoded into bmp and PhotoSuitActivity
 * opens.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Marks the chooser's result; onActivityResult ignores results carrying any other request
	 * code.
	 */
	static final int PICK_PHOTO = 1;
	/**
	 * The user's photo, read by PhotoSuitActivity.
	 */
	public static Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.choose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_GET_CONTENT);
				in.setType("image/*");
				startActivityForResult(in, PICK_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the chooser gives RESULT_CANCELED and leaves things as they were.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK) {
			return;
		}
		// The stream is closed on leaving the block, whether or not decoding succeeded.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A URI that cannot be opened or read ends here, so PhotoSuitActivity starts only
			// after a read has set bmp.
			return;
		}
		startActivity(new Intent(this, PhotoSuitActivity.class));
	}
}
