/*
 * Contract for colour-wheel drawers, which receive settings through initWith, draw, and expose
 * their circles and options.
 */
package com.qualevan.keyboard.denmark.colorpicker;

import java.util.List;

/**
 * Interface for Wheel style Renderer.
 */
public interface Alice_Mccoy_ColorWheelRenderer {

    float GAP_PERCENTAGE = 0.025f;

    List<Alice_Mccoy_ColorCircle> getColorCircleList();

    void initWith(Alice_Mccoy_ColorWheelRenderOption colorWheelRenderOption);

    void draw();

    Alice_Mccoy_ColorWheelRenderOption getRenderOption();
}
