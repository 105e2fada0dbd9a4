/*
 * A square view that turns a touch into a colour. The colour is held both as selectedColor and as
 * the circle ringed on screen. onSizeChanged builds the render option from the width, has the
 * renderer fill the bitmap and its circle list, then finds the ringed circle again. Touches pick
 * the nearest circle in that list and take its exact colour. setColor keeps any colour and rings
 * only the closest circle, with hue as angle and saturation as radius. Until a renderer and a size
 * exist there are no circles and touches select nothing.
 */
package com.qualevan.keyboard.denmark.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A square wheel of colour circles. The wheel is rendered once per size into a bitmap; a touch
 * selects the nearest circle, tells the change listeners and, when the finger lifts, the
 * selection listeners.
 */
public class Alice_Mccoy_ColorPickerView extends View {
	public enum WHEEL_TYPE {
		FLOWER, CIRCLE
	}

	private Alice_Mccoy_ColorWheelRenderer renderer;
	/**
	 * Number of rings, read only in onSizeChanged; the renderer uses at least 2.
	 */
	private int density = 10;
	private int selectedColor = Color.WHITE;
	private Alice_Mccoy_ColorCircle currentColorCircle;
	private Bitmap wheel;
	private Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<Alice_Mccoy_OnColorChangedListener> colorChangedListeners = new ArrayList<Alice_Mccoy_OnColorChangedListener>();
	private ArrayList<Alice_Mccoy_OnColorSelectedListener> listeners = new ArrayList<Alice_Mccoy_OnColorSelectedListener>();

	public Alice_Mccoy_ColorPickerView(Context context) {
		super(context);
		ring.setStyle(Paint.Style.STROKE);
		// 3 dp, e.g. 6 px at density 2. The same width also sets the wheel's inset from the edge.
		ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		ring.setColor(Color.BLACK);
	}

	public void setRenderer(Alice_Mccoy_ColorWheelRenderer renderer) {
		this.renderer = renderer;
		requestLayout();
	}

	public void setDensity(int density) {
		this.density = density;
	}

	/** Selects this colour as it is and rings the wheel's circle nearest to it. */
	public void setColor(int color) {
		selectedColor = color;
		currentColorCircle = findNearest(color);
		invalidate();
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void addOnColorChangedListener(Alice_Mccoy_OnColorChangedListener listener) {
		colorChangedListeners.add(listener);
	}

	public void addOnColorSelectedListener(Alice_Mccoy_OnColorSelectedListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// With an unspecified height the side is the width. Otherwise it is the smaller of the two
		// sizes, so the view is always square.
		int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w <= 0 || renderer == null)
			return;
		// Square bitmap of side w, matching onMeasure's square.
		wheel = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		Alice_Mccoy_ColorWheelRenderOption o = new Alice_Mccoy_ColorWheelRenderOption();
		o.density = density;
		o.alpha = 1;
		o.lightness = 1;
		o.strokeWidth = ring.getStrokeWidth();
		// The divisor makes the ring spacing equal a circle's diameter, because maxRadius =
		// 2·cSize·(density−1). E.g. w 600, stroke 6, density 10: cSize = 294/19 ≈ 15.47. maxRadius
		// ≈ 278.5, and the centre = 278.5 + 15.47 + 6 = 300.
		o.cSize = (w / 2f - o.strokeWidth) / (2 * density - 1);
		o.maxRadius = w / 2f - o.strokeWidth - o.cSize;
		o.targetCanvas = new Canvas(wheel);
		renderer.initWith(o);
		renderer.draw();
		// The circle list was just rebuilt, so the old circle no longer matches; the colour is
		// kept as it was.
		currentColorCircle = findNearest(selectedColor);
	}

	/**
	 * Uses the renderer's mapping with hue as angle and saturation as radius; value is ignored.
	 * E.g. pure red maps to angle 0 at full radius, the rim's right edge. Returns null before the
	 * first sizing.
	 */
	private Alice_Mccoy_ColorCircle findNearest(int color) {
		if (renderer == null || renderer.getRenderOption() == null)
			return null;
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		Alice_Mccoy_ColorWheelRenderOption o = renderer.getRenderOption();
		float centre = o.maxRadius + o.cSize + o.strokeWidth;
		double angle = Math.toRadians(hsv[0]);
		return nearest(centre + (float) (hsv[1] * o.maxRadius * Math.cos(angle)),
				centre + (float) (hsv[1] * o.maxRadius * Math.sin(angle)));
	}

	/**
	 * A linear scan over every circle; returns null on an empty list.
	 */
	private Alice_Mccoy_ColorCircle nearest(float x, float y) {
		Alice_Mccoy_ColorCircle best = null;
		for (Alice_Mccoy_ColorCircle c : renderer.getColorCircleList()) {
			if (best == null || c.sqDist(x, y) < best.sqDist(x, y))
				best = c;
		}
		return best;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// Returning true on down keeps the gesture, so move and up events follow.
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				Alice_Mccoy_ColorCircle c = renderer == null ? null : nearest(event.getX(), event.getY());
				if (c != null) {
					currentColorCircle = c;
					selectedColor = c.getColor();
					for (Alice_Mccoy_OnColorChangedListener l : colorChangedListeners)
						l.onColorChanged(selectedColor);
					invalidate();
				}
				return true;
			// Reports selectedColor even if the touch hit no circle, which is then the earlier
			// selection.
			case MotionEvent.ACTION_UP:
				for (Alice_Mccoy_OnColorSelectedListener l : listeners)
					l.onColorSelected(selectedColor);
				return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (wheel != null)
			canvas.drawBitmap(wheel, 0, 0, null);
		// The ring always has radius cSize, whatever size the renderer drew that circle.
		if (currentColorCircle != null)
			canvas.drawCircle(currentColorCircle.getX(), currentColorCircle.getY(),
					renderer.getRenderOption().cSize, ring);
	}
}
