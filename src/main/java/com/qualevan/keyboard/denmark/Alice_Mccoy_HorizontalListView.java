/*
 * Keeps one LinearLayout inside the scroll view, with one child per adapter item. The observer
 * registered in setAdapter calls fillRow, which throws away every item view, asks the adapter for
 * fresh ones and scrolls back to the left edge. Each click is forwarded with the item's position
 * and the adapter's id for it.
 */
package com.qualevan.keyboard.denmark;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal row of an adapter's views that scrolls sideways. The row is rebuilt whenever the
 * adapter reports a change.
 */
public class Alice_Mccoy_HorizontalListView extends HorizontalScrollView {
	LinearLayout row;
	ListAdapter adapter;
	AdapterView.OnItemClickListener itemClickListener;

	DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}
	};

	public Alice_Mccoy_HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter listAdapter) {
		// Unregistering means changes in a replaced adapter no longer rebuild this row.
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = listAdapter;
		// fillRow reads the adapter, so it must be set before any change notice can arrive.
		adapter.registerDataSetObserver(observer);
		fillRow();
	}

	// The listener gets no AdapterView: this row is not one.
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	void fillRow() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// This is a final copy so that each click listener keeps its own position.
			final int position = i;
			// With no convertView nothing is recycled, and every rebuild inflates new views.
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null)
						itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
				}
			});
			row.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// A rebuilt list, such as new suggestions, starts at its first item.
		scrollTo(0, 0);
	}
}
