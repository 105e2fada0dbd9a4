package com.qualevan.keyboard.denmark;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on KeypadUtils.timer while the user is in the input-method settings. Once this app's
 * keyboard is enabled it brings the enable screen back to the front (when asked) and stops.
 */
public class Alice_Mccoy_InputMethodChangedReceiver extends TimerTask {

    Context mContext;
    boolean bringToFront;

    public Alice_Mccoy_InputMethodChangedReceiver(Context context, boolean bringToFront) {
        this.mContext = context;
        this.bringToFront = bringToFront;
    }

    @Override
    public void run() {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.getEnabledInputMethodList().toString().contains(mContext.getPackageName())) {
            if (bringToFront) {
                Intent intent = new Intent(mContext, Alice_Mccoy_EnableKeyBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
            cancel();
        }
    }
}
