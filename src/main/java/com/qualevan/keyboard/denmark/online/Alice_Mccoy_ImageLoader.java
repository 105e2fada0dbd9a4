package com.qualevan.keyboard.denmark.online;

import android.content.Context;

import java.io.File;

/**
 * Holds the folder where the theme pictures are cached.
 */
public class Alice_Mccoy_ImageLoader {
    File cacheDir;

    public Alice_Mccoy_ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "themes");
        cacheDir.mkdirs();
    }
}
