/*
 * On ACTION_DOWN it clicks at once and posts the runnable for initialInterval. The runnable
 * reposts itself for normalInterval and then clicks, so repeats go on until ACTION_UP or
 * ACTION_CANCEL removes it. The Handler is bound to the thread that creates the listener, normally
 * the UI thread.
 */
package com.qualevan.keyboard.denmark;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;

/**
 * Clicks once on press, then again every repeat interval after the initial delay while the view
 * is held, and stops on release.
 */
public class Alice_Mccoy_RepeatButtonListener implements OnTouchListener {

    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final OnClickListener clickListener;
    private View downView;

    private final Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first means the next repeat is already queued while the click runs.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public Alice_Mccoy_RepeatButtonListener(int initialInterval, int normalInterval, OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any pending repeat so that two chains never run at once.
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, initialInterval);
                downView = view;
                downView.setPressed(true);
                clickListener.onClick(view);
                // Consuming ACTION_DOWN makes the view deliver the rest of this gesture here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(handlerRunnable);
                if (downView != null)
                    downView.setPressed(false);
                downView = null;
                return true;
        }
        // Other actions, such as moves, are left to the view.
        return false;
    }
}
