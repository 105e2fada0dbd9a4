package com.qualevan.keyboard.denmark.colorpicker;

/**
 * Circles grow from half size at the centre to full size on the rim.
 */
public class Alice_Mccoy_FlowerColorWheelRenderer extends Alice_Mccoy_AbsColorWheelRenderer {
	protected float circleSize(int i, int rings) {
		return colorWheelRenderOption.cSize * (0.5f + 0.5f * i / (rings - 1));
	}
}
