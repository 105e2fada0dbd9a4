/*
 * Shows one row per name in items. Row n takes its typeface from
 * Alice_Mccoy_KeypadUtils.fontFromAsset[n], so items must be no longer than that array. A row's
 * radio button is checked when the static CurrentFontStyle equals its position. A tap stores the
 * position in that static field and in THEME_PREFS under "CurrentFontStyle", then redraws every
 * row. Because of that redraw, only one radio stays checked.
 */
package com.qualevan.keyboard.denmark.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualevan.keyboard.denmark.Alice_Mccoy_KeypadUtils;
import com.qualevan.keyboard.denmark.R;

import java.util.ArrayList;

/**
 * The font list: row n shows its text in fontFromAsset[n]; tapping a row makes that font the
 * keyboard's and saves it.
 */
public class Alice_Mccoy_FontStyleAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;

	public Alice_Mccoy_FontStyleAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.alice_mccoy_font_item, parent, false);
		TextView txtFont = (TextView) convertView.findViewById(R.id.txtFont);
		txtFont.setText(items.get(position));
		// The typeface is loaded from assets again on every bind, including for recycled rows.
		txtFont.setTypeface(Typeface.createFromAsset(context.getAssets(),
				Alice_Mccoy_KeypadUtils.fontFromAsset[position]));
		((RadioButton) convertView.findViewById(R.id.rbFont))
				.setChecked(Alice_Mccoy_KeypadUtils.CurrentFontStyle == position);
		// The listener is set again on every bind, so a recycled row always acts on the position
		// it now shows and not on the one it was made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alice_Mccoy_KeypadUtils.CurrentFontStyle = position;
				context.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE)
						.edit().putInt("CurrentFontStyle", position).commit();
				// Rebinds all visible rows so the old radio unchecks and the tapped one checks.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
