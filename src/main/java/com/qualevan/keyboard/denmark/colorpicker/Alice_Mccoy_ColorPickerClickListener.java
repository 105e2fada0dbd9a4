package com.qualevan.keyboard.denmark.colorpicker;

import android.content.DialogInterface;

/**
 * The listener for a button of the color picker dialog.
 */

public interface Alice_Mccoy_ColorPickerClickListener {
    /**
     * Receives the dialog, the chosen colour and the recent colours.
     */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] recentColors);
}
