/*
 * Backs a list view with the caller's feed list, held by reference. Later changes to that list
 * show only after notifyDataSetChanged. Rows are inflated once and then reused through
 * convertView. Each bind sets only the title text, so the row's other fields are not shown.
 */
package com.qualevan.keyboard.denmark.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevan.keyboard.denmark.R;

import java.util.ArrayList;

/**
 * The news list: one row per feed entry, showing its title.
 */
public class Alice_Mccoy_FeedAdapter extends BaseAdapter {
	private ArrayList<Alice_Mccoy_Feed> feeds;
	private Activity activity;

	public Alice_Mccoy_FeedAdapter(ArrayList<Alice_Mccoy_Feed> feeds, Activity activity) {
		this.feeds = feeds;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the inflated layout, so only the title is set again,
		// overwriting the previous entry's text.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.alice_mccoy_feed_item, parent, false);
		((TextView) convertView.findViewById(R.id.txtFeedTitle)).setText(feeds.get(position).getTitle());
		return convertView;
	}
}
