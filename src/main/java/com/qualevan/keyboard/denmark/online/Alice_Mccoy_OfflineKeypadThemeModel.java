/*
 * Holds one theme image path and whether it comes from assets, for the theme grid adapter.
 */
package com.qualevan.keyboard.denmark.online;

public class Alice_Mccoy_OfflineKeypadThemeModel {

    String packName;
    String themeName;
    boolean isFromAsset;

    public Alice_Mccoy_OfflineKeypadThemeModel(String path, boolean isFromAsset){
        this.packName = path;
        this.isFromAsset = isFromAsset;
    }

}
