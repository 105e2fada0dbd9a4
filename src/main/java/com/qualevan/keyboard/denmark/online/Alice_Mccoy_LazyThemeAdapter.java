/*
 * Fills a grid with square theme thumbnails, one for each Alice_Mccoy_OfflineKeypadThemeModel.
 * Each image is loaded through Picasso with rounded corners, from a File for downloaded themes or
 * from the path string for asset themes. The cell whose position equals the global
 * Alice_Mccoy_KeypadUtils.selectedThemeNo gets a checkbox and a selected frame.
 */
package com.qualevan.keyboard.denmark.online;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualevan.keyboard.denmark.Alice_Mccoy_KeypadUtils;
import com.qualevan.keyboard.denmark.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Alice_Mccoy_LazyThemeAdapter extends BaseAdapter {
    public Alice_Mccoy_ImageLoader imgLoader;
    String choosedTheme;
    private Activity activity;
    private ArrayList<Alice_Mccoy_OfflineKeypadThemeModel> data;
    /**
     * Static, so every adapter instance shares one inflater, and each constructor call replaces
     * it.
     */
    private static LayoutInflater layInflate = null;
    LinearLayout.LayoutParams layParam;
    int width,height;

    public Alice_Mccoy_LazyThemeAdapter(Activity a, ArrayList<Alice_Mccoy_OfflineKeypadThemeModel> d, String choosedTheme) {
        this.choosedTheme = choosedTheme;
        activity = a;
        data = d;
        layInflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = new Alice_Mccoy_ImageLoader(activity.getApplicationContext());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // Half the screen width in pixels, so 1080 gives 540 and the grid shows two cells per row.
        width = dm.widthPixels/2;
        height = dm.heightPixels;

        // Square params 50 px smaller than the cell, so 540 gives 490 by 490.
        layParam = new LinearLayout.LayoutParams(width - 50, width - 50);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String name = "";
        Alice_Mccoy_OfflineKeypadThemeModel item = data.get(position);
        if (convertView == null) {
            convertView = layInflate.inflate(
                    R.layout.alice_mccoy_raw_item_themes,
                    null);

            // Cells are square at half the screen width, for example 540 by 540.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, width);
            convertView.setLayoutParams(layoutParams);

            holder = new ViewHolder();
            holder.layMain = (LinearLayout)convertView.findViewById(R.id.themeIts);
            holder.imgImage =(ImageView)convertView.findViewById(R.id.btnAlbum);
            holder.imgFrame =(ImageView)convertView.findViewById(R.id.imgFrame);
            holder.imgCheckbox =(ImageView)convertView.findViewById(R.id.checkbox);
            holder.frame =(FrameLayout) convertView.findViewById(R.id.frame);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The original path is saved because the next lines may shorten packName. It is put back
        // before the method returns.
        String tmpPkgName = item.packName;

        if(!item.packName.contains("file:///android_asset/albums")){
            // Cuts a non-album path back to its folder, so "/sdcard/themes/blue.png" becomes
            // "/sdcard/themes". The path must contain a slash; without one, substring throws.
            item.packName = item.packName.substring(0,item.packName.lastIndexOf("/"));
            choosedTheme = choosedTheme.replace("file:///android_asset/albums","");
        }

        // This runs on every call, so a recycled cell never keeps the selection state of its
        // earlier position.
        if(Alice_Mccoy_KeypadUtils.selectedThemeNo ==  position){
            holder.imgCheckbox.setVisibility(View.VISIBLE);
            holder.imgFrame.setImageResource(R.drawable.theme_select);
        }else {
            holder.imgCheckbox.setVisibility(View.GONE);
            holder.imgFrame.setImageResource(R.drawable.theme_bg_new);
        }

        if(!item.isFromAsset){
            // Takes the file name between the last slash and the last dot, so "/sdcard/themes/blue
            // sky.png" gives "blue sky".
            name = tmpPkgName.substring(tmpPkgName.lastIndexOf("/") + 1, tmpPkgName.lastIndexOf("."));
            File f = new File(tmpPkgName);
            Picasso.with(activity)
                    .load(f)
                    .transform(new Alice_Mccoy_RoundedCornersTransform(45, 0))
                    .into(holder.imgImage);

        }else{
            // Skips one more character after the slash, so ".../albums/xocean.jpg" gives "ocean".
            name = tmpPkgName.substring(tmpPkgName.lastIndexOf("/") + 2, tmpPkgName.lastIndexOf("."));
            Picasso.with(activity)
                    .load(tmpPkgName)
                    .transform(new Alice_Mccoy_RoundedCornersTransform(45, 0))
                    .into(holder.imgImage);
        }

        // Restores the full path so later calls and other users of the model see the unchanged
        // value.
        item.packName = tmpPkgName;

        // The capitalised theme name is computed but not shown anywhere
        if(name.contains(" ")){
            String nm = "";
            String[] arr = name.split(" ");

            for(String n : arr){
                // An empty word, such as one from two spaces in a row, is skipped. Every word gets
                // a trailing space, so "red sky" gives "Red Sky ".
                if (n.isEmpty())
                    continue;
                nm += n.substring(0,1).toUpperCase()+n.substring(1,n.length());
                nm+= " ";
            }

            name = nm;

        }else {
            // A single word has its first letter upper-cased, so "ocean" becomes "Ocean". The name
            // must not be empty, or substring throws.
            name = name.substring(0, 1).toUpperCase() + name.substring(1, name.length());
        }

        return convertView;
    }

    public static class ViewHolder{
        LinearLayout layMain;
        ImageView imgImage,imgCheckbox,imgFrame;
        FrameLayout frame;
    }

}
