/*
 * Wraps an AlertDialog.Builder and one Alice_Mccoy_ColorPickerView created up front. Each setter
 * configures either the view or the builder and returns this, so calls chain. The calls must come
 * before the view is first sized. Without wheelType the view has no renderer and draws no wheel.
 * build puts the view, and optionally a hex EditText, into a vertical layout. It then creates the
 * dialog. The positive button reads the view's colour when clicked, not when the button is set.
 */
package com.qualevan.keyboard.denmark.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds an AlertDialog holding a colour wheel and, when asked, a hex field that follows the
 * wheel and sets it when edited.
 */
public class Alice_Mccoy_ColorPickerDialogBuilder {
	private AlertDialog.Builder builder;
	private Alice_Mccoy_ColorPickerView colorPickerView;
	private boolean isColorEditEnabled;

	/**
	 * Private; instances come only from with().
	 */
	private Alice_Mccoy_ColorPickerDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		colorPickerView = new Alice_Mccoy_ColorPickerView(context);
	}

	public static Alice_Mccoy_ColorPickerDialogBuilder with(Context context) {
		return new Alice_Mccoy_ColorPickerDialogBuilder(context);
	}

	public Alice_Mccoy_ColorPickerDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	/**
	 * The exact colour is kept even if no circle has it; the ring marks the nearest circle.
	 */
	public Alice_Mccoy_ColorPickerDialogBuilder initialColor(int initialColor) {
		colorPickerView.setColor(initialColor);
		return this;
	}

	/**
	 * Replaces the view's renderer and asks for a new layout.
	 */
	public Alice_Mccoy_ColorPickerDialogBuilder wheelType(Alice_Mccoy_ColorPickerView.WHEEL_TYPE wheelType) {
		colorPickerView.setRenderer(Alice_Mccoy_ColorWheelRendererBuilder.getRenderer(wheelType));
		return this;
	}

	/**
	 * Read only when the view receives its size, so it takes effect only if called before the
	 * dialog is laid out.
	 */
	public Alice_Mccoy_ColorPickerDialogBuilder density(int density) {
		colorPickerView.setDensity(density);
		return this;
	}

	/**
	 * Listeners accumulate, so calling this twice registers both.
	 */
	public Alice_Mccoy_ColorPickerDialogBuilder setOnColorChangedListener(Alice_Mccoy_OnColorChangedListener listener) {
		colorPickerView.addOnColorChangedListener(listener);
		return this;
	}

	/**
	 * Selection listeners are told on finger lift, change listeners on every down and move.
	 */
	public Alice_Mccoy_ColorPickerDialogBuilder setOnColorSelectedListener(Alice_Mccoy_OnColorSelectedListener listener) {
		colorPickerView.addOnColorSelectedListener(listener);
		return this;
	}

	public Alice_Mccoy_ColorPickerDialogBuilder setPositiveButton(CharSequence text, final Alice_Mccoy_ColorPickerClickListener onClickListener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Read at click time, so it reflects the last touch or hex edit. It is passed both
				// alone and as a one-element array.
				int selected = colorPickerView.getSelectedColor();
				onClickListener.onClick(dialog, selected, new Integer[]{selected});
			}
		});
		return this;
	}

	public Alice_Mccoy_ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
		builder.setNegativeButton(text, onClickListener);
		return this;
	}

	public Alice_Mccoy_ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
		isColorEditEnabled = showEdit;
		return this;
	}

	/**
	 * The hex field is added only if showColorEdit(true) was called before this.
	 */
	public AlertDialog build() {
		Context context = builder.getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(colorPickerView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (isColorEditEnabled) {
			final EditText colorEdit = new EditText(context);
			colorEdit.setSingleLine();
			// Starts from the current selection, e.g. white shows "#FFFFFFFF".
			colorEdit.setText(toHex(colorPickerView.getSelectedColor()));
			colorEdit.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				// Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws on
				// anything else. Text that is half typed is caught and ignored, leaving the wheel
				// unchanged.
				public void afterTextChanged(Editable s) {
					try {
						int c = Color.parseColor(s.toString());
						// The comparison stops a loop: wheel touch → setText below → this watcher
						// parses the same colour → no setColor. setColor itself tells no listener.
						if (c != colorPickerView.getSelectedColor())
							colorPickerView.setColor(c);
					} catch (RuntimeException e) {
					}
				}
			});
			// Keeps the field in step with wheel touches only; colours set through setColor do not
			// reach here.
			colorPickerView.addOnColorChangedListener(new Alice_Mccoy_OnColorChangedListener() {
				@Override
				public void onColorChanged(int color) {
					colorEdit.setText(toHex(color));
				}
			});
			layout.addView(colorEdit);
		}
		builder.setView(layout);
		return builder.create();
	}

	/**
	 * %08X prints all 32 bits, alpha included, as eight uppercase hex digits; e.g. 0xFFFF0000
	 * becomes "#FFFF0000".
	 */
	private static String toHex(int color) {
		return String.format("#%08X", color);
	}
}
