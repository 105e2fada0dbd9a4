/*
 * Checks the launch flow and the settings load with Robolectric. The splash opens the start screen
 * after a delay, and the start screen's buttons start the editor and home screens and ask for
 * enabling with a result code. Saved THEME_PREFS values come back into Alice_Mccoy_KeypadUtils's
 * static fields, and the popup button toggles the copy listener service. isServiceOn is static and
 * shared between tests, so setUp clears it first.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_StartAppActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Alice_Mccoy_KeypadUtils.isServiceOn = false;
    }

    @Test
    public void launcherOpensStartScreen() {
        Activity splash = Robolectric.setupActivity(Alice_Mccoy_SplashScreenActivity.class);
        // Nothing has started right after setup; only once two seconds of main-looper time pass
        // does the splash start the next screen and finish itself.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Alice_Mccoy_StartAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The start screen is built from the splash's own intent, as Android would launch it.
        Activity start = Robolectric.buildActivity(Alice_Mccoy_StartAppActivity.class, next).setup().get();
        start.findViewById(R.id.btnEditor).performClick();
        assertEquals(Alice_Mccoy_EditorActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnHome).performClick();
        assertEquals(Alice_Mccoy_StartHomeActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnEnable).performClick();
        // The enable button starts its screen for a result with ENABLE_CODE, so the answer returns
        // to this activity under that code.
        assertEquals(Alice_Mccoy_StartAppActivity.ENABLE_CODE,
                shadowOf(start).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void savedSettingsComeBackAtStart() {
        // Each key gets a value that differs from its default, so each assertion shows that the
        // value was really loaded. Merely creating the splash is enough to load them.
        context.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE).edit()
                .putInt("textColorCode", 0xFF112233).putInt("KeyTrans", 90).putInt("tmpPos", 5)
                .putBoolean("isPhotoSet", true).putBoolean("ispotraitbgcolorchange", true)
                .putInt("defaultBgColor", 0xFF445566).putInt("CurrentFontStyle", 3).putInt("CurrLang", 1)
                .commit();
        Robolectric.setupActivity(Alice_Mccoy_SplashScreenActivity.class);
        assertEquals(0xFF112233, Alice_Mccoy_KeypadUtils.textColorCode);
        assertEquals(90, Alice_Mccoy_KeypadUtils.transparentKey);
        assertEquals(5, Alice_Mccoy_KeypadUtils.selectedThemeNo);
        assertTrue(Alice_Mccoy_KeypadUtils.isPhotoSet);
        assertTrue(Alice_Mccoy_KeypadUtils.ispotraitbgcolorchange);
        assertEquals(0xFF445566, Alice_Mccoy_KeypadUtils.defaultBgColor);
        assertEquals(3, Alice_Mccoy_KeypadUtils.CurrentFontStyle);
        assertEquals(1, Alice_Mccoy_KeypadUtils.CurrLang);
        // Along with the saved values, the splash also records the display width.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, Alice_Mccoy_KeypadUtils.width);
    }

    @Test
    public void popupButtonSwitchesTheServiceAndReminderFollowsItsFlag() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        context.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("fiveMinNoti", false).commit();
        Robolectric.setupActivity(Alice_Mccoy_StartAppActivity.class);
        assertNull(shadowOf(am).getNextScheduledAlarm());
        context.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("fiveMinNoti", true).commit();
        Activity start = Robolectric.setupActivity(Alice_Mccoy_StartAppActivity.class);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());

        // The first click turns the flag on and starts Alice_Mccoy_CopyListener; the second turns
        // it off and stops the same service.
        start.findViewById(R.id.btnPopup).performClick();
        assertTrue(Alice_Mccoy_KeypadUtils.isServiceOn);
        assertEquals(Alice_Mccoy_CopyListener.class.getName(),
                shadowOf(start).getNextStartedService().getComponent().getClassName());
        start.findViewById(R.id.btnPopup).performClick();
        assertFalse(Alice_Mccoy_KeypadUtils.isServiceOn);
        assertEquals(Alice_Mccoy_CopyListener.class.getName(),
                shadowOf(start).getNextStoppedService().getComponent().getClassName());
    }
}
