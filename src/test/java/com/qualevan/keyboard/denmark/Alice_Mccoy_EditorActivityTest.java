/*
 * Drives the in-app editor and its on-screen keyboard, opened through the start screen's editor
 * button. The helpers find a key as the button_view inside the given child of a row layout, click
 * a view by id, and send a bare touch of one action to the delete key. The first test traces one
 * text through letters, shift, the number and symbol pages, cursor moves, a held delete, copy,
 * share and back. The second checks the default text and the toasts shown for an empty field.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_EditorActivityTest {

    private Activity start;
    private Alice_Mccoy_EditorActivity editor;
    private EditText edit;

    @Before
    public void setUp() {
        Alice_Mccoy_KeypadUtils.isServiceOn = false;
    }

    private void open() {
        start = Robolectric.setupActivity(Alice_Mccoy_StartAppActivity.class);
        start.findViewById(R.id.btnEditor).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        editor = Robolectric.buildActivity(Alice_Mccoy_EditorActivity.class, intent).setup().get();
        edit = (EditText) editor.findViewById(R.id.edit_text);
    }

    private Button key(int row, int i) {
        return (Button) ((LinearLayout) editor.findViewById(row)).getChildAt(i).findViewById(R.id.button_view);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private void touchBack(int action) {
        // Down starts a delete and up ends it, as the held-delete checks below show; the position
        // is left at 0,0.
        editor.findViewById(R.id.xBack).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void typesShiftsSwitchesPagesDeletesCopiesSharesAndGoesBack() {
        // The editor fills its field from the "gujtext" preference, so writing it before open
        // gives the known start text "Hej ".
        RuntimeEnvironment.getApplication().getSharedPreferences("gujtext", Context.MODE_PRIVATE).edit()
                .putString("gujtext", "Hej ").commit();
        open();
        assertEquals("Hej ", edit.getText().toString());
        // The letter page has 11 keys in row1 and 8 in row4; the number page has 10 in row1.
        assertEquals(11, ((LinearLayout) editor.findViewById(R.id.row1)).getChildCount());
        assertEquals(8, ((LinearLayout) editor.findViewById(R.id.row4)).getChildCount());
        edit.setSelection(edit.length());
        // Traced from the final text: row1 key 10 types å, row2 key 9 with shift on types Æ, and
        // after the second shift press row4 key 6 types m, giving "Hej åÆm".
        key(R.id.row1, 10).performClick();
        click(R.id.xChange);
        Button shift = (Button) editor.findViewById(R.id.xChange);
        assertEquals(R.drawable.btn_shift_on, shadowOf(shift.getCompoundDrawables()[1]).getCreatedFromResId());
        key(R.id.row2, 9).performClick();
        click(R.id.xChange);
        assertEquals("lower", shift.getTag());
        key(R.id.row4, 6).performClick();
        assertEquals("Hej åÆm", edit.getText().toString());

        // On the number page row1 key 0 types 1 and the shift key reads "=/<"; pressing it
        // switches to the symbols page, where it reads "12#" and row4 key 1 types <.
        click(R.id.xNum);
        assertEquals(10, ((LinearLayout) editor.findViewById(R.id.row1)).getChildCount());
        key(R.id.row1, 0).performClick();
        assertEquals("=/<", shift.getText().toString());
        click(R.id.xChange);
        assertEquals("12#", shift.getText().toString());
        key(R.id.row4, 1).performClick();
        assertEquals("ABC", ((Button) editor.findViewById(R.id.xNum)).getText().toString());
        click(R.id.xNum);
        assertEquals("?123", ((Button) editor.findViewById(R.id.xNum)).getText().toString());
        assertEquals(11, ((LinearLayout) editor.findViewById(R.id.row1)).getChildCount());
        assertEquals("q", key(R.id.row1, 0).getText().toString());
        // With the cursor after H, q goes in there and the cursor moves to 2; space, dot, colon
        // and done then add " ., " and a newline at that point, giving "Hq ., \nej åÆm1<".
        edit.setSelection(1);
        key(R.id.row1, 0).performClick();
        assertEquals(2, edit.getSelectionStart());
        click(R.id.xSpace);
        click(R.id.btn_dot);
        click(R.id.btn_colon);
        click(R.id.xDone);
        assertEquals("Hq ., \nej åÆm1<", edit.getText().toString());

        // Delete does nothing while the field lacks focus; once it is focused, a press removes the
        // character before the cursor, here the dot at index 3.
        edit.setSelection(4);
        touchBack(MotionEvent.ACTION_DOWN);
        touchBack(MotionEvent.ACTION_UP);
        assertEquals("Hq ., \nej åÆm1<", edit.getText().toString());
        edit.requestFocus();
        edit.setSelection(4);
        touchBack(MotionEvent.ACTION_DOWN);
        assertEquals("Hq , \nej åÆm1<", edit.getText().toString());
        // Holding for 550 ms repeats the delete twice more, removing "q "; after release a further
        // second of idling changes nothing, so lifting stops the repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        assertEquals("H, \nej åÆm1<", edit.getText().toString());
        touchBack(MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("H, \nej åÆm1<", edit.getText().toString());

        // Copy puts the whole text on the clipboard with a toast; share starts a chooser wrapping
        // a send intent that carries the same text.
        click(R.id.btn_copy);
        ClipboardManager cb = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("H, \nej åÆm1<", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("H, \nej åÆm1<", send.getStringExtra(Intent.EXTRA_TEXT));

        // The back button only hides the keyboard and starts nothing; tapping the field shows it
        // again, and the two system back presses end with the start screen being launched.
        click(R.id.BackButton);
        assertEquals(View.GONE, editor.findViewById(R.id.xK1).getVisibility());
        assertNull(shadowOf(editor).getNextStartedActivity());
        edit.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.xK1).getVisibility());
        editor.onBackPressed();
        editor.onBackPressed();
        assertEquals(Alice_Mccoy_StartAppActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultTextAndEmptyFieldOnlyToasts() {
        open();
        assertEquals(editor.getString(R.string.default_str), edit.getText().toString());
        // With an empty field, copy and share only show toasts: no clip is set and no activity
        // starts.
        edit.setText("");
        click(R.id.btn_copy);
        assertEquals("No Text..", ShadowToast.getTextOfLatestToast());
        assertFalse(((ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        click(R.id.btn_share);
        assertEquals("Please Enter Text to share!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("?123", ((TextView) editor.findViewById(R.id.xNum)).getText().toString());
    }
}
