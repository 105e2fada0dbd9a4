/*
 * Checks the two-step screen that leads the user to enable the keyboard and then make it the
 * default input method. setUp makes another keyboard the default, enableKeyboard adds this app's
 * input service to the shadow input-method manager's enabled list, and picture reads which
 * drawable resource an ImageView shows. The first test follows the path to system settings and the
 * timer task that brings the screen back once the keyboard is enabled. The second covers the
 * reminder on stop and the finish with RESULT_OK once the keyboard is the default.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_EnableKeyBoardActivityTest {

    private Application app;
    /**
     * Short flattened component name of the input service; writing it as the default input method
     * makes this keyboard the chosen one.
     */
    private final String ime = new ComponentName("com.qualevan.keyboard.denmark",
            Alice_Mccoy_SimpleIMEService.class.getName()).flattenToShortString();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Starting with another keyboard as default keeps each test in the not-yet-default state
        // until it changes this value itself.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
    }

    private ActivityController<Alice_Mccoy_EnableKeyBoardActivity> open() {
        Activity start = Robolectric.setupActivity(Alice_Mccoy_StartAppActivity.class);
        start.findViewById(R.id.btnEnable).performClick();
        // The start screen opens this screen for a result, so the intent is read from the
        // for-result queue.
        Intent intent = shadowOf(start).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Alice_Mccoy_EnableKeyBoardActivity.class, intent).setup();
    }

    private void enableKeyboard() {
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(
                        new InputMethodInfo(app.getPackageName(), Alice_Mccoy_SimpleIMEService.class.getName(), "kb", null)));
    }

    private int picture(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void enableButtonOpensSettingsAndTaskBringsScreenBackOnceEnabled() throws Exception {
        Alice_Mccoy_EnableKeyBoardActivity a = open().get();
        // Launches queued at application level before the clicks are dropped, so later reads see
        // only what the clicks and the task start.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(R.drawable.enable_unpresed, picture(a, R.id.btnEnableKeyboard));
        // Together the two clicks queue a for-result launch with request code 7 on the activity
        // and an input-method settings launch at application level.
        a.findViewById(R.id.rippleView2).performClick();
        a.findViewById(R.id.rippleView1).performClick();
        assertEquals(7, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // imChange is the TimerTask the activity schedules; a nonzero scheduled time shows it has
        // been set going.
        Alice_Mccoy_InputMethodChangedReceiver task = a.imChange;
        assertTrue(task.scheduledExecutionTime() > 0);
        // While the keyboard is not enabled the task launches nothing, even after 700 ms.
        Thread.sleep(700);
        assertNull(shadowOf(app).getNextStartedActivity());
        enableKeyboard();
        Intent back = null;
        // The task runs on a timer thread, so the test polls up to 40 times at 100 ms for the
        // launch that brings this screen back.
        for (int i = 0; i < 40 && back == null; i++) {
            Thread.sleep(100);
            back = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Alice_Mccoy_EnableKeyBoardActivity.class.getName(), back.getComponent().getClassName());
        // cancel returning false shows that no run of the task was still pending.
        assertFalse(task.cancel());
    }

    @Test
    public void enabledButNotDefaultRemindsOnStopAndDefaultFinishesWithOk() {
        enableKeyboard();
        ActivityController<Alice_Mccoy_EnableKeyBoardActivity> c = open();
        Alice_Mccoy_EnableKeyBoardActivity a = c.get();
        // The keyboard is already enabled, so step one shows the pressed picture; gaining focus
        // alone does not finish, because the keyboard is not yet the default.
        assertEquals(R.drawable.enable_presed, picture(a, R.id.btnEnableKeyboard));
        a.onWindowFocusChanged(true);
        assertFalse(a.isFinishing());
        // Step one is done and greyed, step two is open.
        assertEquals(R.drawable.step_off, shadowOf(((ImageView) a.findViewById(R.id.btnEnableKeyboard)).getDrawable().getCurrent()).getCreatedFromResId());
        assertEquals(R.drawable.step_on, shadowOf(((ImageView) a.findViewById(R.id.btnSetKeyboard)).getDrawable().getCurrent()).getCreatedFromResId());
        // Stopping while not default posts the reminder notification, which opens the splash
        // screen, and vibrates for 400 ms.
        c.pause().stop();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(Alice_Mccoy_KeypadUtils.NOTIFICATION_ID);
        assertNotNull(n);
        assertEquals(Alice_Mccoy_SplashScreenActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Once this keyboard is the default, regaining focus finishes with RESULT_OK, and stopping
        // then removes the notification.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        c.restart().resume();
        a.onWindowFocusChanged(true);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        c.pause().stop();
        assertNull(shadowOf(nm).getNotification(Alice_Mccoy_KeypadUtils.NOTIFICATION_ID));
    }
}
