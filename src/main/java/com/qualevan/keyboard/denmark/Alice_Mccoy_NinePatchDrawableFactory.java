package com.qualevan.keyboard.denmark;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Turns a raw .9.png bitmap (still with its 1-px border) into a NinePatchDrawable: the black marks
 * of the top and left border are the stretch areas, those of the bottom and right the padding.
 */
public class Alice_Mccoy_NinePatchDrawableFactory {
	private static final int NO_COLOR = 0x00000001;

	public static NinePatchDrawable convertBitmap(Resources res, Bitmap bitmap, String srcName) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		ArrayList<Integer> xDivs = marks(bitmap, w, true, 0);
		ArrayList<Integer> yDivs = marks(bitmap, h, false, 0);
		ArrayList<Integer> xPad = marks(bitmap, w, true, h - 1);
		ArrayList<Integer> yPad = marks(bitmap, h, false, w - 1);
		Rect padding = new Rect();
		if (!xPad.isEmpty()) {
			padding.left = xPad.get(0);
			padding.right = w - 2 - xPad.get(xPad.size() - 1);
		}
		if (!yPad.isEmpty()) {
			padding.top = yPad.get(0);
			padding.bottom = h - 2 - yPad.get(yPad.size() - 1);
		}
		int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
		ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
				.order(ByteOrder.nativeOrder());
		chunk.put((byte) 1).put((byte) xDivs.size()).put((byte) yDivs.size()).put((byte) colors);
		chunk.putInt(0).putInt(0);
		chunk.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
		chunk.putInt(0);
		for (int x : xDivs)
			chunk.putInt(x);
		for (int y : yDivs)
			chunk.putInt(y);
		for (int i = 0; i < colors; i++)
			chunk.putInt(NO_COLOR);
		Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
		return new NinePatchDrawable(res, content, chunk.array(), padding, srcName);
	}

	/**
	 * Start and end (exclusive) of each run of black border pixels along a row (at y = at) or a
	 * column (at x = at), in the coordinates of the picture without its border.
	 */
	private static ArrayList<Integer> marks(Bitmap b, int length, boolean row, int at) {
		ArrayList<Integer> divs = new ArrayList<Integer>();
		boolean in = false;
		for (int i = 1; i < length - 1; i++) {
			boolean black = (row ? b.getPixel(i, at) : b.getPixel(at, i)) == Color.BLACK;
			if (black != in) {
				divs.add(i - 1);
				in = black;
			}
		}
		if (in)
			divs.add(length - 2);
		return divs;
	}
}
