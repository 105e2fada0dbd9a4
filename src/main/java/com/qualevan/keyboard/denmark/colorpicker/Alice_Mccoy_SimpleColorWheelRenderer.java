package com.qualevan.keyboard.denmark.colorpicker;

/**
 * Every circle has the same size.
 */
public class Alice_Mccoy_SimpleColorWheelRenderer extends Alice_Mccoy_AbsColorWheelRenderer {
	protected float circleSize(int i, int rings) {
		return colorWheelRenderOption.cSize;
	}
}
