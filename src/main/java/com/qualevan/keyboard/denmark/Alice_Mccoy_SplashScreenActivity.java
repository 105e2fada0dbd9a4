package com.qualevan.keyboard.denmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher: shows the app's name, loads the saved settings and the screen size, then opens the
 * start screen.
 */
public class Alice_Mccoy_SplashScreenActivity extends Activity {

	private static final int SPLASH_TIME = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alice_mccoy_splash);
		Alice_Mccoy_KeypadUtils.loadThemePrefs(getApplicationContext());
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(getApplicationContext(), Alice_Mccoy_StartAppActivity.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
