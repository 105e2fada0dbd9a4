/*
 * Wires the start screen's four buttons and may schedule the photo reminder. The enable button
 * waits for a result under ENABLE_CODE. The editor and home buttons each open a screen. The popup
 * button flips the static Alice_Mccoy_KeypadUtils.isServiceOn flag, which other screens can also
 * read, then starts or stops the Alice_Mccoy_CopyListener service to match and relabels itself.
 * Each onCreate reads THEME_PREFS. While "fiveMinNoti" is true, or missing, it sets a one-shot
 * alarm that starts the Alice_Mccoy_ShowPhotoNotification service five minutes later.
 */
package com.qualevan.keyboard.denmark;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Start screen: enable the keyboard, open the editor or the keyboard settings home, and switch
 * the clipboard popup on and off.
 */
public class Alice_Mccoy_StartAppActivity extends Activity {

	/**
	 * Request code sent with the enable screen's launch, so that screen's result can be matched to
	 * it.
	 */
	public static final int ENABLE_CODE = 1;
	/**
	 * 5 × 60 × 1000 = 300000 ms, a long so the sum with currentTimeMillis stays in long
	 * arithmetic.
	 */
	private static final long FIVE_MINUTES = 5 * 60 * 1000;
	/**
	 * Kept as a field so showPopupState can relabel the same button after every toggle.
	 */
	Button btnPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alice_mccoy_start);

		findViewById(R.id.btnEnable).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getApplicationContext(),
						Alice_Mccoy_EnableKeyBoardActivity.class), ENABLE_CODE);
			}
		});
		findViewById(R.id.btnEditor).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Alice_Mccoy_EditorActivity.class));
			}
		});
		findViewById(R.id.btnHome).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Alice_Mccoy_StartHomeActivity.class));
			}
		});
		btnPopup = (Button) findViewById(R.id.btnPopup);
		// The label is set before any tap, from whatever the static flag already holds, so it is
		// right when the screen is made again while the service runs.
		showPopupState();
		btnPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped first, so the start-or-stop choice and the label below both
				// read the new state.
				Alice_Mccoy_KeypadUtils.isServiceOn = !Alice_Mccoy_KeypadUtils.isServiceOn;
				Intent service = new Intent(getApplicationContext(), Alice_Mccoy_CopyListener.class);
				if (Alice_Mccoy_KeypadUtils.isServiceOn)
					startService(service);
				else
					stopService(service);
				showPopupState();
			}
		});

		// Until the photo screen has been opened from its reminder, the reminder comes five
		// minutes after each start.
		SharedPreferences prefs = getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean("fiveMinNoti", true)) {
			Intent notificationIntent = new Intent(getApplicationContext(), Alice_Mccoy_ShowPhotoNotification.class);
			// FLAG_CANCEL_CURRENT with request code 0 cancels the pending intent made by an
			// earlier start, so only the newest start's alarm can deliver.
			PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0,
					notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			// RTC counts in wall-clock time and does not wake a sleeping device; an alarm that
			// falls due during sleep is delivered at the next wake.
			am.set(AlarmManager.RTC, System.currentTimeMillis() + FIVE_MINUTES, contentIntent);
		}
	}

	/**
	 * Reads only the static flag, so it must run after every change to isServiceOn.
	 */
	private void showPopupState() {
		btnPopup.setText(Alice_Mccoy_KeypadUtils.isServiceOn ? R.string.start_popup_on : R.string.start_popup_off);
	}
}
