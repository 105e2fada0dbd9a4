/*
 * Checks the font list screen: opening it from the home screen, choosing fonts, keeping the choice
 * in preferences, and where back leads. CurrentFontStyle is static, so it is reset to 0 before the
 * test, and marked reads the radio button of a visible list row.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_FontLoadActivityTest {

	@Before
	public void reset() {
		Alice_Mccoy_KeypadUtils.CurrentFontStyle = 0;
	}

	private boolean marked(ListView list, int row) {
		return ((RadioButton) list.getChildAt(row).findViewById(R.id.rbFont)).isChecked();
	}

	@Test
	public void fontsFromHomeChooseSaveAndGoBack() {
		Alice_Mccoy_StartHomeActivity home = Robolectric.buildActivity(Alice_Mccoy_StartHomeActivity.class).setup().get();
		home.findViewById(R.id.btnFonts).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(Alice_Mccoy_FontLoadActivity.class.getName(), opened.getComponent().getClassName());

		Alice_Mccoy_FontLoadActivity fonts = Robolectric.buildActivity(Alice_Mccoy_FontLoadActivity.class, opened).setup().get();
		// Running queued main-thread work lets the list lay out its rows so getChildAt can reach
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = fonts.findViewById(R.id.fontlist);
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(marked(list, 0));
		Context context = RuntimeEnvironment.getApplication();
		// Row 3 is chosen, then row 1: each click sets the static style to the row index and moves
		// the radio mark. Zeroing the static and reloading the prefs brings the row back, which
		// shows the choice was saved.
		for (int row : new int[] {3, 1}) {
			list.getChildAt(row).performClick();
			// The 100 ms idle lets work the click posts to the main thread run before the checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals(row, Alice_Mccoy_KeypadUtils.CurrentFontStyle);
			assertTrue(marked(list, row));
			assertFalse(marked(list, 0));
			Alice_Mccoy_KeypadUtils.CurrentFontStyle = 0;
			Alice_Mccoy_KeypadUtils.loadThemePrefs(context);
			assertEquals(row, Alice_Mccoy_KeypadUtils.CurrentFontStyle);
		}
		// After row 1 is chosen the mark on row 3 is gone, so only one row is marked at a time.
		assertFalse(marked(list, 3));

		// Opened from the home (fontflg false), back only closes the screen.
		fonts.findViewById(R.id.BackButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
		assertTrue(fonts.isFinishing());
		assertNull(shadowOf(fonts).getNextStartedActivity());

		// With fontflg true, back also launches the home screen before finishing with RESULT_OK.
		Intent withFlag = new Intent(context, Alice_Mccoy_FontLoadActivity.class).putExtra("fontflg", true);
		Alice_Mccoy_FontLoadActivity flagged = Robolectric.buildActivity(Alice_Mccoy_FontLoadActivity.class, withFlag).setup().get();
		flagged.onBackPressed();
		Intent back = shadowOf(flagged).getNextStartedActivity();
		assertEquals(Alice_Mccoy_StartHomeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Activity.RESULT_OK, shadowOf(flagged).getResultCode());
		assertTrue(flagged.isFinishing());
	}
}
