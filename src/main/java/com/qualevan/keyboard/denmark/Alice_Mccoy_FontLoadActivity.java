/*
 * Shows a screen listing ten identical font labels through Alice_Mccoy_FontStyleAdapter, with a
 * banner ad and an interstitial ad loaded up front. A settings button opens a small popup with
 * share and rate actions. onCreate reads the fontflg boolean from the launching intent into flag.
 * onBackPressed uses flag to decide whether to start Alice_Mccoy_StartHomeActivity before
 * finishing with RESULT_OK. The interstitial is requested once in onCreate and is shown on back
 * only if it has finished loading by then.
 */
package com.qualevan.keyboard.denmark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualevan.keyboard.denmark.adapter.Alice_Mccoy_FontStyleAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Alice_Mccoy_FontLoadActivity extends Activity {
	ListView lvFont;
	ImageButton imgBack,imgSetting;
	ArrayList<String> items=null;
	/**
	 * Set from the fontflg extra; when true, leaving this screen also opens the home activity.
	 */
	boolean flag=false;
	/**
	 * Popup labels whose order must match the case indexes in openMoreMenu's click handler: 0
	 * shares, 1 rates.
	 */
	String arr[]={"Tell Your Friend","Rate Us"};
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ---------- Window ---------
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.alice_mccoy_font);

		AdView mAdView;
    
		// Interstitial Ad
		entryInterstitialAd = new InterstitialAd(Alice_Mccoy_FontLoadActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		// banner Ad
		 mAdView = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest1 = new AdRequest.Builder().build();
		 mAdView.loadAd(adRequest1);
		 
		// ---------------Custom Font Style----------------
		Typeface titlestyle = Typeface.createFromAsset(getAssets(),
				"heavy.otf");
		TextView title1 = (TextView) findViewById(R.id.textHeader);
		TextView title2 = (TextView) findViewById(R.id.textView1);
		title1.setTypeface(titlestyle);
		title2.setTypeface(titlestyle);
		
		// The launching intent must carry extras, because getExtras() is dereferenced directly;
		// fontflg defaults to false when it is not among them.
		flag = getIntent().getExtras().getBoolean("fontflg");

		lvFont = (ListView) findViewById(R.id.fontlist);
		// items must be filled here, before the adapter is built at the end of onCreate, since
		// that adapter is given this list.
		addFontItems();

		//---------ButtonID-----------------
		
		imgBack=(ImageButton)findViewById(R.id.BackButton);
		imgSetting=(ImageButton)findViewById(R.id.btnkeyboardSetting);
		
		//--------------button click---------
		//------------BackButton-----------
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//--------button setting--------
		imgSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMoreMenu(getApplicationContext(), imgSetting);
			}
		});
		
		Alice_Mccoy_FontStyleAdapter fontadp = new Alice_Mccoy_FontStyleAdapter(getApplicationContext(), items);
		lvFont.setAdapter(fontadp);
	}

	// ----------- Add Item in List ----------
	private void addFontItems() {
		// Each call builds a fresh list of ten entries that all hold the same label, one per row.
		items = new ArrayList<String>();
		// Add the items name
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		items.add("dansk");
		

	}
	// ---------Head Setting------------
		@SuppressLint("NewApi")
		public void openMoreMenu(final Context context, ImageButton btn) {

			LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = layoutInflater.inflate(
					R.layout.alice_mccoy_popupdialog, null);
			
			
			ListView ls = (ListView) layout.findViewById(R.id.listView1);
			ls.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
					R.layout.alice_mccoy_menu_list_items, R.id.textdata, arr));

			// The popup is sized to its content and made focusable so it can take input.
			final PopupWindow mDropdown = new PopupWindow(layout,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

			// A non-null background is what lets outside touches and the back key dismiss the
			// popup on older platform versions.
			mDropdown.setBackgroundDrawable(new BitmapDrawable());
			mDropdown.setAnimationStyle(R.style.PauseDialogAnimation);
			// Offsets come from dimension resources in pixels; the int cast truncates any
			// fraction.
			mDropdown.showAsDropDown(btn,
					(int) getResources().getDimension(R.dimen.popup_x),
					(int) getResources().getDimension(R.dimen.popup_y));

			ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> pv, View v, int pos,
						long arg3) {
					switch (pos) {

					// Share builds a plain-text message containing this package's store listing
					// address and lets the user pick an app. Any failure is swallowed, and the
					// popup still closes.
					case 0:
						try {
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, getResources()
									.getString(R.string.app_name));
							String sAux = "\nLet me recommend you this application\n\n";
							sAux += "https://play.google.com/store/apps/details?id="
									+ context.getPackageName() + " \n\n";
							i.putExtra(Intent.EXTRA_TEXT, sAux);
							startActivity(Intent.createChooser(i, "Choose one"));
						} catch (Exception e) {
						}

						mDropdown.dismiss();
						break;
					// Rate tries the market: scheme first. If no app handles it, the
					// ActivityNotFoundException branch opens the web listing for the same package
					// instead.
					case 1:

						String appUrl = "market://details?id="
								+ context.getPackageName();
						Uri uri = Uri.parse(appUrl);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/apps/details?id="
											+ context.getPackageName()));
							startActivity(i);
						}

						mDropdown.dismiss();
						break;

					}

				}
			});

		}

	
	@Override
	public void onBackPressed() {
	
		// When flag is set, the home activity is started before this one finishes, so going back
		// lands on the home screen.
		if (flag) {
			Intent flgIntent = new Intent(getApplicationContext(),Alice_Mccoy_StartHomeActivity.class);
			flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(flgIntent);
		}
		// The result has to be set before super.onBackPressed finishes the activity, or the caller
		// would not see RESULT_OK.
		setResult(RESULT_OK);
		super.onBackPressed();
		// Interstitial Ad
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
	}
		
}
