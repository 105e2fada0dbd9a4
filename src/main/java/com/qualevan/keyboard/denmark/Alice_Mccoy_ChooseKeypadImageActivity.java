/*
 * Previews and restyles a keyboard theme. A mock keyboard of image buttons and labels is painted
 * with the theme's key and header drawables, the chosen font, the text color and the key
 * transparency, over a background picture or solid color for portrait or landscape. Settings are
 * kept in static fields of the keypad utility class and written to the theme SharedPreferences on
 * each change. Most changes end in the same refresh: ApplyFontChanges, then setKeyBgEmpty and
 * setKeyBg. Camera or gallery photos are downscaled, turned upright from EXIF data and handed to a
 * crop screen. Leaving after a reminder launch sets a daily alarm again.
 */
package com.qualevan.keyboard.denmark;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_ColorPickerClickListener;
import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_ColorPickerDialogBuilder;
import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_ColorPickerView;
import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_OnColorChangedListener;
import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_OnColorSelectedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Alice_Mccoy_ChooseKeypadImageActivity extends Activity {


	/**
	 * Request codes for startActivityForResult: 98 for the gallery picker, 99 for the camera, 100
	 * for the font screen. The crop screen is started with 7, which matches none of them, so its
	 * result is handled by the default branch of onActivityResult.
	 */
	public static final int RESULT_GALLERY = 98, RESULT_CAMERA = 99,
			FONT_CODE = 100;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	/**
	 * Static and chosen in onCreate. The camera writes its photo straight into this file through
	 * EXTRA_OUTPUT. Both photo paths then overwrite it with the downscaled, upright JPEG before
	 * the crop screen is started.
	 */
	public static File tmpFile;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpeg";
	Typeface tfStyle;
	/**
	 * tmpflg is the orientation being edited: false for portrait, true for landscape. It decides
	 * which background file and color flag are used, which picture a clear restores, and the "flg"
	 * extra sent to the crop screen. NotificationFlg comes from the launching intent's extras.
	 */
	boolean tmpflg = false, NotificationFlg;
	View txtColorView;
	Alice_Mccoy_HorizontalListView FontList, BgColorList, FontColorList;
	TextView txta, txtb, txtc, txtd, txte, txtf, txtg, txth, txti,
			txtj, txtk, txtl, txtm, txtn, txto, txtp, txtq, txtr,
			txts, txtt, txtu, txtv, txtw, txtx, txty, txtz, txtl1, txtl2,
			txtp1, txtdot, txtcomma, txtnum;
	LinearLayout.LayoutParams param;
	ImageButton keyA, keyB, keyC, keyD, keyE, keyF, keyG, keyH, keyI, keyJ,
			keyK, keyL, keyM, keyN, keyO, keyP, keyQ, keyR, keyS,
			keyT, keyU, keyV, keyW, keyX, keyY, keyZ, keyP1, keyL1, keyL2, del,
			shift, space, enter, num, comma, dot;
	ImageButton btn_clear, btn_change, btnPotrait, btnLandscape, btnBgColor,
			btnChoosebg, btnFont, btnSetting, menu, search, close, emoji,
			btnColor;
	RelativeLayout kbdPreview, FontColorLayout, FontSelectLayout, ImageLayout;
	ImageView imgImage, ivDel, ivShift, ivSpace, ivEnter, ivTheme;
	ProgressDialog pd;
	NinePatchDrawable npdunpress, selectedKeyboard_trans;
	boolean isOnlineThemeSelected;
	LinearLayout changeLayoutWeight, changeWight, tmpLay;
	Drawable topBg, closeDrawable, MenuDrawable, emojiDrawable,
			SearchDrawable, ShiftDrawable, DeleteDrawable, SpaceDrawable,
			EnterDrawable;
	InterstitialAd entryInterstitialAd;
	/**
	 * Theme index passed to the utility's setPortPhoto or setLandPhoto when the background is
	 * cleared. onCreate gives it its final value from the stored "tmpPos".
	 */
	int tmpThemeNo = 0;
	GradientDrawable bgShape;
	SeekBar transSeekBar;
	SharedPreferences prefs;
	SharedPreferences.Editor edtr;
	ArrayList<String> fontitems;
	String[] names;

	/**
	 * Shows the modal loading dialog, repaints the preview after 2000 ms and closes the dialog at
	 * 3000 ms. Both runnables are posted to the main thread, so the repaint always runs before the
	 * close and touches views safely. closeProgress also makes the buttons clickable again.
	 */
	public void CallAgain() {
		displayProgress();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ApplyFontChanges();
				setKeyBgEmpty();
				setKeyBg();
			}
		}, 2000);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				closeProgress();
			}
		}, 3000);

	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The steps below run in a fixed order. Preferences and the header font are set up first.
		// FindIDs must bind the key views before any painting. imgImage is bound before
		// setKeyboardBackgrounds uses it. Then the key and header drawables are chosen, and the
		// first repaint is scheduled at the end.
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.alice_mccoy_image_choose_keypad_new);

		/* Interstitial Calling */
		entryInterstitialAd = new InterstitialAd(Alice_Mccoy_ChooseKeypadImageActivity.this);
		// The interstitial ad starts loading at once, so it can be ready when onBackPressed shows
		// it after finishing.
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		builder = new AlertDialog.Builder(this);
		// getExtras() is dereferenced directly, so the intent that starts this screen has to carry
		// an extras bundle, even when the flag is false.
		NotificationFlg = getIntent().getExtras().getBoolean("NotificationFlg");
		// Opened from the reminder, the start that loads the saved settings may not have run.
		if (NotificationFlg)
			Alice_Mccoy_KeypadUtils.loadThemePrefs(getApplicationContext());
		String state = Environment.getExternalStorageState();
		prefs = getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS,
				Context.MODE_PRIVATE);
		edtr = prefs.edit();
		Typeface titlestyle = Typeface.createFromAsset(getAssets(),
				"heavy.otf");
		TextView txt_header = (TextView) findViewById(R.id.textHeader);
		txt_header.setTypeface(titlestyle);

		// The temp photo goes to the root of external storage when it is mounted and writable.
		// Otherwise it goes to the app's private files directory, which the camera app would not
		// be able to write to.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tmpFile = new File(Environment.getExternalStorageDirectory(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			tmpFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

		kbdPreview = (RelativeLayout) findViewById(R.id.keyboardPreview);
		changeLayoutWeight = (LinearLayout) findViewById(R.id.relativeChangeWight);
		btn_change = (ImageButton) findViewById(R.id.btnchange);
		btn_clear = (ImageButton) findViewById(R.id.btnclear);

		btnColor = (ImageButton) findViewById(R.id.buttonColor);
		// Font color picker. It opens on the current field color. Moving the wheel only logs the
		// hex value. Only the OK button applies a color: changeFontColor stores it and runs
		// displayColor, which copies it into the shared text color and schedules a repaint.
		btnColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Alice_Mccoy_ColorPickerDialogBuilder
						.with(Alice_Mccoy_ChooseKeypadImageActivity.this)
						.setTitle("Choose Color")
						.initialColor(color)
						.wheelType(
								Alice_Mccoy_ColorPickerView.WHEEL_TYPE.FLOWER)
						.density(12)
						.setOnColorChangedListener(
								new Alice_Mccoy_OnColorChangedListener() {
									@Override
									public void onColorChanged(int selectedColor) {
										// Handle on color change
										Log.d("ColorPicker",
												"onColorChanged: 0x"
														+ Integer
																.toHexString(selectedColor));
									}
								})
						.setOnColorSelectedListener(
								new Alice_Mccoy_OnColorSelectedListener() {
									@Override
									public void onColorSelected(
											int selectedColor) {

									}
								})
						.setPositiveButton("ok",
								new Alice_Mccoy_ColorPickerClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int selectedColor,
											Integer[] allColors) {
										changeFontColor(selectedColor);

										if (allColors != null) {
											StringBuilder sb = null;

											for (Integer color : allColors) {
												if (color != null) {
													if (sb == null) {
														sb = new StringBuilder(
																"Color List:");
													}
													sb.append("\r\n#"
															+ Integer
																	.toHexString(
																			color)
																	.toUpperCase());
												}
											}
											// The small swatch beside the color button takes the
											// shared text color. displayColor has already set that
											// field to the picked value.
											bgShape.setColor(Alice_Mccoy_KeypadUtils.textColorCode);

										}
									}
								})
						.setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).showColorEdit(true).build().show();

			}
		});

		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChoosePhoto();
			}
		});

		btn_clear.setOnClickListener(onclickbtnClear);
		btnSetting = (ImageButton) findViewById(R.id.btnkeyboardSetting);
		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the share/rate popup anchored under the settings button.
				openMoreMenu(getApplicationContext(), btnSetting);

			}
		});

		// FindIDs also seeds the field color from the saved text color, so both pickers open on
		// the current color.
		FindIDs();

		imgImage = (ImageView) findViewById(R.id.iv_image);
		// tmpflg is still false here, so the first background shown is always the portrait one. A
		// landscape state is restored later in this method by clicking the landscape button.
		setKeyboardBackgrounds();
		try {
			int themeNo = prefs.getInt("theme_no", 0);
			int folderNo = prefs.getInt("folderPosition", 0) + 1;
			String tmp = "" + folderNo + "" + themeNo;
			themeNo = Integer.parseInt(tmp);
			if (themeNo < 17) {
				tmpThemeNo = themeNo - 10;
			} else if (themeNo < 30) {
				tmpThemeNo = themeNo - 13;
			} else if (themeNo < 40) {
				tmpThemeNo = themeNo - 16;
			}
		} catch (Exception e) {
			tmpThemeNo = 0;
		}
		// The value used by later clears is the stored "tmpPos". The same index also picks the
		// bundled key and header drawables below.
		tmpThemeNo = prefs.getInt("tmpPos", 0);
		if (!Alice_Mccoy_KeypadUtils.onlineThemeSelected) {
			// Bundled theme: res and top_bg have eight entries each, so the stored "tmpPos" must
			// be in 0–7. Any other value throws ArrayIndexOutOfBoundsException during onCreate.
			selectedKeyboard_trans = (NinePatchDrawable) getResources()
					.getDrawable(res[prefs.getInt("tmpPos", 0)]);
			topBg = getResources().getDrawable(top_bg[prefs.getInt("tmpPos", 0)]);
		} else {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// Online themes are read from files under the downloaded package folder,
				// theme<N>/, with a density subfolder for the nine-patch key image and top_bg.png
				// at the theme root.
				String themePath = Alice_Mccoy_KeypadUtils.onlineSelectedThemePackageName + "/theme" + Alice_Mccoy_KeypadUtils.selectedOnlineThemeNo + "/";
				String filePath = "";
				// With LOW = 120 and MEDIUM = 160, the cases are 120 and 160 → mdpi, 240 → hdpi,
				// 320 → xhdpi, 480 → xxhdpi, and 640 or any other density → xhdpi. A 480 dpi
				// screen, for example, reads theme<N>/xxhdpi/key_unpresed.9.png.
				switch (getResources().getDisplayMetrics().densityDpi) {
					case DisplayMetrics.DENSITY_MEDIUM:
						filePath = themePath + "mdpi/key_unpresed.9.png";
						break;
					case DisplayMetrics.DENSITY_LOW:
						filePath = themePath + "mdpi/key_unpresed.9.png";
						break;
					case DisplayMetrics.DENSITY_LOW * 2:
						filePath = themePath + "hdpi/key_unpresed.9.png";
						break;
					case DisplayMetrics.DENSITY_MEDIUM * 2:
						filePath = themePath + "xhdpi/key_unpresed.9.png";
						break;
					case DisplayMetrics.DENSITY_MEDIUM * 3:
						filePath = themePath + "xxhdpi/key_unpresed.9.png";
						break;
					case DisplayMetrics.DENSITY_MEDIUM * 4:
						filePath = themePath + "xxxhdpi/key_unpresed.9.png";
						// no break: falls through to the xhdpi default
					default:
						filePath = themePath + "xhdpi/key_unpresed.9.png";
						break;
				}

				// decodeFile returns null when the file is missing or can't be decoded.
				// Drawable.createFromPath likewise returns null for an unreadable top_bg.png,
				// which leaves topBg null for the fallback below.
				Bitmap bitmaptmp = BitmapFactory.decodeFile(filePath, options);
				topBg = Drawable.createFromPath(Alice_Mccoy_KeypadUtils.onlineSelectedThemePackageName + "/theme" + Alice_Mccoy_KeypadUtils.selectedOnlineThemeNo + "/top_bg.png");
				npdunpress = Alice_Mccoy_NinePatchDrawableFactory.convertBitmap(getResources(), bitmaptmp, null);
				selectedKeyboard_trans = npdunpress;
			} catch (Exception e) {
			}
			// A picture of the theme that can't be read is replaced by the bundled theme's.
			if (selectedKeyboard_trans == null)
				selectedKeyboard_trans = (NinePatchDrawable) getResources()
						.getDrawable(res[prefs.getInt("tmpPos", 0)]);
			if (topBg == null)
				topBg = getResources().getDrawable(top_bg[prefs.getInt("tmpPos", 0)]);
		}

		btnPotrait = (ImageButton) findViewById(R.id.potraitButton);
		btnLandscape = (ImageButton) findViewById(R.id.landscapeButton);
		// The portrait button changes the preview size and background at once. It swaps the button
		// images and locks itself, so it can't be pressed again while it is the current mode. The
		// font, tint and key backgrounds are refreshed behind the loading dialog after the 2000 ms
		// and 3000 ms delays.
		btnPotrait.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tmpflg = false;
				setOrientationPreview(tmpflg);
				btnPotrait.setBackgroundResource(R.drawable.port_presed);
				btnLandscape.setBackgroundResource(R.drawable.landscape_unpresed);
				btnPotrait.setClickable(false);
				btnLandscape.setClickable(true);
				displayProgress();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						ApplyFontChanges();
						setKeyBgEmpty();
						setKeyBg();
						tmpflg = false;
					}
				}, 2000);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						closeProgress();
						tmpflg = false;
					}
				}, 3000);
				tmpflg = false;
			}
		});
		// Mirror of the portrait handler: it switches the preview to landscape, locks the
		// landscape button, unlocks portrait and schedules the same delayed refresh.
		btnLandscape.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tmpflg = true;
				setOrientationPreview(tmpflg);
				btnPotrait.setBackgroundResource(R.drawable.port_unpresed);
				btnLandscape.setBackgroundResource(R.drawable.landscape_presed);
				btnPotrait.setClickable(true);
				btnLandscape.setClickable(false);
				displayProgress();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						ApplyFontChanges();
						setKeyBgEmpty();
						setKeyBg();
						tmpflg = true;
					}
				}, 2000);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						closeProgress();
						tmpflg = true;
					}
				}, 3000);
				tmpflg = true;
			}

		});
		findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// A screen made again (turned, or back after its process ended) keeps the orientation
		// being edited.
		if (savedInstanceState != null && savedInstanceState.getBoolean("tmpflg"))
			btnLandscape.performClick();
		// Always scheduled, even when the landscape click above has already scheduled its own
		// refresh. In that case a second dialog replaces the first, because displayProgress closes
		// any dialog still showing.
		CallAgain();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the orientation being edited so onCreate can restore it by clicking the landscape
		// button.
		outState.putBoolean("tmpflg", tmpflg);
	}

	private void imageFunctionality() {
		// Applies the bold "heavy.otf" asset font to the textView1 title.
		Typeface titlestyle = Typeface.createFromAsset(getAssets(),
				"heavy.otf");
		TextView title1 = (TextView) findViewById(R.id.textView1);
		title1.setTypeface(titlestyle);

	}

	// Display an buffering dialog box
	private void displayProgress() {
		// Only the latest dialog is closed later, so one still showing is closed now.
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		// The builder field is reused each time, so every call builds a fresh non-cancelable
		// dialog from the custom layout. alertDialog always points at the newest one, which is the
		// only dialog closeProgress can close.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.alice_mccoy_custom_dialog,
				(ViewGroup) findViewById(R.id.layout_root));

		// set the content string
		TextView text = (TextView) layout.findViewById(R.id.title);
		text.setText(R.string.app_name);
		text = (TextView) layout.findViewById(R.id.text);
		text.setText("Loading..");

		builder.setView(layout);
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
	}

	private void closeProgress() {
		try {
			// Buttons are re-enabled only when a dialog is actually showing. Any exception from
			// dismissing it is swallowed.
			if (alertDialog != null && alertDialog.isShowing()) {
				btnEnable();
				alertDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("unused")
	private void openDialog(boolean supportsAlpha, final boolean textmate) {
		// AmbilWarna picker seeded with the field color. OK stores the picked value in the field
		// color and runs displayColor. Cancel does nothing.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(
				this, color, supportsAlpha,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog,
							int color) {
						Alice_Mccoy_ChooseKeypadImageActivity.this.color = color;
						displayColor(textmate);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	/**
	 * AmbilWarna picker for a solid keyboard background. OK applies the color to both
	 * orientations: both "color changed" flags are set to true and both stored background ids are
	 * reset to 0. The result is persisted, then the preview is resized and repainted behind the
	 * loading dialog, and a toast confirms.
	 */
	private void applyBackgroundColor() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(
				this, bgcolor, false,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog,
							int color) {
						bgcolor = color;
						Alice_Mccoy_KeypadUtils.defaultBgColor = bgcolor;
						Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange = true;
						edtr.putBoolean("ispotraitbgcolorchange", Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange);
						Alice_Mccoy_KeypadUtils.islandscapebgcolorchange = true;
						edtr.putBoolean("islandscapebgcolorchange", Alice_Mccoy_KeypadUtils.islandscapebgcolorchange);

						edtr.putInt("defaultBgColor", Alice_Mccoy_KeypadUtils.defaultBgColor);

						Alice_Mccoy_KeypadUtils.backgroundColorsetid = 0;
						edtr.putInt("backgroundColorsetid", Alice_Mccoy_KeypadUtils.backgroundColorsetid);
						Alice_Mccoy_KeypadUtils.backgroundColorsetidLand = 0;
						edtr.putInt("backgroundColorsetidLand", Alice_Mccoy_KeypadUtils.backgroundColorsetidLand);

						// apply() writes asynchronously. commit() blocks until the write is done.
						// The utility flag picks apply when the platform is new enough.
						if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
							edtr.apply();
						else
							edtr.commit();


						displayProgress();
						new Handler().postDelayed(new Runnable() {
							public void run() {
								setOrientationPreview(tmpflg);
								ApplyFontChanges();
								setKeyBgEmpty();
								setKeyBg();
							}
						}, 2000);

						new Handler().postDelayed(new Runnable() {
							public void run() {
								closeProgress();
								Toast.makeText(getApplicationContext(),"Keyboard Background Color Successfully Set",Toast.LENGTH_SHORT).show();
							}
						}, 3000);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	/**
	 * Clears the picture first, so a solid color is not hidden behind an old image. With the
	 * orientation's color flag set, only the shared background color shows. Otherwise the saved
	 * keyboard_image.png (portrait) or keyboard_image_land.png (landscape) is drawn over white. If
	 * the file is missing, decodeFile gives null and only white remains.
	 */
	void setKeyboardBackgrounds() {
		imgImage.setImageBitmap(null);
		if (!tmpflg) {
			if (Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange) {
				imgImage.setBackgroundColor(Alice_Mccoy_KeypadUtils.defaultBgColor);
			} else {
				imgImage.setBackgroundColor(Color.WHITE);
				imgImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
			}
		} else {
			if (Alice_Mccoy_KeypadUtils.islandscapebgcolorchange) {
				imgImage.setBackgroundColor(Alice_Mccoy_KeypadUtils.defaultBgColor);
			} else {
				imgImage.setBackgroundColor(Color.WHITE);
				imgImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
			}
		}
	}

	void displayColor(boolean textmate) {
		// The new text color comes from the shared current font color, which changeFontColor sets
		// just before. It is persisted along with the isColorCodeChange flag. The visible repaint
		// happens 2000 ms later behind the loading dialog, and the toast appears when the dialog
		// closes.
		Alice_Mccoy_KeypadUtils.textColorCode = Alice_Mccoy_KeypadUtils.CurrentFontColor;
		Alice_Mccoy_KeypadUtils.isColorCodeChange = true;
		edtr.putBoolean("isColorCodeChange", Alice_Mccoy_KeypadUtils.isColorCodeChange);
		edtr.putInt("textColorCode", Alice_Mccoy_KeypadUtils.textColorCode);
		if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
			edtr.apply();
		else
			edtr.commit();
		displayProgress();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ApplyFontChanges();
				setKeyBgEmpty();
				setKeyBg();
			}
		}, 2000);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				closeProgress();
				Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();

			}
		}, 3000);
	}

	// Set Keys Backgrounds
	@SuppressWarnings("deprecation")
	private void setKeyBg() {
		// Every key gets the same drawable instance, so one setAlpha call in ApplyFontChanges
		// fades all keys at once. setBackground needs API 16, and older devices use the deprecated
		// setBackgroundDrawable. The header row gets topBg in both branches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			keyQ.setBackground(selectedKeyboard_trans);
			keyW.setBackground(selectedKeyboard_trans);
			keyE.setBackground(selectedKeyboard_trans);
			keyR.setBackground(selectedKeyboard_trans);
			keyT.setBackground(selectedKeyboard_trans);
			keyY.setBackground(selectedKeyboard_trans);
			keyU.setBackground(selectedKeyboard_trans);
			keyI.setBackground(selectedKeyboard_trans);
			keyO.setBackground(selectedKeyboard_trans);
			keyP.setBackground(selectedKeyboard_trans);
			keyP1.setBackground(selectedKeyboard_trans);
			keyA.setBackground(selectedKeyboard_trans);
			keyS.setBackground(selectedKeyboard_trans);
			keyD.setBackground(selectedKeyboard_trans);
			keyF.setBackground(selectedKeyboard_trans);
			keyG.setBackground(selectedKeyboard_trans);
			keyH.setBackground(selectedKeyboard_trans);
			keyJ.setBackground(selectedKeyboard_trans);
			keyK.setBackground(selectedKeyboard_trans);
			keyL.setBackground(selectedKeyboard_trans);
			keyL1.setBackground(selectedKeyboard_trans);
			keyL2.setBackground(selectedKeyboard_trans);
			keyZ.setBackground(selectedKeyboard_trans);
			keyX.setBackground(selectedKeyboard_trans);
			keyC.setBackground(selectedKeyboard_trans);
			keyV.setBackground(selectedKeyboard_trans);
			keyB.setBackground(selectedKeyboard_trans);
			keyN.setBackground(selectedKeyboard_trans);
			keyM.setBackground(selectedKeyboard_trans);
			dot.setBackground(selectedKeyboard_trans);
			comma.setBackground(selectedKeyboard_trans);
			shift.setBackground(selectedKeyboard_trans);
			del.setBackground(selectedKeyboard_trans);
			space.setBackground(selectedKeyboard_trans);
			enter.setBackground(selectedKeyboard_trans);
			num.setBackground(selectedKeyboard_trans);
			changeLayoutWeight.setBackground(topBg);
		} else {
			keyQ.setBackgroundDrawable(selectedKeyboard_trans);
			keyW.setBackgroundDrawable(selectedKeyboard_trans);
			keyE.setBackgroundDrawable(selectedKeyboard_trans);
			keyR.setBackgroundDrawable(selectedKeyboard_trans);
			keyT.setBackgroundDrawable(selectedKeyboard_trans);
			keyY.setBackgroundDrawable(selectedKeyboard_trans);
			keyU.setBackgroundDrawable(selectedKeyboard_trans);
			keyI.setBackgroundDrawable(selectedKeyboard_trans);
			keyO.setBackgroundDrawable(selectedKeyboard_trans);
			keyP.setBackgroundDrawable(selectedKeyboard_trans);
			keyP1.setBackgroundDrawable(selectedKeyboard_trans);
			keyA.setBackgroundDrawable(selectedKeyboard_trans);
			keyS.setBackgroundDrawable(selectedKeyboard_trans);
			keyD.setBackgroundDrawable(selectedKeyboard_trans);
			keyF.setBackgroundDrawable(selectedKeyboard_trans);
			keyG.setBackgroundDrawable(selectedKeyboard_trans);
			keyH.setBackgroundDrawable(selectedKeyboard_trans);
			keyJ.setBackgroundDrawable(selectedKeyboard_trans);
			keyK.setBackgroundDrawable(selectedKeyboard_trans);
			keyL.setBackgroundDrawable(selectedKeyboard_trans);
			keyL1.setBackgroundDrawable(selectedKeyboard_trans);
			keyL2.setBackgroundDrawable(selectedKeyboard_trans);
			keyZ.setBackgroundDrawable(selectedKeyboard_trans);
			keyX.setBackgroundDrawable(selectedKeyboard_trans);
			keyC.setBackgroundDrawable(selectedKeyboard_trans);
			keyV.setBackgroundDrawable(selectedKeyboard_trans);
			keyB.setBackgroundDrawable(selectedKeyboard_trans);
			keyN.setBackgroundDrawable(selectedKeyboard_trans);
			keyM.setBackgroundDrawable(selectedKeyboard_trans);
			dot.setBackgroundDrawable(selectedKeyboard_trans);
			comma.setBackgroundDrawable(selectedKeyboard_trans);
			shift.setBackgroundDrawable(selectedKeyboard_trans);
			del.setBackgroundDrawable(selectedKeyboard_trans);
			space.setBackgroundDrawable(selectedKeyboard_trans);
			enter.setBackgroundDrawable(selectedKeyboard_trans);
			num.setBackgroundDrawable(selectedKeyboard_trans);
			changeLayoutWeight.setBackgroundDrawable(topBg);
		}
	}

	@SuppressWarnings("deprecation")
	private void setKeyBgEmpty() {
		// Runs before setKeyBg on each refresh. View ignores a background that is the same
		// instance it already holds. Clearing to null first makes every key take the shared
		// drawable again and redraw with its new alpha.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			keyQ.setBackground(null);
			keyW.setBackground(null);
			keyE.setBackground(null);
			keyR.setBackground(null);
			keyT.setBackground(null);
			keyY.setBackground(null);
			keyU.setBackground(null);
			keyI.setBackground(null);
			keyO.setBackground(null);
			keyP.setBackground(null);
			keyP1.setBackground(null);
			keyA.setBackground(null);
			keyS.setBackground(null);
			keyD.setBackground(null);
			keyF.setBackground(null);
			keyG.setBackground(null);
			keyH.setBackground(null);
			keyJ.setBackground(null);
			keyK.setBackground(null);
			keyL.setBackground(null);
			keyL1.setBackground(null);
			keyL2.setBackground(null);
			keyZ.setBackground(null);
			keyX.setBackground(null);
			keyC.setBackground(null);
			keyV.setBackground(null);
			keyB.setBackground(null);
			keyN.setBackground(null);
			keyM.setBackground(null);
			dot.setBackground(null);
			comma.setBackground(null);
			shift.setBackground(null);
			del.setBackground(null);
			space.setBackground(null);
			enter.setBackground(null);
			num.setBackground(null);
		} else {
			keyQ.setBackgroundDrawable(null);
			keyW.setBackgroundDrawable(null);
			keyE.setBackgroundDrawable(null);
			keyR.setBackgroundDrawable(null);
			keyT.setBackgroundDrawable(null);
			keyY.setBackgroundDrawable(null);
			keyU.setBackgroundDrawable(null);
			keyI.setBackgroundDrawable(null);
			keyO.setBackgroundDrawable(null);
			keyP.setBackgroundDrawable(null);
			keyP1.setBackgroundDrawable(null);
			keyA.setBackgroundDrawable(null);
			keyS.setBackgroundDrawable(null);
			keyD.setBackgroundDrawable(null);
			keyF.setBackgroundDrawable(null);
			keyG.setBackgroundDrawable(null);
			keyH.setBackgroundDrawable(null);
			keyJ.setBackgroundDrawable(null);
			keyK.setBackgroundDrawable(null);
			keyL.setBackgroundDrawable(null);
			keyL1.setBackgroundDrawable(null);
			keyL2.setBackgroundDrawable(null);
			keyZ.setBackgroundDrawable(null);
			keyX.setBackgroundDrawable(null);
			keyC.setBackgroundDrawable(null);
			keyV.setBackgroundDrawable(null);
			keyB.setBackgroundDrawable(null);
			keyN.setBackgroundDrawable(null);
			keyM.setBackgroundDrawable(null);
			dot.setBackgroundDrawable(null);
			comma.setBackgroundDrawable(null);
			shift.setBackgroundDrawable(null);
			del.setBackgroundDrawable(null);
			space.setBackgroundDrawable(null);
			enter.setBackgroundDrawable(null);
			num.setBackgroundDrawable(null);
		}
	}

	private void FindIDs() {


		// Seeds the color used as the starting color of both pickers.
		color = Alice_Mccoy_KeypadUtils.textColorCode;

		keyQ = (ImageButton) findViewById(R.id.buttonq);
		keyW = (ImageButton) findViewById(R.id.buttonw);
		keyE = (ImageButton) findViewById(R.id.buttone);
		keyR = (ImageButton) findViewById(R.id.buttonr);
		keyT = (ImageButton) findViewById(R.id.buttont);
		keyY = (ImageButton) findViewById(R.id.buttony);
		keyU = (ImageButton) findViewById(R.id.buttonu);
		keyI = (ImageButton) findViewById(R.id.buttoni);
		keyO = (ImageButton) findViewById(R.id.buttono);
		keyP = (ImageButton) findViewById(R.id.buttonp);
		keyP1 = (ImageButton) findViewById(R.id.buttonp1);
		keyA = (ImageButton) findViewById(R.id.buttona);
		keyS = (ImageButton) findViewById(R.id.buttons);
		keyD = (ImageButton) findViewById(R.id.buttond);
		keyF = (ImageButton) findViewById(R.id.buttonf);
		keyG = (ImageButton) findViewById(R.id.buttong);
		keyH = (ImageButton) findViewById(R.id.buttonh);
		keyJ = (ImageButton) findViewById(R.id.buttonj);
		keyK = (ImageButton) findViewById(R.id.buttonk);
		keyL = (ImageButton) findViewById(R.id.buttonl);
		keyL1 = (ImageButton) findViewById(R.id.buttonl1);
		keyL2 = (ImageButton) findViewById(R.id.buttonl2);
		keyZ = (ImageButton) findViewById(R.id.buttonz);
		keyX = (ImageButton) findViewById(R.id.buttonx);
		keyC = (ImageButton) findViewById(R.id.buttonc);
		keyV = (ImageButton) findViewById(R.id.buttonv);
		keyB = (ImageButton) findViewById(R.id.buttonb);
		keyN = (ImageButton) findViewById(R.id.buttonn);
		keyM = (ImageButton) findViewById(R.id.buttonm);
		dot = (ImageButton) findViewById(R.id.buttondot);
		comma = (ImageButton) findViewById(R.id.buttoncomma);
		shift = (ImageButton) findViewById(R.id.buttonshift);
		del = (ImageButton) findViewById(R.id.buttonDel);
		enter = (ImageButton) findViewById(R.id.buttonENter);
		num = (ImageButton) findViewById(R.id.buttonnum);
		menu = (ImageButton) findViewById(R.id.MenuButton);
		close = (ImageButton) findViewById(R.id.closeButton);
		emoji = (ImageButton) findViewById(R.id.emojiButton);
		search = (ImageButton) findViewById(R.id.searchButton);
		space = (ImageButton) findViewById(R.id.buttonSpace1);

		txtq = (TextView) findViewById(R.id.textViewq);
		txtw = (TextView) findViewById(R.id.textVieww);
		txte = (TextView) findViewById(R.id.textViewe);
		txtr = (TextView) findViewById(R.id.textViewr);
		txtt = (TextView) findViewById(R.id.textViewt);
		txty = (TextView) findViewById(R.id.textViewy);
		txtu = (TextView) findViewById(R.id.textViewu);
		txti = (TextView) findViewById(R.id.textViewi);
		txto = (TextView) findViewById(R.id.textViewo);

		txtp = (TextView) findViewById(R.id.textViewp);
		txtp1 = (TextView) findViewById(R.id.textViewp1);
		txta = (TextView) findViewById(R.id.textViewa);
		txts = (TextView) findViewById(R.id.textViews);
		txtd = (TextView) findViewById(R.id.textViewd);
		txtf = (TextView) findViewById(R.id.textViewf);
		txtg = (TextView) findViewById(R.id.textViewg);
		txth = (TextView) findViewById(R.id.textViewh);
		txtj = (TextView) findViewById(R.id.textViewj);

		txtk = (TextView) findViewById(R.id.textViewk);
		txtl = (TextView) findViewById(R.id.textViewl);
		txtl1 = (TextView) findViewById(R.id.textViewl1);
		txtl2 = (TextView) findViewById(R.id.textViewl2);

		txtz = (TextView) findViewById(R.id.textViewz);
		txtx = (TextView) findViewById(R.id.textViewx);
		txtc = (TextView) findViewById(R.id.textViewc);
		txtv = (TextView) findViewById(R.id.textViewv);
		txtb = (TextView) findViewById(R.id.textViewb);
		txtn = (TextView) findViewById(R.id.textViewn);
		txtm = (TextView) findViewById(R.id.textViewm);
		txtdot = (TextView) findViewById(R.id.textViewdot);
		txtcomma = (TextView) findViewById(R.id.textViewcomma);
		txtnum = (TextView) findViewById(R.id.textViewnum);
		ivDel = (ImageView) findViewById(R.id.delIcon);
		ivShift = (ImageView) findViewById(R.id.shiftIcon);
		ivSpace = (ImageView) findViewById(R.id.spaceIcon);
		ivEnter = (ImageView) findViewById(R.id.enterIcon);


		txtColorView = findViewById(R.id.textColorview);
		// The swatch background has to inflate as a GradientDrawable, or the cast below throws.
		// The swatch keeps that shape and is recolored in place with setColor.
		txtColorView.setBackgroundResource(R.drawable.roundrect1);
		bgShape = (GradientDrawable) txtColorView.getBackground();
		bgShape.setColor(Alice_Mccoy_KeypadUtils.textColorCode);

		transSeekBar = (SeekBar) findViewById(R.id.setTranparentKeySeekBar);
		// The seek bar starts at the saved key transparency. Its value is used directly as a 0–255
		// alpha in ApplyFontChanges.
		transSeekBar.setProgress(Alice_Mccoy_KeypadUtils.transparentKey);
		transSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Repainting and saving wait until the finger lifts. While dragging, only
						// the shared fields change. Both the key alpha and the header alpha are
						// saved in one write.
						ApplyFontChanges();
						setKeyBgEmpty();
						setKeyBg();
						edtr.putInt("transparentTopbg",
								Alice_Mccoy_KeypadUtils.transparentTopbg);
						edtr.putInt("KeyTrans",
								Alice_Mccoy_KeypadUtils.transparentKey);
						if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
							edtr.apply();
						else
							edtr.commit();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@SuppressWarnings("deprecation")
					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {
						// For Transparent Seek bar Handling
						Alice_Mccoy_KeypadUtils.transparentKey = progress;
						// The header alpha follows the key alpha at double strength, but only
						// above 40. For example, progress 60 gives a header alpha of 120 and
						// progress 200 gives 255. Progress 30 changes the key alpha but leaves the
						// header alpha at its previous value.
						if (Alice_Mccoy_KeypadUtils.transparentKey <= 127) {
							if (Alice_Mccoy_KeypadUtils.transparentKey > 40)
								Alice_Mccoy_KeypadUtils.transparentTopbg = ((Alice_Mccoy_KeypadUtils.transparentKey) * 2);
						} else {
							Alice_Mccoy_KeypadUtils.transparentTopbg = 255;
						}
					}
				});

	}

	private void ApplyFontChanges() {
		// Font style 0 uses the "rob.ttf" asset and falls back to the default bold typeface if
		// that asset can't be loaded. Any other style indexes the utility's fontFromAsset array
		// and has no fallback, so a bad index or missing asset throws out of this method.
		if (Alice_Mccoy_KeypadUtils.CurrentFontStyle == 0) {
			try {
				tfStyle = Typeface.createFromAsset(getAssets(), "rob.ttf");
			} catch (Exception e) {
				tfStyle = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			}
		} else {
			tfStyle = Typeface.createFromAsset(
					getAssets(),
					Alice_Mccoy_KeypadUtils.fontFromAsset[Alice_Mccoy_KeypadUtils.CurrentFontStyle]);
		}

		// The icon drawables are fetched again on every call before tinting, so each refresh sets
		// a filter with the current text color.
		closeDrawable = getResources().getDrawable(R.drawable.close_unpresed10);
		MenuDrawable = getResources().getDrawable(R.drawable.menu_unpresed10);
		emojiDrawable = getResources().getDrawable(R.drawable.emoji_unpresed10);
		SearchDrawable = getResources().getDrawable(
				R.drawable.search_unpresed10);
		ShiftDrawable = getResources().getDrawable(R.drawable.btn_shift_off10);
		DeleteDrawable = getResources().getDrawable(R.drawable.btn_back10);
		SpaceDrawable = getResources().getDrawable(R.drawable.btn_space10);
		EnterDrawable = getResources().getDrawable(R.drawable.btn_enter10);

		txtq.setTypeface(tfStyle);
		txtw.setTypeface(tfStyle);
		txte.setTypeface(tfStyle);
		txtr.setTypeface(tfStyle);
		txtt.setTypeface(tfStyle);
		txty.setTypeface(tfStyle);
		txtu.setTypeface(tfStyle);
		txti.setTypeface(tfStyle);
		txto.setTypeface(tfStyle);
		txtp.setTypeface(tfStyle);
		txtp1.setTypeface(tfStyle);
		txta.setTypeface(tfStyle);
		txts.setTypeface(tfStyle);
		txtd.setTypeface(tfStyle);
		txtf.setTypeface(tfStyle);
		txtg.setTypeface(tfStyle);
		txth.setTypeface(tfStyle);
		txtj.setTypeface(tfStyle);
		txtk.setTypeface(tfStyle);
		txtl.setTypeface(tfStyle);
		txtl1.setTypeface(tfStyle);
		txtl2.setTypeface(tfStyle);
		txtz.setTypeface(tfStyle);
		txtx.setTypeface(tfStyle);
		txtc.setTypeface(tfStyle);
		txtv.setTypeface(tfStyle);
		txtb.setTypeface(tfStyle);
		txtn.setTypeface(tfStyle);
		txtm.setTypeface(tfStyle);
		txtdot.setTypeface(tfStyle);
		txtcomma.setTypeface(tfStyle);
		txtnum.setTypeface(tfStyle);

		// Each key label, including the dot, comma and number labels, is given the shared text
		// color set by displayColor.
		txtq.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtw.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txte.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtr.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtt.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txty.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtu.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txti.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txto.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtp.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtp1.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);

		txta.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txts.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtd.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtf.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtg.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txth.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtj.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtk.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtl.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtl1.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtl2.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);

		txtz.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtx.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtc.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtv.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtb.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtn.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtm.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtdot.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtcomma.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);
		txtnum.setTextColor(Alice_Mccoy_KeypadUtils.textColorCode);

		// SRC_IN keeps each icon's alpha shape and replaces its pixels with the text color. A
		// white shift arrow, for example, becomes a solid arrow in the chosen color, and its
		// transparent surround stays clear.
		closeDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		MenuDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		emojiDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		SearchDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		ShiftDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		DeleteDrawable
				.setColorFilter(new PorterDuffColorFilter(
						Alice_Mccoy_KeypadUtils.textColorCode,
						PorterDuff.Mode.SRC_IN));
		SpaceDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));
		EnterDrawable.setColorFilter(new PorterDuffColorFilter(
				Alice_Mccoy_KeypadUtils.textColorCode, PorterDuff.Mode.SRC_IN));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ivDel.setBackground(DeleteDrawable);
			ivEnter.setBackground(EnterDrawable);
			ivShift.setBackground(ShiftDrawable);
			ivSpace.setBackground(SpaceDrawable);

			menu.setBackground(MenuDrawable);
			emoji.setBackground(emojiDrawable);
			search.setBackground(SearchDrawable);
			close.setBackground(closeDrawable);
			changeLayoutWeight.setBackground(topBg);
		} else {
			ivDel.setBackgroundDrawable(DeleteDrawable);
			ivEnter.setBackgroundDrawable(EnterDrawable);
			ivShift.setBackgroundDrawable(ShiftDrawable);
			ivSpace.setBackgroundDrawable(SpaceDrawable);

			menu.setBackgroundDrawable(MenuDrawable);
			emoji.setBackgroundDrawable(emojiDrawable);
			search.setBackgroundDrawable(SearchDrawable);
			close.setBackgroundDrawable(closeDrawable);
			changeLayoutWeight.setBackgroundDrawable(topBg);
		}
		// Both alphas range from 0 to 255 and come from the seek bar handler. Because every key
		// shares selectedKeyboard_trans, this single call sets the transparency of the whole key
		// grid.
		selectedKeyboard_trans
				.setAlpha(Alice_Mccoy_KeypadUtils.transparentKey);

		topBg.setAlpha(Alice_Mccoy_KeypadUtils.transparentTopbg);
	}

	/**
	 * Portrait gives the preview a layout weight of 5.5 and landscape gives 5.0, with a height of
	 * 0 so the weight decides the height. The method also sets tmpflg and reloads that
	 * orientation's background.
	 */
	private void setOrientationPreview(boolean flg) {

		// resize the preview for portrait (false) or landscape (true)
		if (!flg) {
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			param.weight = (float) 5.5;
			kbdPreview.setLayoutParams(param);
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			param.weight = (float) 5.5;
			tmpflg = false;
			setKeyboardBackgrounds();
		} else {
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			param.weight = (float) 5.0;
			kbdPreview.setLayoutParams(param);
			param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			param.weight = (float) 5.5;
			tmpflg = true;
			setKeyboardBackgrounds();
		}

	}

	/**
	 * Builds a PendingIntent for the same service and request code 0 as the one onBackPressed and
	 * onDestroy schedule. It therefore matches that alarm, and cancelling it stops the repeating
	 * reminder.
	 */
	public void unsetAlarm() {
		Intent myIntent = new Intent(getApplicationContext(),
				Alice_Mccoy_ShowPhotoNotification.class);
		PendingIntent notifyIntent = PendingIntent.getService(
				getApplicationContext(), 0, myIntent, 0);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(notifyIntent);
		Log.v("StopAlaram", "cancelling notification");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. A cancelled camera, picker, font screen or crop
		// screen leaves the preview as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case RESULT_GALLERY:
					Uri selectedImageUri = data.getData();
					String realPath = null;
					// The real file path is tried first with the general helper, then with the
					// newer-platform helper. If both throw, realPath stays null and the decode
					// below fails, which shows the toast.
					try {
						realPath = Alice_Mccoy_KeypadUtils.getPathFrmURI(
								getApplicationContext(), selectedImageUri);
					} catch (Exception e1) {
						try {
							realPath = Alice_Mccoy_KeypadUtils
									.getPathFromUriLolipop(
											getApplicationContext(),
											selectedImageUri);
						} catch (Exception e2) {
							Toast.makeText(getApplicationContext(),
									"Load Image failed. Try again", Toast.LENGTH_LONG).show();
						}
					}

					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// Two-pass decode. The first pass reads only the image size. The second
						// decodes with the sample size computed for the screen width and height
						// less 100 px, which keeps large gallery photos from filling memory.
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(realPath, opts);
						opts.inSampleSize = Alice_Mccoy_KeypadUtils.calculateInSampleSize(opts, Alice_Mccoy_KeypadUtils.width, Alice_Mccoy_KeypadUtils.height - 100);
						opts.inJustDecodeBounds = false;
						Bitmap selectedImage = BitmapFactory.decodeFile(realPath, opts);
						// The EXIF orientation is read from the original gallery file, not from
						// the downscaled bitmap. Any failure here, whether decoding, rotating or
						// writing, shows the toast and skips the crop screen.
						selectedImage = adjustImageOrientation(new File(realPath), selectedImage);
						FileOutputStream fos = new FileOutputStream(tmpFile);
						selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"Load Image failed. Try again", Toast.LENGTH_LONG).show();
						break;
					}
					Intent newIntent1 = new Intent(this, Alice_Mccoy_ImageCropActivity.class);
					newIntent1.putExtra("flg", tmpflg);
					startActivityForResult(newIntent1, 7);
					break;


				// The camera has already written the full photo into tmpFile. It is downscaled and
				// turned upright in place. Failures here are only logged, and the crop screen
				// starts anyway.
				case RESULT_CAMERA:

					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(tmpFile.getAbsolutePath(),opts);
						opts.inSampleSize = Alice_Mccoy_KeypadUtils.calculateInSampleSize(opts,
								Alice_Mccoy_KeypadUtils.width,
								Alice_Mccoy_KeypadUtils.height - 100);
						opts.inJustDecodeBounds = false;
						Bitmap selectedImage = BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), opts);
						selectedImage = adjustImageOrientation(tmpFile, selectedImage);
						FileOutputStream fos = new FileOutputStream(tmpFile);
						selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent newIntent = new Intent(this,
							Alice_Mccoy_ImageCropActivity.class);
					newIntent.putExtra("flg", tmpflg);
					startActivityForResult(newIntent, 7);

					break;
				// Coming back from the font screen repaints the preview behind the loading dialog.
				// Here the key backgrounds are set before ApplyFontChanges applies the new alpha.
				case FONT_CODE:

					try {
						displayProgress();
						new Handler().postDelayed(new Runnable() {
							public void run() {
								setKeyBgEmpty();
								setKeyBg();
								ApplyFontChanges();
							}
						}, 2000);

						new Handler().postDelayed(new Runnable() {
							public void run() {
								closeProgress();
							}
						}, 3000);
					} catch (Exception e) {
					}

					break;
				// Reached by the crop screen (request code 7) and any other code. It loads the
				// saved image for the orientation being edited, then repaints behind the loading
				// dialog.
				default:
					try {
						if (!tmpflg) {
							imgImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
						} else {
							imgImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
						}

						displayProgress();
						new Handler().postDelayed(new Runnable() {
							public void run() {
								setKeyBgEmpty();
								setKeyBg();
								ApplyFontChanges();
							}
						}, 2000);

						new Handler().postDelayed(new Runnable() {
							public void run() {
								closeProgress();
							}
						}, 3000);
					} catch (Exception e) {
					}
					break;
			}
		}
	}

	/**
	 * Menu labels. Their positions, 0 for share and 1 for rate, match the cases in openMoreMenu's
	 * click handler.
	 */
	String arr[] = {"Tell Your Friend", "Rate Us"};

	@SuppressLint("NewApi")
	public void openMoreMenu(final Context context, ImageButton btn) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.alice_mccoy_popupdialog, null);
		ListView ls = (ListView) layout.findViewById(R.id.listView1);
		ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
				R.layout.alice_mccoy_menu_list_items, R.id.textdata, arr));

		final PopupWindow mDropdown = new PopupWindow(layout,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		// An empty BitmapDrawable gives the focusable popup a background, which lets a touch
		// outside it or the back key close it.
		mDropdown.setBackgroundDrawable(new BitmapDrawable());
		mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
		mDropdown.showAsDropDown(btn, (int) getResources().getDimension(
				R.dimen.popup_x), (int) getResources().getDimension(
				R.dimen.popup_y));

		ls.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				switch (pos) {
					case 0:
						try {
							// Opens a share chooser with the app name as subject and a store link
							// built from the package name. Any failure starting it is ignored, and
							// the popup closes either way.
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
							String sAux = "\nLet me recommend you this application\n\n";
							sAux = sAux
									+ "https://play.google.com/store/apps/details?id="
									+ context.getPackageName() + " \n\n";
							i.putExtra(Intent.EXTRA_TEXT, sAux);
							startActivity(Intent.createChooser(i, "Choose one"));
						} catch (Exception e) {

						}
						mDropdown.dismiss();
						break;
					case 1:
						// Rate Us
						Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ context.getPackageName())));
						}
						mDropdown.dismiss();
						break;

				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK goes to any caller that started this screen for a result, whatever was
		// changed.
		setResult(RESULT_OK);
		if (NotificationFlg) {
			// This write, with the timestamp below, is saved by the commit() a few lines on.
			edtr.putBoolean("fiveMinNoti", false);
			Intent notificationIntent = new Intent(getApplicationContext(), Alice_Mccoy_ShowPhotoNotification.class);
			// FLAG_CANCEL_CURRENT replaces any matching PendingIntent. The old alarm is then
			// cancelled before a new one is set, so repeated exits leave only one schedule.
			PendingIntent contentIntent = PendingIntent.getService(
					getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(contentIntent);
			Calendar calendar = Calendar.getInstance();
			// The alarm starts at HourNoti:MinuteNoti:SecondNoti on the day sevendayMillisecond
			// after now. It then repeats every day. The current time is saved as
			// CurrentMiliSeconds.
			calendar.setTimeInMillis(System.currentTimeMillis()
					+ Alice_Mccoy_KeypadUtils.sevendayMillisecond);
			edtr.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			edtr.commit();
			calendar.set(Calendar.HOUR_OF_DAY, Alice_Mccoy_KeypadUtils.HourNoti);
			calendar.set(Calendar.MINUTE, Alice_Mccoy_KeypadUtils.MinuteNoti);
			calendar.set(Calendar.SECOND, Alice_Mccoy_KeypadUtils.SecondNoti);
			// AlarmManager.RTC goes by wall-clock time and does not wake a sleeping device, so a
			// reminder that falls due during sleep is sent when the device next wakes.
			am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, contentIntent);
			// A reminder launch has no earlier screen to return to, so the home activity is
			// started before this one finishes.
			Intent it = new Intent(getApplicationContext(), Alice_Mccoy_StartHomeActivity.class);
			startActivity(it);
		}
		finish();
		// The ad is shown only if it has finished loading by now. Otherwise leaving goes ahead
		// without one.
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}

	/**
	 * Turns a decoded bitmap upright using the EXIF orientation tag of file f. Only the 90, 180
	 * and 270 tags rotate. Mirrored or missing tags leave the image as it is. For example, a
	 * 400×300 bitmap tagged ROTATE_90 comes back 300×400. An unreadable EXIF block returns null.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bitmap) {
		try {
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
			int exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			int rotate = 0;
			switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
			}

			if (rotate != 0) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				// Setting pre rotate
				Matrix mtx = new Matrix();
				mtx.preRotate(rotate);
				// Rotating Bitmap
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
			}
		} catch (IOException e) {
			return null;
		}
		// A mutable ARGB_8888 copy is returned in every successful case, rotated or not.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	private void ChoosePhoto() {
		// The photo dialog has no title and a transparent window, so only the custom layout's
		// camera, gallery, color and close images show.
		final Dialog photodialog = new Dialog(
				Alice_Mccoy_ChooseKeypadImageActivity.this);
		photodialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		photodialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		photodialog.setContentView(R.layout.alice_mccoy_popup_select_photo);
		ImageView camera = (ImageView) photodialog
				.findViewById(R.id.ChoosePhotoCamera);
		ImageView gallery = (ImageView) photodialog
				.findViewById(R.id.ChoosePhotoGallery);
		ImageView bgcolor = (ImageView) photodialog.findViewById(R.id.ChoosePhotoBackground);
		ImageView iv_close = (ImageView) photodialog.findViewById(R.id.iv_close);

		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes the full-size photo straight into tmpFile. Its result
				// intent then carries no image data, and the RESULT_CAMERA branch reads the file
				// instead.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tmpFile));
				startActivityForResult(intent, RESULT_CAMERA);
				photodialog.dismiss();
			}
		});

		gallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, RESULT_GALLERY);
				photodialog.dismiss();
			}
		});


		 bgcolor.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{

					// Background color picker, opening on the current field color. OK hands the
					// color to changeBackgroundColor, which repaints at once without the loading
					// dialog, and then closes the photo dialog as well. Cancel leaves both open
					// states as they are.
					Alice_Mccoy_ColorPickerDialogBuilder.with(Alice_Mccoy_ChooseKeypadImageActivity.this).setTitle("Choose Color")
							.initialColor(color)
									.wheelType(Alice_Mccoy_ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
									.setOnColorChangedListener(new Alice_Mccoy_OnColorChangedListener() {
										@Override
										public void onColorChanged(int BGselectedColor) {
											// Handle on color change
											Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(BGselectedColor));
										}
									})
									.setOnColorSelectedListener(new Alice_Mccoy_OnColorSelectedListener() {
										@Override
										public void onColorSelected(int selectedColor) {

										}
									}).
									setPositiveButton("ok", new Alice_Mccoy_ColorPickerClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
											changeBackgroundColor(selectedColor);
											if (allColors != null) {
												StringBuilder sb = null;

												for (Integer color : allColors) {
													if (color != null) {
														if (sb == null) {
															sb = new StringBuilder("Color List:");
														}
														sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
													}
												}
											}

											photodialog.dismiss();
										}
									})
									.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).

							showColorEdit(true).

							build().

							show();

				}
			});
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photodialog.dismiss();
			}
		});
		photodialog.show();
	}

	OnClickListener onclickbtnChooseBg = new OnClickListener() {
		@Override
		public void onClick(View v) {

			ChoosePhoto();
		}
	};

	OnClickListener onclickbtnClear = new OnClickListener() {
		@Override
		public void onClick(View arg0) {

			// Clearing affects only the orientation being edited. Its "color changed" flag and
			// stored color id are reset to 0, so setKeyboardBackgrounds goes back to showing the
			// picture.
			if (!tmpflg)
			{
				Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange = false;
				edtr.putBoolean("ispotraitbgcolorchange", Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange);
			} else
			{
				Alice_Mccoy_KeypadUtils.islandscapebgcolorchange = false;
				edtr.putBoolean("islandscapebgcolorchange", Alice_Mccoy_KeypadUtils.islandscapebgcolorchange);
			}
			if (!tmpflg)
			{
				Alice_Mccoy_KeypadUtils.backgroundColorsetid = 0;
				edtr.putInt("backgroundColorsetid", Alice_Mccoy_KeypadUtils.backgroundColorsetid);
			} else {
				Alice_Mccoy_KeypadUtils.backgroundColorsetidLand = 0;
				edtr.putInt("backgroundColorsetidLand", Alice_Mccoy_KeypadUtils.backgroundColorsetidLand);
			}
			if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
				edtr.apply();
			else
				edtr.commit();
			// The theme picture is restored off the main thread. From Honeycomb the thread pool is
			// used so the task runs at once instead of waiting behind other serial AsyncTasks.
			if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
				new clearTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new clearTask().execute();
			// Cancels the reminder alarm as soon as either orientation has no photo set. clearTask
			// checks the same condition again after it has reset the flag for the cleared
			// orientation.
			if (!Alice_Mccoy_KeypadUtils.isPhotoSet
					|| !Alice_Mccoy_KeypadUtils.isLandScapePhotoSet)
				unsetAlarm();
		}
	};

	/**
	 * Restores the theme's own background picture for the orientation being edited. A
	 * non-cancelable progress dialog and disabled buttons cover the work, and the preview is
	 * repainted when it is done.
	 */
	class clearTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Alice_Mccoy_ChooseKeypadImageActivity.this);
			pd.setTitle("Please Wait..");
			pd.setMessage("Setting Theme Background");
			pd.setCancelable(false);
			btnDisable();
			pd.show();
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {

			// Picks the restore routine: a bundled theme uses tmpThemeNo with the portrait or
			// landscape setter, and an online theme uses its own portrait-only or landscape-only
			// setter. The photo flag of that orientation is then set to false and saved.
			if (!Alice_Mccoy_KeypadUtils.onlineThemeSelected) {
				if (!tmpflg) {
					Alice_Mccoy_KeypadUtils.setPortPhoto(getApplicationContext(), tmpThemeNo);
				} else {
					Alice_Mccoy_KeypadUtils.setLandPhoto(getApplicationContext(), tmpThemeNo);
				}
			} else {
				if (!tmpflg) {
					Alice_Mccoy_KeypadUtils
							.setPhotoFromOnlineThemePortraitOnly(getApplicationContext());
				} else {
					Alice_Mccoy_KeypadUtils
							.setPhotoFromOnlineThemeLandscapeOnly(getApplicationContext());
				}
			}
			if (!tmpflg) {
				Alice_Mccoy_KeypadUtils.isPhotoSet = false;
				edtr.putBoolean("isPhotoSet",
						Alice_Mccoy_KeypadUtils.isPhotoSet);
			} else {
				Alice_Mccoy_KeypadUtils.isLandScapePhotoSet = false;
				edtr.putBoolean("isLandScapePhotoSet",
						Alice_Mccoy_KeypadUtils.isLandScapePhotoSet);
			}
			if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
				edtr.apply();
			else
				edtr.commit();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Back on the main thread, the file that was just restored for this orientation is
			// shown over white. The keys are restyled, the buttons unlocked and the dialog closed.
			if (!tmpflg) {
				imgImage.setBackgroundColor(Color.WHITE);
				imgImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
			} else {
				imgImage.setBackgroundColor(Color.WHITE);
				imgImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
			}
			ApplyFontChanges();
			setKeyBgEmpty();
			setKeyBg();
			btnEnable();
			pd.dismiss();
			// The flag of the cleared orientation is now off.
			if (!Alice_Mccoy_KeypadUtils.isPhotoSet
					|| !Alice_Mccoy_KeypadUtils.isLandScapePhotoSet)
				unsetAlarm();
			super.onPostExecute(result);
		}

	}

	private void btnDisable() {
		// Locks the color and orientation buttons so the style and mode can't change while the
		// preview is being repainted or cleared.
		btnColor.setClickable(false);
		btnPotrait.setClickable(false);
		btnLandscape.setClickable(false);
	}

	private void btnEnable() {
		btnColor.setClickable(true);
		// The orientation being previewed stays unclickable.
		btnPotrait.setClickable(tmpflg);
		btnLandscape.setClickable(!tmpflg);
	}

	@Override
	protected void onDestroy() {

		// Same scheduling as onBackPressed. It runs again when a reminder-launched screen is
		// destroyed, and because FLAG_CANCEL_CURRENT plus cancel replaces the earlier alarm, only
		// one daily reminder stays scheduled.
		if (NotificationFlg) {
			edtr.putBoolean("fiveMinNoti", false);
			Intent notificationIntent = new Intent(getApplicationContext(), Alice_Mccoy_ShowPhotoNotification.class);
			PendingIntent contentIntent = PendingIntent.getService(
					getApplicationContext(), 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(contentIntent);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis()
					+ Alice_Mccoy_KeypadUtils.sevendayMillisecond);
			edtr.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			edtr.commit();
			calendar.set(Calendar.HOUR_OF_DAY, Alice_Mccoy_KeypadUtils.HourNoti);
			calendar.set(Calendar.MINUTE, Alice_Mccoy_KeypadUtils.MinuteNoti);
			calendar.set(Calendar.SECOND, Alice_Mccoy_KeypadUtils.SecondNoti);
			am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, contentIntent);
		}

		System.gc();
		super.onDestroy();

	}
	private void changeFontColor(int selectedColor) {
		// Stores the picked font color where displayColor reads it, then lets displayColor save it
		// and schedule the repaint.
		Alice_Mccoy_KeypadUtils.CurrentFontColor = selectedColor;
		displayColor(true);
	}

	/**
	 * Sets the solid background color. The color id is stored only for the orientation being
	 * edited, but both orientations' "color changed" flags are set to true and share
	 * defaultBgColor. After saving, the preview is resized and repainted at once, without the
	 * delayed loading dialog.
	 */
	private void changeBackgroundColor(int selectedColor) {
		Alice_Mccoy_KeypadUtils.CurrBgColor = selectedColor;
		Alice_Mccoy_KeypadUtils.defaultBgColor = selectedColor;
	    // The next picker opens on this background color.
	    color = Alice_Mccoy_KeypadUtils.defaultBgColor;

		if (!tmpflg) {
			Alice_Mccoy_KeypadUtils.backgroundColorsetid = selectedColor;
			edtr.putInt("backgroundColorsetid", selectedColor);
		} else {
			Alice_Mccoy_KeypadUtils.backgroundColorsetidLand = selectedColor;
			edtr.putInt("backgroundColorsetidLand", selectedColor);
		}

		Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange = true;
		edtr.putBoolean("ispotraitbgcolorchange", Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange);
		Alice_Mccoy_KeypadUtils.islandscapebgcolorchange = true;
		edtr.putBoolean("islandscapebgcolorchange", Alice_Mccoy_KeypadUtils.islandscapebgcolorchange);

		edtr.putInt("defaultBgColor", Alice_Mccoy_KeypadUtils.defaultBgColor);

		if (Alice_Mccoy_KeypadUtils.isUpHoneycomb)
			edtr.apply();
		else
			edtr.commit();
		setOrientationPreview(tmpflg);
		ApplyFontChanges();
		setKeyBgEmpty();
		setKeyBg();
	}

	/**
	 * color is the starting color of both pickers and of the AmbilWarna font dialog. FindIDs
	 * overwrites it with the saved text color. bgcolor seeds the AmbilWarna background dialog and
	 * keeps the last color picked there.
	 */
	int color = Color.YELLOW, bgcolor = Color.BLACK;

	final int[] dialogColors = {Color.TRANSPARENT, -14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528, -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922, -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699, -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155};

	/**
	 * Bundled key and header drawables, both indexed by the stored "tmpPos". The two arrays have
	 * to stay the same length and in the same theme order.
	 */
	int[] res = {R.drawable.key_unpresed10, R.drawable.key_unpresed20,
			R.drawable.key_unpresed30, R.drawable.key_unpresed40,
			R.drawable.key_unpresed50, R.drawable.key_unpresed60,
			R.drawable.key_unpresed70, R.drawable.key_unpresed80};

	int[] top_bg = {R.drawable.hdr_bg10, R.drawable.hdr_bg20,
			R.drawable.hdr_bg30, R.drawable.hdr_bg40, R.drawable.hdr_bg50,
			R.drawable.hdr_bg60, R.drawable.hdr_bg70, R.drawable.hdr_bg80};
}
