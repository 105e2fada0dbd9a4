package com.qualevan.keyboard.denmark.colorpicker;

import android.graphics.Canvas;

/**
 * Class that contains what you need to know to draw a color wheel.
 */
public class Alice_Mccoy_ColorWheelRenderOption {
    /**
     * A plain mutable holder. Unset fields keep Java's zero or null defaults.
     */
    public float alpha;
    public float lightness;

    public Canvas targetCanvas;

    public int density;
    public float cSize;
    public float maxRadius;
    /**
     * Thickness of the Circle.
     */
    public float strokeWidth;
}
