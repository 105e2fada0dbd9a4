/*
 * Shows suggestion words as text cells in a list or strip. Each cell's text is the word at its
 * position in the list the constructor was given. Font, colour and size come from global
 * Alice_Mccoy_KeypadUtils settings, read when a cell is first inflated. Recycled cells keep those
 * settings, so later changes to the globals only reach newly inflated cells.
 */
package com.qualevan.keyboard.denmark.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qualevan.keyboard.denmark.Alice_Mccoy_KeypadUtils;
import com.qualevan.keyboard.denmark.R;

import java.util.ArrayList;

public class Alice_Mccoy_SuggestionHintAdapter extends BaseAdapter {
    Context context = null;
    ArrayList<String> words;
    Typeface typeface;
    int textWidth;
    int themeNum;
    private LayoutInflater layInflate;

    public Alice_Mccoy_SuggestionHintAdapter(Context context, ArrayList<String> words, int CurrentTheme, int wid) {
        super();
        this.context = context;
        this.words = words;
        themeNum = CurrentTheme;
        // Integer division, so a width of 1000 gives 333.
        textWidth = wid / 3;
        // The asset font is loaded only for language 0. Otherwise typeface stays null and getView
        // uses Typeface.DEFAULT. CurrentFontStyle must be a valid index into fontFromAsset.
        if (Alice_Mccoy_KeypadUtils.CurrLang == 0) {
            typeface = Typeface.createFromAsset(context.getAssets(), Alice_Mccoy_KeypadUtils.fontFromAsset[Alice_Mccoy_KeypadUtils.CurrentFontStyle]);
        }
        layInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder keeps the text view found at inflation, so recycled cells skip findViewById.
        final ViewHolder holder;
        if (convertView == null) {

            convertView = layInflate.inflate(R.layout.alice_mccoy_hint_sugg_item, null);
            holder = new ViewHolder();
            holder.txt_Mediumtext = (Alice_Mccoy_EmojiTextView) convertView.findViewById(R.id.hint_item);
            // Font, colour and size are set only here, on new cells. A recycled cell keeps
            // whatever was set when it was inflated.
            if (Alice_Mccoy_KeypadUtils.CurrLang == 0) {
                holder.txt_Mediumtext.setTypeface(typeface);
            } else {
                holder.txt_Mediumtext.setTypeface(Typeface.DEFAULT);
            }

            holder.txt_Mediumtext.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
            // The one-argument setTextSize takes scaled pixels (sp).
            holder.txt_Mediumtext.setTextSize(Alice_Mccoy_KeypadUtils.suggestiontextsize);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams param;

        // Layout params and padding are reset on every call, whether the cell is new or recycled.
        param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        holder.txt_Mediumtext.setLayoutParams(param);
        // Padding values are raw pixels, so the gap does not scale with screen density.
        holder.txt_Mediumtext.setPadding(18, 0, 18, 0);

        holder.txt_Mediumtext.setText(words.get(position));
        convertView.setBackgroundColor(Color.TRANSPARENT);


        return convertView;
    }

    static class ViewHolder {
        protected Alice_Mccoy_EmojiTextView txt_Mediumtext;
    }


}
