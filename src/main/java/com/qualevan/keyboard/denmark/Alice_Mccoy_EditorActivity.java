/*
 * Runs a custom on-screen keyboard and text editor. Letter, numeric and symbol key rows are built
 * at runtime into four LinearLayouts, and each key inserts its label at the EditText cursor.
 * onCreate reads the per-row key counts from string resources, sizes keys from the screen height,
 * builds the lower-case rows and restores saved text from SharedPreferences. onClick switches
 * layouts through two keys whose view tags hold the state: the change key cycles "lower"/"upper"
 * and "QWERTY"/"numeric", and the mode key toggles "num"/"ABC". Lifecycle methods load ads, report
 * to analytics, write false to a shared editor flag and, on pause, may start the copy listener
 * service.
 */
package com.qualevan.keyboard.denmark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The fixed keys and the edit text all send their clicks to one onClick here, which tells them
 * apart by comparing view references.
 */
public class Alice_Mccoy_EditorActivity extends ActionBarActivity implements OnTouchListener, OnClickListener, OnFocusChangeListener {

    LinearLayout mKLayout;
    private Button mBSpace;
    private Button mBack, mdot, mcolon;
    private Button mBdone;
    private Button mBChange;
    private Button mNum;
    /**
     * Static, so other classes can reach the editor. onCreate reassigns it each time the activity
     * is created.
     */
    static EditText mMainEditText;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    LinearLayout mDrawerSlide;
    private ActionMode mActionMode;
    /**
     * Replaced with a new instance on every tap of the copy button, whether or not there is text
     * to copy.
     */
    static Alice_Mccoy_CopyListener copylistener;
    Alice_Mccoy_CopyListener.HandleService handler;
    String data, lastcopied;
    /**
     * Screen size in pixels from DisplayMetrics. Width is shared out among a row's keys, and
     * height sets the keyboard area and key height.
     */
    int width;
    int height;
    String guj_msg = "", Toast_msg = null;
    int[] mOffsetInWindow = null;
    int mPreviewOffset = 0;
    CountDownTimer mTimer;
    int mPopupPreviewOffsetX;
    int mPopupPreviewOffsetY;
    int mWindowY;

    /**
     * Set only to true, in onFocusChange, once the edit text gains focus. isBack deletes nothing
     * until then.
     */
    private boolean isEdit = false, isEdit1 = false;

    ImageButton setting, how_to_use,
            rate, save, paste, selectAll, slidemenu, slidemenuclose;
    ImageView copy, share;
    Button viewClipboard;
    /**
     * These four values are compared with the change key's tag in onClick. They must match exactly
     * the strings onClick writes back into that tag, such as "numeric" and "QWERTY".
     */
    private String mUpper = "upper";
    private String mLower = "lower";
    private String qwerty="QWERTY";
    private String Num="numeric";

    private ClipData myClip;
    private ClipboardManager myClipboard;

    private RelativeLayout mLayout;

    /**
     * Small_* arrays hold the lower-case labels and Capital_* the upper-case ones; the shift key
     * swaps between them.
     */
    private String[] Small_First_Line = { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "å" },
            Small_Second_Line = { "a", "s", "d", "f", "g", "h", "j", "k", "l", "æ","ø" },
            Small_Third_Line = { " "," "," "," "," "," "," "," "," "," "," "," " },
            Small_Forth_Line = { "z", "x", "c", "v", "b", "n", "m", "½"},
    Capital_First_Line = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "Å" },
            Capital_Second_Line = { "A", "S", "D", "F", "G", "H", "J", "K", "L", "Æ","Ø" },
            Capital_Third_Line = { " "," "," "," "," "," "," "," "," "," "," "," "},
            Capital_Forth_Line = { "Z", "X", "C", "V", "B", "N", "M","½" };

    /**
     * The first two numeric lines hold 10 labels each and the third holds 7. The mode key sets the
     * row counts to 10, 9 and 7, so the second row shows only the first 9 labels.
     */
    private String[] numeric_first_line = {"1", "2", "3", "4", "5", "6", "7", "8", "9","0"},
            numeric_Second_line = { "!", "@", "#", "$", "%", "&", "*", "?", "/","="},
            numeric_Third_line = { "_", "\"", "'", "(", ")", "-", "+"};

    /**
     * These have the same lengths as the numeric lines, so they fit under the same 10/9/7 row
     * counts.
     */
    private String[] qwerty_first_line = {"~", "±", "×", "÷", "•", "°", "`", "´", "{","}"},
            qwerty_Second_line = { "©", "£", "€", "^", "®", "¥", "_", "=", "[","]"},
            qwerty_Third_line = { "¡", "<", ">", "¢", "|", "\\", "¿"};

    String[] arr = { "Tell your friend", "Rate Us" };

    /**
     * Used both as the preferences file name and, as the same literal, the key under which the
     * editor text is read in onCreate.
     */
    public static String MYPREF = "gujtext";
    static SharedPreferences sharedpreferences;
    String MainText;
    Typeface typeface;

    LayoutInflater inflater;
    Button btn;
    /**
     * A single shared loop counter for every row builder. Each click handler captures its own
     * final index instead, so later changes to this field do not affect keys that already exist.
     */
    int i;
    LinearLayout row_first, row_second, row_third, row_forth, main;

    int num_firstrow;
    int num_secondrow;
    int num_thirdrow;
    int num_forthrow;

    int total_lines;

    /**
     * Width in pixels kept back from the fourth row for the keys beside it. Forth_row subtracts it
     * before dividing.
     */
    int Forth_row_key_width;
    public static int numRows;
    int Key_Height;
    Point p;
    /**
     * True only when the launching intent carries the extra set to true. With no extras,
     * onCreate's catch sets it to false.
     */
    private boolean frmService;
    Button stop_service;

    /**
     * Matches a running copy listener service, only among the first 50 services the system reports.
     */
    private boolean isMyServiceRunning() {
        // Compares by fully qualified class name, so a service from another package with the same
        // simple name does not match.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(50)) {
            if (Alice_Mccoy_CopyListener.class.getName().equals(service.service
                    .getClassName())) {
                return true;
            }
        }
        return false;
    }

    private InterstitialAd iad;
    InterstitialAd entryInterstitialAd;
    /**
     * Paired with activityStop in onStop, so the analytics tracker sees each visible period of the
     * activity.
     */
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    public void onStop() {
        super.onStop();
        // Every write to this flag in this activity stores false, in onStop, onDestroy, onResume,
        // onPause and onBackPressed.
        Alice_Mccoy_KeypadUtils.isEditorActivity = false;
        EasyTracker.getInstance(this).activityStop(this);
    }

    protected void onDestroy() {
        Alice_Mccoy_KeypadUtils.isEditorActivity=false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Alice_Mccoy_KeypadUtils.isEditorActivity=false;
        // A new interstitial is built and loaded into iad on every resume. The ads shown on share
        // and back come from entryInterstitialAd, which onCreate loads once.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        iad.loadAd(adRequestInterstitial);
        // The banner is requested again on each resume, on top of the request made in onCreate.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        super.onResume();
    }
    @Override
    protected void onPause() {
        Alice_Mccoy_KeypadUtils.isEditorActivity=false;
        // The service is started only when it is not already running and the activity was opened
        // with the frmService extra. A failure is logged and pausing carries on.
        if (!isMyServiceRunning()) {
            try {
                if(frmService)
                getApplicationContext().startService(
                        new Intent(getApplicationContext(),
                                Alice_Mccoy_CopyListener.class));
            } catch (Exception e) {

                Log.e("Error:", "" + e);

            }
        }
        super.onPause();
    }

    private GestureDetector gestureScanner;

    @SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alice_mccoy_activity_support_indonesian_keyboard);
        entryInterstitialAd = new InterstitialAd(Alice_Mccoy_EditorActivity.this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequestInterstitial);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // mLayout is the keypad container that onBackPressed hides and enableKeyboard shows again.
        // mKLayout is toggled along with it.
        mLayout = (RelativeLayout) findViewById(R.id.xK1);
        mKLayout = (LinearLayout) findViewById(R.id.xKeyBoard);
        // Keeps the system soft keyboard from opening for this window, so the custom keys stand in
        // for it.
        hideDefaultKeyboard();
        hideKeyboard(mMainEditText);
        try{
        // When the activity is started without extras, getExtras() returns null. The resulting
        // NullPointerException lands in the catch, which treats it as false.
        frmService=getIntent().getExtras().getBoolean("frmService");
        }
        catch(Exception e){
            frmService=false;
        }
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(getAssets(), "font/style1.ttf");

        row_first = (LinearLayout) findViewById(R.id.row1);
        row_second = (LinearLayout) findViewById(R.id.row2);
        row_third = (LinearLayout) findViewById(R.id.row3);
        row_forth = (LinearLayout) findViewById(R.id.row4);

        // Each count is parsed from a string resource. A non-numeric value throws
        // NumberFormatException here, outside any catch, and onCreate stops.
        num_firstrow = Integer.parseInt(getResources().getString(
                R.string.First_row_element));
        num_secondrow = Integer.parseInt(getResources().getString(
                R.string.Second_row_element));
        num_thirdrow = Integer.parseInt(getResources().getString(
                R.string.Third_row_element));
        num_forthrow = Integer.parseInt(getResources().getString(
                R.string.Forth_row_element));

        total_lines = Integer.parseInt(getResources().getString(
                R.string.Total_row));

        // getDimension returns pixels as a float. The cast drops the fraction.
        Forth_row_key_width=(int) getResources().getDimension(R.dimen.forth_row_key_width);

        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        mMainEditText = (EditText) findViewById(R.id.edit_text);
        mMainEditText.setTypeface(Typeface.createFromAsset(this.getAssets(), "font/style1.ttf"),Typeface.NORMAL);
        mMainEditText.setOnFocusChangeListener(this);
        mMainEditText.setOnClickListener(this);

        // get display screen the width and heights
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        // Must run before any row is built, because row1 to row4 read Key_Height. For example, a
        // height of 1920 gives 640 / 5 = 128 px keys with five lines, or 160 px with four.
        set_KeyHeight(total_lines);
        main = (LinearLayout) findViewById(R.id.main_lay);
        // The key area takes one third of the screen height, matching the height / 3 that
        // set_KeyHeight shares out among the lines.
        main.getLayoutParams().height = height / 3;

        // Each array needs at least as many labels as its row count. Otherwise an
        // ArrayIndexOutOfBoundsException is swallowed here and the rows after the failing one are
        // not built.
        try{
        First_row(num_firstrow, Small_First_Line);
        Second_row(num_secondrow, Small_Second_Line);

        // The third row is built only for a five-line layout. With four lines, row_third keeps
        // whatever visibility the layout gives it.
        if (total_lines == 5) {
            row_third.setVisibility(View.VISIBLE);
            Third_row(num_thirdrow, Small_Third_Line);
        }

        Forth_row(num_forthrow, Small_Forth_Line);
        }
        catch(Exception e){

        }

        mBack = (Button) findViewById(R.id.xBack);
        // Both keys are sized again here, repeating what set_KeyHeight did on the same views.
        mBack.getLayoutParams().height = Key_Height;
        mBSpace = (Button) findViewById(R.id.xSpace);
        mBdone = (Button) findViewById(R.id.xDone);
        mBChange = (Button) findViewById(R.id.xChange);
        mBChange.getLayoutParams().height = Key_Height;
        mNum = (Button) findViewById(R.id.xNum);
        mdot = (Button) findViewById(R.id.btn_dot);
        mcolon = (Button) findViewById(R.id.btn_colon);
        mBSpace.setOnClickListener(this);
        mBdone.setOnClickListener(this);
        mBChange.setOnClickListener(this);
        mNum.setOnClickListener(this);
        mdot.setOnClickListener(this);
        mcolon.setOnClickListener(this);
        mBSpace.setOnClickListener(this);
        // Back key repeats while held down
        mBack.setOnTouchListener(new Alice_Mccoy_RepeatButtonListener(400, 100,
                new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Deletes only after the edit text has had focus. Before that, isEdit is
                        // false and the tap does nothing.
                        isBack(view);
                    }

                }));
        // A view holds one click listener, so this replaces the one set above. Space, dot and the
        // comma key go in at the cursor, like the letters.
        mBSpace.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the Editable, so the rest of the text is kept. When a range is
                // selected, the space goes in at its start and the selected text stays.
                mMainEditText.getText().insert(mMainEditText.getSelectionStart(), " ");
            }
        });
        mdot.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mMainEditText.getText().insert(mMainEditText.getSelectionStart(), ".");
            }
        });
        mcolon.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                mMainEditText.getText().insert(mMainEditText.getSelectionStart(), ",");
            }

        });
        // Held in a static field. The saved text falls back to the default string resource when
        // the key is missing.
        sharedpreferences = getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        MainText = sharedpreferences.getString("gujtext", getResources()
                .getString(R.string.default_str));
        Log.e("", "" + MainText);
        mMainEditText.setText(MainText);
        mMainEditText.setTypeface(typeface, Typeface.NORMAL);

        SharedPreferences prefs = getSharedPreferences(
                "ActivityPREFGujaratiFontSupport", Context.MODE_PRIVATE);

        // The flag defaults to true, so the first launch sees true and stores false. Later
        // launches skip this block.
        if (prefs.getBoolean("activity_executed", true)) {

            SharedPreferences.Editor ed = prefs.edit();

            ed.putBoolean("activity_executed", false);

            ed.apply();


        }

        ImageButton back = (ImageButton) findViewById(R.id.BackButton);

        // Goes through onBackPressed, so the first tap hides the keypad rather than leaving the
        // screen.
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }

        });
        // share
        share = (ImageView) findViewById(R.id.btn_share);
        share.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                share();
                // The chooser is started first. The interstitial then shows only if it has
                // finished loading, and is skipped silently otherwise.
                if(entryInterstitialAd.isLoaded())
                    entryInterstitialAd.show();
            }
        });



        // copy

        copy = (ImageView) findViewById(R.id.btn_copy);
        copy.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {

                copylistener = new Alice_Mccoy_CopyListener();
                // An empty editor only shows a toast. Otherwise the whole text becomes the primary
                // clip, with "Text Copied" as its label.
                if (mMainEditText.getText().toString().equals("")) {
                    Toast_msg = "No Text..";
                    Show_Toast(Toast_msg);
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText("Text Copied", mMainEditText
                                    .getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Text Copied",
                            2000).show();

                }
            }
        });

    }
    // First row function

    public void First_row(int num_firstrow, final String[] arr) {

        // Old keys are removed first, so rebuilding a row replaces its keys instead of adding to
        // them.
        row_first.removeAllViews();
        for (i = 0; i < num_firstrow; i++) {

            row1(i, arr);
            // Logs each label as it is added. It reads arr[i] after row1 has already used the same
            // index.
            Log.e("Character:" + i, arr[i]);
        }

    }

    // Sub Function for Creating First row

    private void row1(final int index, final String[] arr) {
        View view = inflater.inflate(R.layout.alice_mccoy_btnview, null);
        // btn always ends up holding the most recently built key. showPopup and changeSyNuLetters
        // work on that single key.
        btn = (Button) view.findViewById(R.id.button_view);
        btn.setText(arr[index]);
        btn.setTypeface(typeface);
        // Integer division splits the width evenly. For example, 1080 px over 11 keys gives 98 px
        // each, leaving 2 px unused.
        btn.getLayoutParams().width = width / num_firstrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // index and arr are captured when the key is made, so the key inserts the label
                // from the array it was built with.
                addText(index, arr);
            }
        });

        row_first.addView(view);
    }

    // Create Second Row Keys Function

    public void Second_row(int num_secondrow, final String[] arr) {
        row_second.removeAllViews();
        for (i = 0; i < num_secondrow; i++) {

            row2(i, arr);

        }

    }

    // Sub Function for Creating Second row

    private void row2(final int index, final String[] arr) {
        View view = inflater.inflate(R.layout.alice_mccoy_btnview, null);
        btn = (Button) view.findViewById(R.id.button_view);
        btn.setTypeface(typeface);
        btn.setText(arr[index]);
        btn.getLayoutParams().width = width / num_secondrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                addText(index, arr);

            }
        });

        row_second.addView(view);

    }

    // Create Third Row Keys Function

    public void Third_row(int num_thirdrow, final String[] arr) {
        row_third.removeAllViews();
        for (i = 0; i < num_thirdrow; i++) {

            row3(i, arr);

        }

    }

    // Sub Function for Creating Third row

    private void row3(final int index, final String[] arr) {
        View view = inflater.inflate(R.layout.alice_mccoy_btnview, null);
        btn = (Button) view.findViewById(R.id.button_view);
        btn.setText(arr[index]);
        btn.setTypeface(typeface);
        btn.getLayoutParams().width = width / num_thirdrow;
        btn.getLayoutParams().height =  Key_Height;
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                addText(index, arr);
            }
        });

        row_third.addView(view);

    }

    // Create Forth Row Keys Function

    public void Forth_row(int num_forthrow, final String[] arr) {
        row_forth.removeAllViews();
        // Worked example: width 1080 and a kept-back width of 200 leave 880 px. With 8 labels,
        // each key is 880 / 8 = 110 px.
        int laywidth=width-Forth_row_key_width;
        for (i = 0; i < num_forthrow; i++) {

            row4(i, arr,laywidth);

        }

    }

    // Sub Function for Creating forth row

    private void row4(final int index, final String[] arr,int laywidth) {
        View view = inflater.inflate(R.layout.alice_mccoy_btnview, null);
        btn = (Button) view.findViewById(R.id.button_view);
        btn.setText(arr[index]);
        btn.setTypeface(typeface);
        // Divides by the field num_forthrow rather than the loop count. Every caller passes that
        // field, so the two agree.
        btn.getLayoutParams().width = laywidth / num_forthrow;
        btn.getLayoutParams().height = Key_Height;
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                addText(index, arr);
            }
        });

        row_forth.addView(view);

    }

    // function for insert key name at edittext cursor position

    public void addText(int index, String[] arr) {
        // Rebuilds the whole string with the label inserted at the cursor, replaces the text, and
        // then puts the cursor back one past the insertion point.
        String text;
        text = arr[index];

        if (text != null) {

            String content = mMainEditText.getText().toString();
            int start = mMainEditText.getSelectionStart();
            content = new StringBuilder(content).insert(start, text)
                    .toString();

            mMainEditText.setText(content);

            // Assumes a one-character label, which holds for every array in this class. For
            // example, "hej" with the cursor at 1 and label "a" gives "haej" with the cursor at 2.
            mMainEditText.setSelection(start + 1);

        }

    }

    // Function for creating keyword popup
    PopupWindow popup;

    /**
     * Shows a 70 by 100 pixel popup whose top-left sits 100 px above the on-screen position of
     * btn, the last key built. The Point argument is not read.
     */
    public void showPopup(Activity context, Point p) {
        LinearLayout viewGroup = (LinearLayout) context
                .findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.alice_mccoy_popup_key, viewGroup);
        int[] windowLocation = new int[2];
        btn.getLocationOnScreen(windowLocation);
        int popupPreviewX=windowLocation[0];
        int popupPreviewY=windowLocation[1];
         popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(70);
        popup.setHeight(100);
        popup.setFocusable(true);
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupPreviewX,
                popupPreviewY-100);

    }

    /**
     * The buttons are looked up again because onCreate calls this before its own findViewById
     * calls for them. Both branches compute (height / 3) / lines.
     */
    public void set_KeyHeight(int total_lines) {
        Key_Height = 0;
        mBChange = (Button) findViewById(R.id.xChange);
        mBack = (Button) findViewById(R.id.xBack);

        if (total_lines == 4) {
            Key_Height = (height / 3) / total_lines;
        } else {
            Key_Height = (height / 3) / total_lines;
        }
        mBChange.getLayoutParams().height = Key_Height;
        mBack.getLayoutParams().height = Key_Height;

    }

    /**
     * A long countdown ticks every 100 ms and deletes the character before the cursor on each
     * tick, stopping at the start of the text. mTimer keeps the timer so it can be cancelled.
     */
    private void deleteChar() {
        mTimer = new CountDownTimer(9999999, 100) {
            // This is called every interval.
            public void onTick(long millisUntilFinished) {

                String content = mMainEditText.getText().toString();
                int remove_index_position = mMainEditText.getSelectionStart() - 1;
                StringBuilder contentBuilder = new StringBuilder(
                        content);

                if (remove_index_position >= 0) {
                    contentBuilder.deleteCharAt(remove_index_position);
                    mMainEditText.setText(contentBuilder.toString());
                    mMainEditText.setSelection(remove_index_position);
                }

            }

            // This is called when the timer is finished
            public void onFinish() {

            }
        };
        mTimer.start();
    }

    // while editing, remove the character before the cursor

    private void isBack(View v) {
        if (isEdit) {
            String content = mMainEditText.getText().toString();
            int remove_index_position = mMainEditText.getSelectionStart() - 1;
            StringBuilder contentBuilder = new StringBuilder(
                    content);

            if (remove_index_position >= 0) {
                contentBuilder.deleteCharAt(remove_index_position);
                mMainEditText.setText(contentBuilder.toString());
                mMainEditText.setSelection(remove_index_position);
            }

        }
    }

    // disable keyboard layout

    private void disableKeyboard() {
        // INVISIBLE keeps the keypad's space in the layout, unlike the GONE that onBackPressed
        // uses.
        mLayout.setVisibility(View.INVISIBLE);
        mKLayout.setVisibility(View.INVISIBLE);
    }

    // enable keyboard layout

    private void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
    }

    private void changeSyNuLetters() {

        for (int i = 0; i < numeric_first_line.length; i++) {
            btn.setText(numeric_first_line[i]);
        }

        mNum.setText("ABC");

    }

    // share functionality
    public void share() {
        // Sends the text only when it is non-empty. Otherwise a toast asks for text.
        if (mMainEditText.getText().length() >= 1) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_TEXT, mMainEditText.getText()
                    .toString());

            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please Enter Text to share!", Toast.LENGTH_LONG).show();
        }

    }

    // Rate us application
    public void rate() {
        // Builds the store page address from this app's own package name and opens it with
        // ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://play.google.com/store/apps/details?id="
                        + getPackageName())));

    }

    // Open my market account which have multiple application
    public void more_apps() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
    }

    /**
     * Does not call super, so Back never simply finishes the activity. The first press hides a
     * visible keypad, and a later press opens the start screen.
     */
    public void onBackPressed() {
        Alice_Mccoy_KeypadUtils.isEditorActivity = false;
        if (mLayout.getVisibility() == View.VISIBLE) {
            // Hide keypad
            mLayout.setVisibility(View.GONE);
        } else {
            // Go back to the start screen
            Intent back_to_main = new Intent(getApplicationContext(), Alice_Mccoy_StartAppActivity.class);
            // CLEAR_TASK with NEW_TASK clears the existing task, so this editor is not left
            // underneath the start screen. The interstitial below is tried on both paths.
            back_to_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(back_to_main);

        }
        if (entryInterstitialAd.isLoaded())
            entryInterstitialAd.show();

    }

    public void Show_Toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

        @Override
        public void onClick(View v) {

            // Tapping the edit text hides the system keyboard and shows the custom keypad again,
            // including after Back has hidden it.
            if (v == mMainEditText) {

                hideDefaultKeyboard();
                hideKeyboard(mMainEditText);
                enableKeyboard();
            }
            if (v == mBChange) {
                mBChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // getTag() is dereferenced here, so the change key needs a tag before its first
                // tap. "QWERTY" leads to the symbol rows with tag "numeric", and "numeric" leads
                // to the digit rows with tag "QWERTY".
                if (mBChange.getTag().equals(qwerty)) {
                    // The row counts here are the current fields. In symbol and numeric modes the
                    // mode key has already set them to 10, 9 and 7, which match these arrays.
                    row_third.setVisibility(View.GONE);
                    set_KeyHeight(4);

                    First_row(num_firstrow, qwerty_first_line);

                    Second_row(num_secondrow, qwerty_Second_line);

                    Forth_row(num_forthrow,qwerty_Third_line);
                    mNum.setText("ABC");

                    mNum.setTag("ABC");
                    mBChange.setTag("numeric");
                    mBChange.setText("12#");
                    mBChange.setGravity(Gravity.CENTER);
                    mBChange.setPadding(0, Alice_Mccoy_KeypadUtils.DpToPx(
                                    getApplicationContext(),
                                    16),
                            0, 0);
                } else if (mBChange.getTag().equals(Num)) {
                    row_third.setVisibility(View.GONE);
                    set_KeyHeight(4);
                    First_row(num_firstrow, numeric_first_line);

                    Second_row(num_secondrow, numeric_Second_line);

                    Forth_row(num_forthrow,numeric_Third_line);
                    mNum.setText("ABC");

                    mNum.setTag("ABC");
                    mBChange.setTag("QWERTY");
                    mBChange.setText("=/<");
                    mBChange.setGravity(Gravity.CENTER);
                    mBChange.setPadding(0, Alice_Mccoy_KeypadUtils.DpToPx(
                                    getApplicationContext(),
                                    16),
                            0, 0);
                }
                // This is a separate if, not an else. The tags written above ("numeric", "QWERTY")
                // never equal "upper" or "lower", so each tap runs only one transition.
                if (mBChange.getTag().equals(mUpper)) {
                    mBChange.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.btn_shift_off, 0, 0);
                    mBChange.setPadding(0, Alice_Mccoy_KeypadUtils.DpToPx(
                                    getApplicationContext(),
                                    16),
                            0, 0);
                    // From "upper" the rows return to lower case with the shift-off icon, and the
                    // tag becomes "lower". The next tap then takes the else branch to capitals.
                    First_row(num_firstrow, Small_First_Line);

                    Second_row(num_secondrow, Small_Second_Line);

                    // The third row is rebuilt only in the five-line layout, so a four-line layout
                    // keeps it hidden.
                    if (total_lines == 5) {
                        Third_row(num_thirdrow, Small_Third_Line);
                    }

                    Forth_row(num_forthrow, Small_Forth_Line);
                    mNum.setText("?123");
                    mBChange.setTag("lower");
                    mNum.setTag("num");

                } else if (mBChange.getTag().equals(mLower)) {
                    mBChange.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.btn_shift_on, 0, 0);
                    mBChange.setPadding(0, Alice_Mccoy_KeypadUtils.DpToPx(
                                    getApplicationContext(),
                                    16),
                            0, 0);
                    First_row(num_firstrow, Capital_First_Line);

                    Second_row(num_secondrow, Capital_Second_Line);

                    if (total_lines == 5) {
                        Third_row(num_thirdrow, Capital_Third_Line);
                    }

                    Forth_row(num_forthrow, Capital_Forth_Line);
                    mBChange.setTag("upper");
                    mNum.setText("?123");
                    mNum.setTag("num");
                }
            } else if (v == mBdone || v == mBack || v == mBChange || v == mNum) {

                if (v == mBdone) {
                    // Done puts a space and a line break in at the cursor.
                    mMainEditText.getText().insert(mMainEditText.getSelectionStart(), " \n");
                }

                else if (v == mNum) {
                    // The tag is read once before either test. The "num" branch sets the tag to
                    // "ABC", but the second test still sees the old value, so each tap does only
                    // one switch.
                    String nTag = (String) mNum.getTag();
                    if (nTag.equals("num")) {

                        row_third.setVisibility(View.GONE);
                        mBChange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mBack.setPadding(0,
                                Alice_Mccoy_KeypadUtils.pxFromDp(
                                        getApplicationContext(),
                                        16.0F),
                                0, 0);
                        mBdone.setPadding(0,
                                Alice_Mccoy_KeypadUtils.pxFromDp(
                                        getApplicationContext(),
                                        16.0F),
                                0, 0);
                        set_KeyHeight(4);
                        // The counts are overwritten to fit the numeric arrays. These values stay
                        // in place until the "ABC" branch reads them back from resources.
                        num_firstrow = 10;
                        num_secondrow = 9;
                        num_forthrow = 7;
                        First_row(num_firstrow, numeric_first_line);

                        Second_row(num_secondrow, numeric_Second_line);

                        Forth_row(num_forthrow, numeric_Third_line);
                        mNum.setText("ABC");
                        mNum.setGravity(Gravity.CENTER);
                        mNum.setTag("ABC");
                        mBChange.setTag("QWERTY");
                        mBChange.setText("=/<");
                        mBChange.setGravity(Gravity.CENTER);
                        // Padding is cleared so the "=/<" text sits centred without the shift
                        // icon's top offset.
                        mBChange.setPadding(0, 0, 0, 0);

                    }

                    if (nTag.equals("ABC")) {
                        // Restores the layout's own line count: the third row comes back only for
                        // five lines, and set_KeyHeight resizes every key to match.
                        if (total_lines==5) {
                            row_third.setVisibility(View.VISIBLE);
                            set_KeyHeight(5);
                        } else {
                            set_KeyHeight(4);

                        }
                        mBChange.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.btn_shift_off, 0, 0);
                        mBChange.setPadding(0, Alice_Mccoy_KeypadUtils.pxFromDp(
                                        getApplicationContext(),
                                        16.0F),
                                0, 0);
                        mBack.setPadding(0, Alice_Mccoy_KeypadUtils.pxFromDp(
                                        getApplicationContext(),
                                        16.0F),
                                0, 0);
                        mBdone.setPadding(0, Alice_Mccoy_KeypadUtils.pxFromDp(
                                        getApplicationContext(),
                                        16.0F),
                                0, 0);
                        // The counts are read from resources again because numeric mode replaced
                        // them with 10, 9 and 7.
                        num_firstrow = Integer.parseInt(getResources().getString(
                                R.string.First_row_element));
                        num_secondrow = Integer.parseInt(getResources().getString(
                                R.string.Second_row_element));
                        num_thirdrow = Integer.parseInt(getResources().getString(
                                R.string.Third_row_element));
                        num_forthrow = Integer.parseInt(getResources().getString(
                                R.string.Forth_row_element));

                        First_row(num_firstrow, Small_First_Line);

                        Second_row(num_secondrow, Small_Second_Line);

                        if (total_lines == 5) {
                            Third_row(num_thirdrow, Small_Third_Line);
                        }

                        Forth_row(num_forthrow, Small_Forth_Line);
                        mBChange.setTag("lower");
                        // The change key shows no text in letter mode. The shift icon set above
                        // shows the case instead.
                        mBChange.setText("");
                        mNum.setText("?123");
                        mNum.setGravity(Gravity.CENTER);
                        mNum.setTag("num");
                    }
                }
            }
        }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does not clear isEdit, so after the first focus Back keeps deleting.
        if (v == mMainEditText && hasFocus) {
            isEdit = true;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the view's own handling.
        return false;
    }

    /**
     * Call to hide default keyboard
     */
    private void hideDefaultKeyboard() {
        // ALWAYS_HIDDEN asks the window to keep the soft input method hidden, even when the edit
        // text takes focus.
        getWindow().setSoftInputMode(

                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Clears focus, then asks the input method manager to hide the keyboard for the view's window.
     * Any exception, including a NullPointerException from a null view, is swallowed.
     */
    public static void hideKeyboard(View v) {
        try {
            v.clearFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        catch(Exception e){

        }
    }
    /**
     * Repeats onCreate's lower-case row build: first, second, optional third, then fourth. Any
     * exception is swallowed and the result is true whether or not the rows were built.
     */
    public class RowCreationTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
                try {
                    First_row(num_firstrow, Small_First_Line);
                    Second_row(num_secondrow, Small_Second_Line);
                    if (total_lines == 5) {
                        row_third.setVisibility(View.VISIBLE);
                        Third_row(num_thirdrow, Small_Third_Line);
                    }
                    Forth_row(num_forthrow, Small_Forth_Line);
                } catch (Exception e) {

            }
            return true;
        }
    }
}
