/*
 * Lists the bundled album pictures into a grid and saves a tap as the keyboard's theme. The chosen
 * position goes to the shared static selectedThemeNo and to THEME_PREFS under "tmpPos", where
 * loadThemePrefs reads it back. The sorted asset list is the same index space that
 * KeypadUtils.writeAlbumPhoto uses, so a grid position names the same file in both places.
 */
package com.qualevan.keyboard.denmark;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qualevan.keyboard.denmark.online.Alice_Mccoy_LazyThemeAdapter;
import com.qualevan.keyboard.denmark.online.Alice_Mccoy_OfflineKeypadThemeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gallery of the bundled themes (assets/albums, in name order); tapping one makes it the
 * keyboard's theme.
 */
public class Alice_Mccoy_FragmentThemes extends Fragment {
	GridView gridThemes;
	Alice_Mccoy_LazyThemeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.alice_mccoy_fragment_themes, container, false);
		gridThemes = (GridView) v.findViewById(R.id.gridThemes);
		ArrayList<Alice_Mccoy_OfflineKeypadThemeModel> themes = new ArrayList<Alice_Mccoy_OfflineKeypadThemeModel>();
		String choosedTheme = "";
		try {
			String[] albums = getActivity().getAssets().list("albums");
			// Sorting fixes the order. writeAlbumPhoto sorts the same way, so position N here and
			// themeNo N there refer to one asset.
			Arrays.sort(albums);
			for (String album : albums)
				themes.add(new Alice_Mccoy_OfflineKeypadThemeModel("file:///android_asset/albums/" + album, true));
			// choosedTheme takes the same URI form as the model entries. If listing the assets
			// throws, it stays "" and the grid is empty.
			choosedTheme = "file:///android_asset/albums/" + albums[Alice_Mccoy_KeypadUtils.selectedThemeNo];
		} catch (IOException e) {
		}
		adapter = new Alice_Mccoy_LazyThemeAdapter(getActivity(), themes, choosedTheme);
		gridThemes.setAdapter(adapter);
		gridThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Context context = getActivity().getApplicationContext();
				// The static field changes at once for code in this process. The synchronous
				// commit persists the choice, so the keyboard's next loadThemePrefs sees it.
				Alice_Mccoy_KeypadUtils.selectedThemeNo = position;
				context.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE)
						.edit().putInt("tmpPos", position).commit();
				// A photo the user cropped for an orientation is kept. The album picture
				// overwrites that orientation's file only while its flag is false.
				if (!Alice_Mccoy_KeypadUtils.isPhotoSet)
					Alice_Mccoy_KeypadUtils.setPortPhoto(context, position);
				if (!Alice_Mccoy_KeypadUtils.isLandScapePhotoSet)
					Alice_Mccoy_KeypadUtils.setLandPhoto(context, position);
				adapter.notifyDataSetChanged();
			}
		});
		return v;
	}
}
