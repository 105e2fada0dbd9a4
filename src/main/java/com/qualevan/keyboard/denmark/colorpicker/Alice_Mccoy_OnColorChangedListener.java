package com.qualevan.keyboard.denmark.colorpicker;

/**
 * The color listener which can be attached to ColorPickerView to listen for changes to the color selection.
 */
public interface Alice_Mccoy_OnColorChangedListener {
    /**
     * Receives the new colour as an int value.
     */
    void onColorChanged(int color);
}
