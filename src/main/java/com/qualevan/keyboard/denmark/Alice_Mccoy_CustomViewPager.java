/*
 * Both touch hooks short-circuit on isPagingEnabled. When it is false they return false without
 * reaching the ViewPager logic, so touches neither turn pages nor get intercepted from child
 * views.
 */
package com.qualevan.keyboard.denmark;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be switched off.
 */

public class Alice_Mccoy_CustomViewPager extends ViewPager {

	/**
	 * Starts true, so the pager swipes normally until it is disabled.
	 */
	private boolean isPagingEnabled = true;

	public Alice_Mccoy_CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isPagingEnabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean enabled) {
		this.isPagingEnabled = enabled;
	}
}
