/*
 * Settings home with a two-page pager that cannot be swiped, plus buttons to other screens. The
 * pager's adapter gives the themes fragment at position 0 and the news fragment at position 1. The
 * tab buttons only call setCurrentItem, so they are the one way to change pages. The photo and
 * fonts buttons open their screens with a false flag extra. With "NotificationFlg" false, the
 * photo screen only finishes on back. When it is opened from its reminder instead, back re-arms
 * the reminder and returns here.
 */
package com.qualevan.keyboard.denmark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Settings home: two pages, the theme gallery and the news, switched by their tab buttons, and
 * buttons to the photo screen and the fonts screen.
 */
public class Alice_Mccoy_StartHomeActivity extends FragmentActivity {
	/**
	 * A field, not a local, because the tab button listeners below reach it after onCreate
	 * returns.
	 */
	Alice_Mccoy_CustomViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alice_mccoy_home);
		// The news page shows its pictures through Universal Image Loader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		pager = (Alice_Mccoy_CustomViewPager) findViewById(R.id.homePager);
		// Paging is turned off on the custom pager, so page changes come only from the tab
		// buttons.
		pager.setPagingEnabled(false);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter asks for an item only when its fragment is not already held
				// by the fragment manager, so each page is built once per manager. Any position
				// other than 0 yields the news page.
				return position == 0 ? new Alice_Mccoy_FragmentThemes() : new Alice_Mccoy_FragmentNews();
			}

			@Override
			public int getCount() {
				// Two pages, so positions 0 and 1 are the only ones the tab buttons use.
				return 2;
			}
		});

		findViewById(R.id.btnThemes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(0);
			}
		});
		findViewById(R.id.btnNews).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(1);
			}
		});
		findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), Alice_Mccoy_ChooseKeypadImageActivity.class);
				// False marks an ordinary opening; the reminder's notification sends true, and
				// then back on that screen schedules the reminder again.
				it.putExtra("NotificationFlg", false);
				startActivity(it);
			}
		});
		findViewById(R.id.btnFonts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), Alice_Mccoy_FontLoadActivity.class);
				// The fonts screen gets fontflg false when opened from here.
				it.putExtra("fontflg", false);
				startActivity(it);
			}
		});
	}
}
