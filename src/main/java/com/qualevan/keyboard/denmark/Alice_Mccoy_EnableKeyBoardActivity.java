/*
 * Guides the user through enabling this app's input method and making it the default, with banner
 * and interstitial ads on the screen. Two checks drive the UI: KbdIsEnable looks for the package
 * among enabled input methods, and KbdIsSet compares the system default with
 * Alice_Mccoy_SimpleIMEService. The enable button opens the input method settings and starts a 500
 * ms Alice_Mccoy_InputMethodChangedReceiver task on the shared Alice_Mccoy_KeypadUtils.timer. The
 * switch button opens the system picker. onWindowFocusChanged re-runs both checks on each focus
 * change and finishes with RESULT_OK once both pass, while onStop posts or cancels a reminder
 * notification.
 */
package com.qualevan.keyboard.denmark;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Timer;

public class Alice_Mccoy_EnableKeyBoardActivity extends Activity {
    TextView txt_agree, tex3;
    ImageView btnKbdEnable, btnKbdSwitch;
    RippleView rplEnable, rplSwitch;
    boolean isKbdEnable, isKbdSet;
    /**
     * TimerTask watching for input method changes. It is cancelled on destroy, on back, on resume
     * and once the keyboard is enabled.
     */
    Alice_Mccoy_InputMethodChangedReceiver imChange;
    String LangChk;
    /**
     * Loaded once in onCreate and shown after either button tap, but only if loading has finished.
     */
    InterstitialAd entryInterstitialAd;

    @Override
    protected void onDestroy() {
        try {
            if (imChange != null)
                imChange.cancel();
        } catch (Exception e) {
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alice_mccoy_enablekeyboard);
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);
        AdView banAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        banAdView.loadAd(adRequest1);
        // Created unscheduled; only the enable button schedules a receiver.
        imChange = new Alice_Mccoy_InputMethodChangedReceiver(getApplicationContext(), true);
        btnKbdEnable = (ImageView) findViewById(R.id.btnEnableKeyboard);
        btnKbdSwitch = (ImageView) findViewById(R.id.btnSetKeyboard);
        rplEnable = (RippleView) findViewById(R.id.rippleView1);
        rplSwitch = (RippleView) findViewById(R.id.rippleView2);
        isKbdEnable = KbdIsEnable();
        isKbdSet = KbdIsSet();
        // The switch image is the unpressed one in both branches, so only the enable image
        // reflects the state.
        if (isKbdEnable) {
            btnKbdSwitch.setImageResource(R.drawable.switch_unpresed);
            btnKbdEnable.setImageResource(R.drawable.enable_presed);
        } else {
            btnKbdSwitch.setImageResource(R.drawable.switch_unpresed);
            btnKbdEnable.setImageResource(R.drawable.enable_unpresed);
        }
        // The enable button is disabled once the keyboard is already enabled.
        btnKbdEnable.setEnabled(!isKbdEnable);
        btnKbdSwitch.setEnabled(!isKbdEnable && isKbdSet);
        rplEnable.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent i = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivityForResult(i, 7);
                // A TimerTask can be scheduled only once. So the old Timer is stopped, and a new
                // Timer and a fresh receiver are created before each schedule.
                Alice_Mccoy_KeypadUtils.timer.cancel();
                Alice_Mccoy_KeypadUtils.timer.purge();
                Alice_Mccoy_KeypadUtils.timer = new Timer();
                if (imChange != null)
                    imChange.cancel();
                imChange = new Alice_Mccoy_InputMethodChangedReceiver(getApplicationContext(), true);
                // First run after 500 ms, then every 500 ms until the task is cancelled.
                Alice_Mccoy_KeypadUtils.timer.scheduleAtFixedRate(imChange, 500, 500);


                // Shown only if the ad finished loading, and no new ad is requested afterwards.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }

            }
        });

        rplSwitch.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    // Opens the system dialog for choosing the active input method.
                    imeManager.showInputMethodPicker();

                } else {
                    Toast.makeText(Alice_Mccoy_EnableKeyBoardActivity.this, "Error", Toast.LENGTH_LONG).show();

                }

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
    }

    private boolean KbdIsEnable() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> methodInfos = im.getEnabledInputMethodList();
        // Matches by substring: true when the package name appears anywhere in the printed list of
        // enabled input methods.
        return methodInfos.toString().contains(getApplicationContext().getPackageName());
    }

    private boolean KbdIsSet() {
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The secure setting holds a flattened component name such as package/class. equals then
        // compares the default's package and class with this app's service.
        ComponentName defaultInputMethod = ComponentName.unflattenFromString(id);
        ComponentName myInputMethod = new ComponentName(getApplicationContext(), Alice_Mccoy_SimpleIMEService.class);
        return myInputMethod.equals(defaultInputMethod);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isKbdEnable = KbdIsEnable();
        // Once the keyboard is enabled, the polling receiver is no longer needed and is cancelled.
        if (isKbdEnable) {
            try {
                if (imChange != null)
                    imChange.cancel();
            } catch (Exception e) {
            }
        }
        isKbdSet = KbdIsSet();
        // Not enabled: the enable button stays on. Enabled but not default: enable goes off and
        // switch goes on. Both: the screen closes with RESULT_OK.
        if (!isKbdEnable) {
            btnKbdEnable.setEnabled(!isKbdEnable);
        } else if (!isKbdSet) {
            btnKbdEnable.setEnabled(!isKbdEnable);
            btnKbdSwitch.setEnabled(!isKbdSet);
        } else {
            setResult(RESULT_OK);
            finish();
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (imChange != null)
                imChange.cancel();
        } catch (Exception e) {
        }
        finish();

        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        // TimerTask.cancel stops the task and also reports whether it had pending runs. A false
        // result means the task was never scheduled or was already cancelled, and a fresh
        // unscheduled receiver replaces it. On true, the now cancelled receiver stays.
        if (!imChange.cancel()) {
            imChange = new Alice_Mccoy_InputMethodChangedReceiver(getApplicationContext(), true);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        try {
            Alice_Mccoy_KeypadUtils.getCurProcess(this.getApplicationContext());
            // Leaving the screen with the keyboard enabled but not default posts the reminder.
            // Otherwise any earlier reminder with the same id is removed.
            if (isKbdEnable && !isKbdSet) {
                sendNotification();
            } else {
                NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancel(Alice_Mccoy_KeypadUtils.NOTIFICATION_ID);
            }
        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * Builds an auto-cancelling reminder that opens Alice_Mccoy_SplashScreenActivity when tapped.
     * It is posted under Alice_Mccoy_KeypadUtils.NOTIFICATION_ID so onStop can cancel it, and the
     * device then vibrates for 400 ms.
     */
    public void sendNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        // Set Icon
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        // Set PendingIntent into Notification
        Intent intent = new Intent(getApplicationContext(), Alice_Mccoy_SplashScreenActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                0);
        mBuilder.setContentIntent(pendingIntent);
        // Set Large Icon
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher));
        // Set Notification Title
        mBuilder.setContentTitle("Set Input Method");
        // Set Text
        mBuilder.setContentText("you did not set input method of this keyboard");

        // Set Sub Text
        mBuilder.setSubText("Tap to set it now.");

        // Set Auto Cancel
        mBuilder.setAutoCancel(true);
        // Get Notification Service
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Build Notification with Notification Manager
        notificationManager.notify(Alice_Mccoy_KeypadUtils.NOTIFICATION_ID, mBuilder.build());

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
    }

    /**
     * Returns the locale string of the active input method subtype and logs it.
     */
    public String CurrentSelectedLang() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();
        String locale = ims.getLocale();
        Log.e("Current Selected Language :", "" + locale);
        return locale;
    }

}
