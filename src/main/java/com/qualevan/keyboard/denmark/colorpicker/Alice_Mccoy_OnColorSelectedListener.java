package com.qualevan.keyboard.denmark.colorpicker;

/**
 * The listener for selection of a color.
 */
public interface Alice_Mccoy_OnColorSelectedListener {
    /**
     * Receives the chosen colour as an int value.
     */
    void onColorSelected(int color);
}
