package com.qualevan.keyboard.denmark.colorpicker;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the circles out ring by ring: hue follows the angle, saturation the distance from the
 * centre, value the option's lightness. Subclasses choose the size of a ring's circles.
 */
public abstract class Alice_Mccoy_AbsColorWheelRenderer implements Alice_Mccoy_ColorWheelRenderer {
	protected Alice_Mccoy_ColorWheelRenderOption colorWheelRenderOption;
	protected List<Alice_Mccoy_ColorCircle> colorCircleList = new ArrayList<Alice_Mccoy_ColorCircle>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void initWith(Alice_Mccoy_ColorWheelRenderOption colorWheelRenderOption) {
		this.colorWheelRenderOption = colorWheelRenderOption;
		colorCircleList.clear();
	}

	public Alice_Mccoy_ColorWheelRenderOption getRenderOption() {
		return colorWheelRenderOption;
	}

	public List<Alice_Mccoy_ColorCircle> getColorCircleList() {
		return colorCircleList;
	}

	/** Radius of the circles of ring i (0 is the centre) of the given number of rings. */
	protected abstract float circleSize(int i, int rings);

	public void draw() {
		Alice_Mccoy_ColorWheelRenderOption o = colorWheelRenderOption;
		colorCircleList.clear();
		int rings = Math.max(o.density, 2);
		float centre = o.maxRadius + o.cSize + o.strokeWidth;
		int alpha = Math.round(o.alpha * 255);
		float gap = o.maxRadius * GAP_PERCENTAGE;
		for (int i = 0; i < rings; i++) {
			float r = o.maxRadius * i / (rings - 1);
			float size = circleSize(i, rings);
			int total = i == 0 ? 1 : Math.max(1, (int) (2 * Math.PI * r / (2 * size + gap)));
			for (int j = 0; j < total; j++) {
				double angle = 2 * Math.PI * j / total + (i % 2) * Math.PI / total;
				float x = centre + (float) (r * Math.cos(angle));
				float y = centre + (float) (r * Math.sin(angle));
				float[] hsv = {(float) Math.toDegrees(angle) % 360, r / o.maxRadius, o.lightness};
				Alice_Mccoy_ColorCircle circle = new Alice_Mccoy_ColorCircle(x, y, hsv, alpha);
				colorCircleList.add(circle);
				if (o.targetCanvas != null) {
					paint.setColor(circle.getColor());
					o.targetCanvas.drawCircle(x, y, size, paint);
				}
			}
		}
	}
}
