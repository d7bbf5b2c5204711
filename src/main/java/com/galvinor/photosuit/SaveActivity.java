/*
 * onCreate copies the static PhotoSuitActivity.framelt drawing cache into picture and shows it.
 * The save button writes that copy as a PNG into the app's external Pictures folder and reports
 * the path or the error in a toast. framelt must still exist, with its drawing cache available,
 * when this activity is created.
 */
package com.galvinor.photosuit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvinor.manshirtphotosuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture that PhotoSuitActivity's OK captured from framelt, and saves it as a PNG.
 */
public class SaveActivity extends AppCompatActivity {
	/**
	 * The copy that is displayed and compressed again on each save.
	 */
	Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		// A copy, since framelt's drawing cache is recycled when it is destroyed.
		picture = Bitmap.createBitmap(PhotoSuitActivity.framelt.getDrawingCache());
		((ImageView) findViewById(R.id.picture)).setImageBitmap(picture);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The millisecond timestamp names each save separately, so tapping again writes a
				// new file rather than overwriting the last.
				File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
						"photosuit_" + System.currentTimeMillis() + ".png");
				String message;
				try (FileOutputStream out = new FileOutputStream(file)) {
					// PNG is lossless, so the quality value 100 has no effect.
					picture.compress(Bitmap.CompressFormat.PNG, 100, out);
					message = "Saved to " + file.getPath();
				} catch (IOException e) {
					// Failing to open the file and failing to close it both end up here.
					message = "Could not save: " + e.getMessage();
				}
				Toast.makeText(SaveActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
