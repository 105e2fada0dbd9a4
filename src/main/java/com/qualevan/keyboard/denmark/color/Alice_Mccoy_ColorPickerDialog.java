package com.qualevan.keyboard.denmark.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_ColorPickerView;
import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_ColorWheelRendererBuilder;

/**
 * A plain colour dialog on the circle wheel. Without alpha support the result is opaque; with it
 * the result keeps the starting colour's alpha.
 */
public class Alice_Mccoy_ColorPickerDialog {
	public interface OnAmbilWarnaListener {
		void onOk(Alice_Mccoy_ColorPickerDialog dialog, int color);

		void onCancel(Alice_Mccoy_ColorPickerDialog dialog);
	}

	private final AlertDialog dialog;

	public Alice_Mccoy_ColorPickerDialog(Context context, final int color, final boolean supportsAlpha,
			final OnAmbilWarnaListener listener) {
		final Alice_Mccoy_ColorPickerView view = new Alice_Mccoy_ColorPickerView(context);
		view.setRenderer(Alice_Mccoy_ColorWheelRendererBuilder.getRenderer(Alice_Mccoy_ColorPickerView.WHEEL_TYPE.CIRCLE));
		view.setColor(color);
		dialog = new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						int alpha = supportsAlpha ? Color.alpha(color) : 0xFF;
						listener.onOk(Alice_Mccoy_ColorPickerDialog.this,
								(alpha << 24) | (view.getSelectedColor() & 0xFFFFFF));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(Alice_Mccoy_ColorPickerDialog.this);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
