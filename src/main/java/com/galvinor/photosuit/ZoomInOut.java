/*
 * A full-size layout holding one image that the user moves, scales and rotates by touch through a
 * Matrix. On the first finger the matrix is saved and a drag starts. A second finger switches to
 * zoom and records the finger distance, midpoint and angle. Every move rebuilds the matrix from
 * the saved copy, so changes never pile up between events. layGroup, image and freeze are static,
 * so the most recently built instance is the one they point to, and freeze applies to all
 * instances. The other methods tint the image, assign it ids or place the layout at a random spot
 * in its parent.
 */
package com.galvinor.photosuit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvinor.manshirtphotosuit.R;

@SuppressLint("ClickableViewAccessibility")
public class ZoomInOut extends RelativeLayout {
	public interface DoubleTapListener {
		void onDoubleTap();
	}

	public LayoutInflater mInflater;
	static RelativeLayout layGroup;
	static RelativeLayout layBg;
	RelativeLayout clip;
	static ImageView image;
	RelativeLayout.LayoutParams layoutParams;
	Context cntx;

	boolean isShadow;
	String[] labels;
	
	int height, basew, baseh, basex, basey, pivx, pivy, viewWidth, viewHeight,
			idOffset, iv, margt, margl;
	protected float origWidth, origHeight;
	int oldMeasuredWidth, oldMeasuredHeight;
	Bitmap originalBitmap, shadowBitmap; 
	public float[] lastEvent = null;
	String imageUri;
	int mode,pos;
	/**
	 * Shared by all instances; while true, touches are consumed but leave the matrix untouched.
	 */
	static boolean freeze = false;
	
	float startDegree;
	float opacity = 1.0f;
	/**
	 * matrix is the live transform; savedMatrix holds it as it was when the current gesture step
	 * began.
	 */
	Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * Finger distance when the second pointer went down; the zoom scale is the current distance
	 * divided by this.
	 */
	float oldDist = 1f;
	private float newDist = 0;
	private float startRotation = 0f;
	private float newRot = 0f;
	private PointF mid = new PointF();
	// Touch states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int CLICK = 3;
	String TAG = "error";

	// Remember some things for zooming
	PointF last = new PointF();
	PointF start = new PointF();
	float minScale = 1f;
	float maxScale = 3f;
	float[] m;
	float saveScale = 1f;

	public ZoomInOut(Context context, Drawable drawable) {
		super(context);
		cntx = context;
		layGroup = this;
		m = new float[9];
		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attach set to true puts the views from zominout under this layout, so
		// findViewById below can find clipart.
		mInflater.inflate(R.layout.zominout, this, true);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layGroup.setLayoutParams(layoutParams);
		image = findViewById(R.id.clipart);
		image.setImageDrawable(drawable);
		// Tag 0 stands for no tint yet; setColor replaces it with the hue.
		image.setTag(0);
		setOnTouchListener(new OnTouchListener() {
			final GestureDetector gestureDetector = new GestureDetector(cntx,
					new GestureDetector.SimpleOnGestureListener() {
						// Returning false leaves a double tap unconsumed; the detector is fed only
						// ACTION_DOWN events.
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
					});

			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (!freeze) {
					// The matrix set below only affects drawing when the scale type is MATRIX.
					image.setScaleType(ImageView.ScaleType.MATRIX);
					// Masking strips the pointer index, so actions for a second finger match
					// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						gestureDetector.onTouchEvent(event);
						savedMatrix.set(matrix);
						start.set(event.getX(), event.getY());
						Log.d(TAG, "mode=DRAG");
						mode = DRAG;
						lastEvent = null;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(event);
						// Pointers closer than 5 pixels do not start a zoom, which also keeps the
						// later division by oldDist away from tiny values.
						if (oldDist > 5f) {
							savedMatrix.set(matrix);
							midPoint(mid, event);
							mode = ZOOM;
						}
						// lastEvent is filled on every second finger and cleared on ACTION_DOWN;
						// rotation in ZOOM only runs while it is set.
						lastEvent = new float[4];
						lastEvent[0] = event.getX(0);
						lastEvent[1] = event.getX(1);
						lastEvent[2] = event.getY(0);
						lastEvent[3] = event.getY(1);
						startRotation = rotation(event);
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						Log.d(TAG, "mode=NONE");
						break;
					case MotionEvent.ACTION_MOVE:

						if (mode == DRAG) {
							// Starting from savedMatrix on each move makes the translation the
							// total offset since ACTION_DOWN, e.g. a finger that went down at
							// (100,100) and is now at (130,80) shifts the image by (30,-20).
							matrix.set(savedMatrix);
							if (image.getLeft() >= -392)
								matrix.postTranslate(
										event.getX() - start.x,
										event.getY() - start.y);
						} else if (mode == ZOOM) {
							newDist = spacing(event);
							if (newDist > 5f) {
								matrix.set(savedMatrix);
								// Fingers 100 pixels apart at the start and 150 apart now give a
								// scale of 1.5 about the saved midpoint.
								float scale = newDist / oldDist;
								matrix.postScale(scale, scale, mid.x, mid.y);
							}

							if (lastEvent != null && event.getPointerCount() == 2) {
								newRot = rotation(event);
								// The rotation is the change in the angle of the finger line since
								// the second finger landed, turned about a pivot made of the
								// matrix translation plus half the image size times the x scale.
								float r = newRot - startRotation;
								float[] values = new float[9];
								matrix.getValues(values);
								float tx = values[Matrix.MTRANS_X];
								float ty = values[Matrix.MTRANS_Y];
								float sx = values[Matrix.MSCALE_X];
								float xc = (image
										.getWidth() / 2) * sx;
								float yc = (image
										.getHeight() / 2) * sx;
								matrix.postRotate(r, tx + xc, ty + yc);
							}

						}
						break;
					}
					// The matrix is pushed to the image after every event, including those that
					// leave it unchanged.
					image.setImageMatrix(matrix);
				}
				// Always true, so this view keeps receiving the later events of the gesture even
				// while frozen.
				return true;
			}
		});
	}

	/**
	 * Sets point to the average of the first two pointers, e.g. (0,0) and (100,40) give (50,20).
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}


	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle in degrees of the line between the first two pointers, from atan2, so between -180 and
	 * 180; a difference of (10,10) gives 45.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	public ImageView getImageView() {
		return image;
	}

	@SuppressLint("NewApi")
	public float getOpacity() {
		return image.getAlpha();
	}

	public void resetImage() {
		originalBitmap = null;
		layGroup.performLongClick();
	}

	/**
	 * Clears any earlier filter, then sets each output colour channel to 0.33 times the sum of the
	 * source red, green and blue plus that channel of hue, with alpha kept. A pixel (90,120,150)
	 * with a hue red of 40 gets red 0.33*360+40 = 158.8. The hue is stored in the tag.
	 */
	public void setColor(int hue) {
		image.getDrawable().setColorFilter(null);
		ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(
				new float[] { .33f, .33f,
				.33f, 0, Color.red(hue), .33f, .33f, .33f, 0,
				Color.green(hue), .33f, .33f, .33f, 0, Color.blue(hue), 0, 0,
				0, 1, 0 });

		image.getDrawable().setColorFilter(colorMatrixColorFilter);
		image.setTag(hue);
		layGroup.performLongClick();
	}

	public void setFreeze(boolean f) {
		freeze = f;
	}

	/**
	 * Gives the image the layout id plus idOffset, then raises the offset, so repeated calls yield
	 * consecutive ids.
	 */
	public void setImageId() {
		image.setId(layGroup.getId() + idOffset);
		idOffset++;
	}

	/**
	 * Needs a RelativeLayout parent that has already been laid out; the top and left margins are
	 * drawn at random from 0 up to the parent height or width less 400.
	 */
	public void setLocation() {
		layBg = ((RelativeLayout) getParent());
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
		localLayoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
		localLayoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
		layGroup.setLayoutParams(localLayoutParams);
	}

}
