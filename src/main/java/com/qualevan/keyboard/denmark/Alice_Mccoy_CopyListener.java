/*
 * Watches the clipboard from a service and shows copied text in a floating overlay when the text
 * contains a Latin Extended Additional character. onStartCommand registers either a primary-clip
 * listener or, on older APIs, a Handler that polls every POLL_DELAY milliseconds. It then inflates
 * the popup and adds its container to the window hidden. Both paths feed showText, which saves the
 * text to preferences, puts it in mTv and calls show(). The close button hides the overlay, and
 * the paste button saves the text, removes the overlay and opens the editor activity. mTv,
 * mParentView and mWinManager are set only in onStartCommand, so showText, show, hide and remove
 * depend on it having run.
 */
package com.qualevan.keyboard.denmark;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

public class Alice_Mccoy_CopyListener extends Service {

    private final String TAG = "glPOPUP";
    private static final int POLL_DELAY = 2000;
    /**
     * Last clipboard text seen by the polling path, compared on each tick to detect a change.
     */
    private String oldClipValue;
    RelativeLayout mPopupLayout;
    FrameLayout mParentView;
    WindowManager mWinManager;
    LinearLayout mAddWrapperLayout;
    TextView mTv;
    /**
     * Only indices 0 to 50 are scanned, so at most 51 characters decide whether text is shown.
     */
    private static final int DETECTION_THRESHOLD = 50;
    /**
     * Most recent changed clipboard text read by the polling path.
     */
    String txt = "";

    /**
     * Key under which showText stores the latest matching text, in the preferences file named
     * after the package.
     */
    public static final String SHARED_PREF_LAST_TEXT_KEY = "GujaratiText";
    /**
     * Name of the preferences file opened in onCreate. The paste handlers write the shown text
     * there under the key "gujtext".
     */
    public static String MYPREF = "gujtext";
    SharedPreferences sharedpreferences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        sharedpreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        super.onCreate();
    }

    /**
     * A package counts as installed when PackageManager returns its info. NameNotFoundException
     * means it is absent.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Scales by horizontal dpi over the 160-dpi baseline: 10 dp at an xdpi of 320 gives
     * Math.round(10 * 2.0) = 20 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private boolean containsLatinExtendedAdditional(String str) {

        try {
            // Returns at the first character in the U+1E00 to U+1EFF block. A null string throws
            // inside the try and yields false.
            for (int i = 0; i < str.length() && i <= DETECTION_THRESHOLD; i++) {

                if (Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL == Character.UnicodeBlock
                        .of(str.charAt(i)))
                {
                    return true;
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    private void remove() {
        // Detaches the container from the window at once, and show() re-adds it for the next
        // popup.
        mWinManager.removeViewImmediate(mParentView);
    }

    @SuppressLint("NewApi")
    public void showText(String str) {
        // Text is shown only when it holds a Latin Extended Additional character and, in addition,
        // either the package checked by appInstalledOrNot is absent or the text contains a space.
        if (containsLatinExtendedAdditional(str)) {
            if (!appInstalledOrNot("com.arnion.glpopup") || str.contains(" ")) {
                // Saved in the preferences file named after the package, not in MYPREF, before the
                // popup appears.
                SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(SHARED_PREF_LAST_TEXT_KEY, str);
                editor.apply();
                mTv.setText(str);
                show();
            }
        }
    }


    public void hide() {
        // The container stays attached to the window, and only its visibility changes.
        mParentView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "ClipListener is DESTROYED...");
        stopSelf();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "ClipListener is started...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Log.i(TAG, "METHOD: I'm going to use PrimaryClipListner");
            // Listener path: each primary clip change reaches PrimaryClipChangedListener, with no
            // polling.
            cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cb.addPrimaryClipChangedListener(new PrimaryClipChangedListener());
        } else {
            final android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Seeding the last seen value keeps clipboard content present at start from popping
            // up. An empty clipboard counts as "".
            oldClipValue = Objects.toString(textClipboard.getText(), "");
            final Handler handler = new Handler();
            // Starts the polling loop, and HandleService re-posts itself after each run.
            handler.postDelayed(new HandleService(textClipboard, handler), POLL_DELAY);
        }
        // Creating new layout for Popup window
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,

                android.view.WindowManager.LayoutParams.TYPE_PHONE,
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The params above use TYPE_PHONE to draw over other apps and FLAG_NOT_FOCUSABLE to leave
        // key input with the window beneath. Gravity pins the overlay to the top edge.
        params.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        mWinManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mPopupLayout = (RelativeLayout) ((LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.alice_mccoy_popup_item,
                null);
        // Replaces the MATCH_PARENT width from the constructor, so the container wraps its
        // content.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = android.R.style.Animation_Translucent;
        mTv = (TextView) mPopupLayout.findViewById(R.id.guj_pop_text);
        mTv.setMovementMethod(new ScrollingMovementMethod());
        ImageButton close = (ImageButton) mPopupLayout
                .findViewById(R.id.btn_close);
        ImageButton paste = (ImageButton) mPopupLayout
                .findViewById(R.id.btn_paste);
        // Loads a font from the app assets for mTv to render the copied text.
        final Typeface myTypeFont = Typeface.createFromAsset(getAssets(),
                "font/style1.ttf");
        mTv.setTypeface(myTypeFont, Typeface.NORMAL);
        // Click-Listeners
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hide();

            }

        });

        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A synchronous commit puts the text into MYPREF under "gujtext" before the editor
                // starts, and the editor gets a frmService extra of true.
                String val = mTv.getText().toString();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("gujtext", val);
                editor.commit();
                Intent editorIntent = new Intent(Alice_Mccoy_CopyListener.this, Alice_Mccoy_EditorActivity.class);
                editorIntent.putExtra("frmService", true);
                // A service has no task of its own, so the activity must start in a new task.
                editorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                remove();
                startActivity(editorIntent);

            }

        });

        // The container joins the window here, hidden. show() and hide() then toggle visibility;
        // show() adds it again after the paste button has removed it.
        mParentView = new FrameLayout(getApplicationContext());

        mWinManager.addView(mParentView, params);
        mParentView.setVisibility(View.GONE);
        mParentView.addView(mPopupLayout);
        stopSelf();
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    /**
     * Runnable for the polling path on older APIs. It holds the text clipboard and the Handler
     * that re-posts it.
     */
    class HandleService implements Runnable {

        public final android.text.ClipboardManager textClipboard;
        final Handler handler;

        HandleService(android.text.ClipboardManager textClipboard, Handler handler) {
            this.textClipboard = textClipboard;
            this.handler = handler;
        }

        public void run() {
            // The popup shows only when Alice_Mccoy_KeypadUtils.isServiceOn is true and
            // isEditorActivity is false. oldClipValue updates either way, so the same text does
            // not trigger a popup later.
            if (!oldClipValue.equals(Objects.toString(textClipboard.getText(), ""))) {
                
                txt = textClipboard.getText().toString();
                if (Alice_Mccoy_KeypadUtils.isServiceOn && !Alice_Mccoy_KeypadUtils.isEditorActivity)
                    showText(textClipboard.getText().toString());
                oldClipValue = textClipboard.getText().toString();
            }
            // Re-posted on every run, so polling repeats every POLL_DELAY milliseconds for as long
            // as the Handler's looper runs.
            handler.postDelayed(this, POLL_DELAY);
        }

    }

    /**
     * Set in onStartCommand or readFromClipboard, and the primary-clip listeners read the clip
     * through it.
     */
    private ClipboardManager cb;

    /**
     * Same steps as the paste button, but without the frmService extra.
     */
    public void paste_clip_data() {
        String val = mTv.getText().toString();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("gujtext", val);
        editor.commit();
        Intent editorIntent = new Intent(Alice_Mccoy_CopyListener.this, Alice_Mccoy_EditorActivity.class);
        editorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remove();
        startActivity(editorIntent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void readFromClipboard() {
        cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the first item of each new primary clip into the editor's static mMainEditText.
        // Null text is skipped, and errors from setText are logged.
        cb.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                String pasteData = Objects.toString(cb.getPrimaryClip().getItemAt(0).getText(), null);
                try {
                    Log.e("READFROM_CLIP", "" + pasteData);
                    if (pasteData != null)
                        Alice_Mccoy_EditorActivity.mMainEditText.setText(pasteData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("READFROM_CLIP", "" + pasteData);
                }
            }
        });
    }

    /**
     * Inverse of dpToPx: 20 px at an xdpi of 320 gives 10 dp.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class PrimaryClipChangedListener implements ClipboardManager.OnPrimaryClipChangedListener {

        public void onPrimaryClipChanged() {
            try {
                // A null clip or null text throws into the catch instead of showing anything. The
                // same service flags as the polling path decide whether the popup appears.
                String str = cb.getPrimaryClip().getItemAt(0).getText().toString();
                if (str != null && Alice_Mccoy_KeypadUtils.isServiceOn && !Alice_Mccoy_KeypadUtils.isEditorActivity)
                    showText(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void show() {
        // After remove() the container has no parent, so it is re-added with the layout params it
        // kept from its first addView.
        if (mParentView.getParent() == null)
            mWinManager.addView(mParentView, mParentView.getLayoutParams());
        mParentView.setVisibility(View.VISIBLE);
    }

}
