/*
 * Maps a wheel type to a new renderer instance on each call.
 */
package com.qualevan.keyboard.denmark.colorpicker;

public class Alice_Mccoy_ColorWheelRendererBuilder {
    public static Alice_Mccoy_ColorWheelRenderer getRenderer(Alice_Mccoy_ColorPickerView.WHEEL_TYPE wheelType) {
        Alice_Mccoy_AbsColorWheelRenderer renderer;
        switch (wheelType) {
            case FLOWER:
                renderer = new Alice_Mccoy_FlowerColorWheelRenderer();
                break;
            case CIRCLE:
                renderer = new Alice_Mccoy_SimpleColorWheelRenderer();
                break;
            // Any other enum value throws here. A null wheelType throws NullPointerException when
            // the switch runs.
            default:
                throw new IllegalArgumentException("wrong WHEEL_TYPE");
        }
        return renderer;
    }
}
