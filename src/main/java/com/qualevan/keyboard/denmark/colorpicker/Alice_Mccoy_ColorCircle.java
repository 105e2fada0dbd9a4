/*
 * Stores one wheel circle's centre and its ARGB colour, computed once from hue, saturation, value
 * and alpha. sqDist compares nearness without taking a square root.
 */
package com.qualevan.keyboard.denmark.colorpicker;

import android.graphics.Color;

/**
 * One circle of the wheel: its centre and its colour.
 */
public class Alice_Mccoy_ColorCircle {
	private float x, y;
	private int color;

	public Alice_Mccoy_ColorCircle(float x, float y, float[] hsv, int alpha) {
		this.x = x;
		this.y = y;
		color = Color.HSVToColor(alpha, hsv);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Squared distance; e.g. from (0,0) to (3,4) it is 25. Orders points the same way as true
	 * distance does.
	 */
	public double sqDist(float px, float py) {
		double dx = x - px, dy = y - py;
		return dx * dx + dy * dy;
	}
}
