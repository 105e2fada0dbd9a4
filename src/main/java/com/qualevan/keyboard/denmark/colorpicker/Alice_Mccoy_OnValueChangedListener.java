package com.qualevan.keyboard.denmark.colorpicker;

/**
 * The listener for changes to a selected value.
 */
public interface Alice_Mccoy_OnValueChangedListener {
    /**
     * Receives the new value as a float.
     */
    public void onValueChanged(float value);
}
