/*
 * A TextView whose only constructor is the one used by layout inflation; it adds no behaviour of
 * its own.
 */
package com.qualevan.keyboard.denmark.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The suggestion strip's item text.
 */
public class Alice_Mccoy_EmojiTextView extends TextView {

    public Alice_Mccoy_EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
