package com.qualevan.keyboard.denmark;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked picture (ChooseKeypadImageActivity.tmpFile). Done cuts its centre to the
 * keyboard's proportions, a third of the screen's height by its width in the orientation of extra
 * "flg" (false portrait, true landscape), saves it as the keyboard picture and marks it set.
 */
public class Alice_Mccoy_ImageCropActivity extends Activity {
	boolean landscape;
	Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alice_mccoy_image_crop);
		landscape = getIntent().getBooleanExtra("flg", false);
		picture = BitmapFactory.decodeFile(Alice_Mccoy_ChooseKeypadImageActivity.tmpFile.getAbsolutePath());
		((ImageView) findViewById(R.id.cropImage)).setImageBitmap(picture);
		findViewById(R.id.cropDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (picture == null || !save()) {
					Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private boolean save() {
		int sw = getResources().getDisplayMetrics().widthPixels;
		int sh = getResources().getDisplayMetrics().heightPixels;
		int kw = landscape ? Math.max(sw, sh) : Math.min(sw, sh);
		int kh = (landscape ? Math.min(sw, sh) : Math.max(sw, sh)) / 3;
		int w = picture.getWidth(), h = picture.getHeight();
		int cw = w, ch = h;
		if ((long) w * kh > (long) h * kw)
			cw = (int) ((long) h * kw / kh);
		else
			ch = (int) ((long) w * kh / kw);
		Bitmap crop = Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, cw, ch);
		try {
			FileOutputStream fos = new FileOutputStream(new File(getFilesDir(),
					landscape ? "keyboard_image_land.png" : "keyboard_image.png"));
			crop.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			return false;
		}
		SharedPreferences.Editor edtr = getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS,
				Context.MODE_PRIVATE).edit();
		// The photo takes the place of a background colour chosen for the same orientation.
		if (landscape) {
			Alice_Mccoy_KeypadUtils.isLandScapePhotoSet = true;
			edtr.putBoolean("isLandScapePhotoSet", true);
			Alice_Mccoy_KeypadUtils.islandscapebgcolorchange = false;
			edtr.putBoolean("islandscapebgcolorchange", false);
		} else {
			Alice_Mccoy_KeypadUtils.isPhotoSet = true;
			edtr.putBoolean("isPhotoSet", true);
			Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange = false;
			edtr.putBoolean("ispotraitbgcolorchange", false);
		}
		edtr.commit();
		return true;
	}
}
