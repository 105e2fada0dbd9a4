/*
 * Drives the keyboard service under Robolectric as a real text field would. setUp puts an EditText
 * into a fresh activity, and start() builds the service, waits for its word list, binds it to that
 * field and attaches its input view. The helpers then press keys by sending touch events to the
 * centre of a key found by its label. Typed text is read back from the EditText, and suggestions
 * from the first row of the strip. Tests share static state in Alice_Mccoy_KeypadUtils, so the
 * suggestion list is reset before each one, and start() must run before any helper that reads ime.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_SimpleIMEServiceTest {
    Activity activity;
    EditText edit;
    LinearLayout screen;
    Alice_Mccoy_SimpleIMEService ime;
    /**
     * One blank EditorInfo serves both the field's input connection and the service's start calls,
     * so both sides see the same editor details.
     */
    EditorInfo info = new EditorInfo();

    @Before
    public void setUp() {
        // The service reads every setting back from THEME_PREFS, which each test starts empty.
        Alice_Mccoy_KeypadUtils.SuggestionWords = new ArrayList<String>();
        // setup() takes the activity through create, start and resume, so it has a live window
        // that the input view can later join.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new EditText(activity);
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(edit);
        activity.setContentView(screen);
    }

    // As Android does: create, connect the field, make and start the input view (here in a window).
    void start() throws Exception {
        ime = Robolectric.buildService(Alice_Mccoy_SimpleIMEService.class).create().get();
        // Waiting for the words before the field is bound keeps the suggestion tests from racing
        // the dictionary load.
        waitForWords();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(edit.onCreateInputConnection(info), info);
        // Adding the input view to the activity's layout gives it a window, so it is measured and
        // laid out and its keys get the positions that touch() aims at.
        screen.addView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
        // Draining the main looper lets anything the service posted while starting take effect
        // before a test presses keys.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each round so
     * work posted back by the load can run. It fails the test if the flag never turns true, and it
     * is reused after a language switch.
     */
    void waitForWords() throws InterruptedException {
        for (int i = 0; i < 500 && !Alice_Mccoy_KeypadUtils.IsDictLoad; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Alice_Mccoy_KeypadUtils.IsDictLoad);
    }

    /**
     * Returns the first key whose label matches exactly; an unknown label fails the test with that
     * label as its message.
     */
    Keyboard.Key key(String label) {
        for (Keyboard.Key k : ime.kv.getKeyboard().getKeys())
            if (label.equals(k.label.toString()))
                return k;
        throw new AssertionError(label);
    }

    void touch(int action, long time, Keyboard.Key k) {
        // Aims at the key's centre, so a key at x 0 with width 100 is hit at x 50. Every event
        // shares down time 0, so the given time is what spaces a press from its release or its
        // moves.
        ime.kv.dispatchTouchEvent(MotionEvent.obtain(0, time, action, k.x + k.width / 2, k.y + k.height / 2, 0));
    }

    /**
     * Each label becomes a press and a release 50 ms apart, and the looper is drained after each
     * so the key's result reaches the field before the next press.
     */
    void tap(String... labels) {
        for (String label : labels) {
            Keyboard.Key k = key(label);
            touch(MotionEvent.ACTION_DOWN, 0, k);
            touch(MotionEvent.ACTION_UP, 50, k);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects the hint_item text view of each child of the strip's first row; a row with no
     * children gives an empty list.
     */
    ArrayList<TextView> hints() {
        ArrayList<TextView> hints = new ArrayList<TextView>();
        ViewGroup row = (ViewGroup) ime.strip.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++)
            hints.add((TextView) row.getChildAt(i).findViewById(R.id.hint_item));
        return hints;
    }

    @Test
    public void typesAWordKeyByKey() throws Exception {
        start();
        // Traced: Shift then h gives "H", and shift holds for one letter only, so the result is
        // "Hej". Slet removes the j and j restores it, and Mellemrum adds a space. Then 123 opens
        // the number layout for "2" and ABC returns to letters for "æ".
        tap("Shift", "h", "e", "j", "Slet", "j", "Mellemrum", "123", "2", "ABC", "æ");
        assertEquals("Hej 2æ", edit.getText().toString());
    }

    @Test
    public void picksASuggestion() throws Exception {
        start();
        tap("h", "u");
        ArrayList<String> shown = new ArrayList<String>();
        for (TextView hint : hints()) {
            shown.add(hint.getText().toString());
            assertTrue(shown.toString(), hint.getText().toString().startsWith("hu"));
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("hus", "hund")));
        ((View) hints().get(shown.indexOf("hund")).getParent()).performClick();
        assertEquals("hund ", edit.getText().toString());
        assertEquals(0, hints().size());
    }

    @Test
    public void swipesAcrossLettersOfAWord() throws Exception {
        start();
        // A swipe goes down on h, moves over g, e and j 100 ms apart, and lifts on j. The
        // passed-over g is dropped, giving "hej " and putting hej first among the hints.
        touch(MotionEvent.ACTION_DOWN, 0, key("h"));
        touch(MotionEvent.ACTION_MOVE, 100, key("g"));
        touch(MotionEvent.ACTION_MOVE, 200, key("e"));
        touch(MotionEvent.ACTION_MOVE, 300, key("j"));
        touch(MotionEvent.ACTION_UP, 400, key("j"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hej ", edit.getText().toString());
        assertEquals("hej", hints().get(0).getText().toString());
    }

    @Test
    public void languageKeySwitchesToEnglishAndIsSaved() throws Exception {
        start();
        tap("DA/EN");
        // The language key writes CurrLang 1 both to the static field and to THEME_PREFS. The test
        // then waits for the words again, so "he" offers English words and not the Danish hej.
        assertEquals(1, Alice_Mccoy_KeypadUtils.CurrLang);
        assertEquals(1, ime.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, 0).getInt("CurrLang", 0));
        waitForWords();
        tap("h", "e");
        ArrayList<String> shown = new ArrayList<String>();
        for (TextView hint : hints())
            shown.add(hint.getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("hello", "help")));
        assertFalse(shown.contains("hej"));
    }

    @Test
    public void showsTheChosenPhotoKeysAndFont() throws Exception {
        Context app = activity.getApplicationContext();
        // The photo and settings are written before start() so the service finds them when it
        // builds its view. Pixel 4,4 sits mid-image, theme position 2 gives key_unpresed30, and
        // font style 3 maps to font/font4.ttf.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "keyboard_image.png"));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        app.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, 0).edit().putInt("tmpPos", 2)
                .putInt("KeyTrans", 100).putInt("textColorCode", Color.RED).putInt("CurrentFontStyle", 3).commit();
        start();
        Alice_Mccoy_SimpleIMEService.KeysView kv = ime.kv;
        assertEquals(Color.BLUE, ((BitmapDrawable) kv.getBackground()).getBitmap().getPixel(4, 4));
        assertEquals(R.drawable.key_unpresed30, shadowOf(kv.keyBg).getCreatedFromResId());
        assertEquals(100, kv.keyBg.getAlpha());
        assertEquals(Color.RED, kv.paint.getColor());
        assertEquals(Typeface.createFromAsset(app.getAssets(), "font/font4.ttf"), kv.paint.getTypeface());
        // The portrait colour flag puts the chosen colour in place of the photo.
        app.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, 0).edit()
                .putBoolean("ispotraitbgcolorchange", true).putInt("defaultBgColor", Color.GREEN).commit();
        // Starting the input view again makes the service read THEME_PREFS again, so the new flag
        // swaps the photo for a plain green ColorDrawable.
        ime.onStartInputView(info, false);
        assertEquals(Color.GREEN, ((ColorDrawable) kv.getBackground()).getColor());
    }
}
