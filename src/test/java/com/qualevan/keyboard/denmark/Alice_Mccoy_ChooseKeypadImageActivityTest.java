/*
 * Drives the keyboard photo screen through its own widgets under Robolectric. Each test opens it
 * with a "NotificationFlg" value, which marks whether it came from the reminder. Some tests pick
 * colours on the wheel dialog, feed gallery and crop results back, or move the transparency bar.
 * Others check the alarm and notification and load a theme's nine-patch from files. setUp resets
 * the preferences and static Alice_Mccoy_KeypadUtils fields the screen reads. open and idle
 * advance the paused main looper so posted and delayed work has run before assertions. pickColour
 * touches the wheel of whichever colour dialog is newest and confirms it.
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualevan.keyboard.denmark.colorpicker.Alice_Mccoy_ColorPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric supplies the Android framework, with a main looper that only runs when the test
 * advances it.
 */
@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_ChooseKeypadImageActivityTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The screen and Alice_Mccoy_KeypadUtils store their settings in this same preferences
        // file, so the tests can read back what the screen saved.
        prefs = context.getSharedPreferences(Alice_Mccoy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE);
        // Written before loadThemePrefs so that load reads it.
        prefs.edit().putInt("tmpPos", 2).commit();
        Alice_Mccoy_KeypadUtils.loadThemePrefs(context);
        // Set after the load so the preview's text starts blue, which the first test checks.
        Alice_Mccoy_KeypadUtils.textColorCode = Color.BLUE;
        Alice_Mccoy_KeypadUtils.onlineThemeSelected = false;
        Alice_Mccoy_KeypadUtils.setPortPhoto(context, 2);
        Alice_Mccoy_KeypadUtils.setLandPhoto(context, 2);
    }

    /**
     * setup runs create, start and resume. The 3 s idle then lets delayed posts on the main looper
     * run before the test looks at the screen.
     */
    private Activity open(boolean notificationFlg) {
        Intent it = new Intent(context, Alice_Mccoy_ChooseKeypadImageActivity.class);
        it.putExtra("NotificationFlg", notificationFlg);
        Activity a = Robolectric.buildActivity(Alice_Mccoy_ChooseKeypadImageActivity.class, it).setup().get();
        idle(3000);
        return a;
    }

    /**
     * Moves the main looper's fake clock forward by ms, running every task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search of a view tree for the first colour wheel; null if there is none.
     */
    private static Alice_Mccoy_ColorPickerView picker(View v) {
        if (v instanceof Alice_Mccoy_ColorPickerView)
            return (Alice_Mccoy_ColorPickerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Alice_Mccoy_ColorPickerView p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null)
                    return p;
            }
        return null;
    }

    /** Touches the colour wheel of the latest dialog at (fx, fy) of its size, then presses OK. */
    private static int pickColour(float fx, float fy) {
        // The newest dialog must be the colour dialog built by the dialog builder.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Lets the dialog lay out, so the wheel has a size and its circles exist.
        idle(100);
        Alice_Mccoy_ColorPickerView wheel = picker(d.getWindow().getDecorView());
        assertTrue(wheel.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Fractions of the wheel's size: (0.99, 0.5) is near the right rim, (0.5, 0.5) the centre.
        float x = wheel.getWidth() * fx, y = wheel.getHeight() * fy;
        // Down selects the nearest circle and notifies the change listeners; up notifies the
        // selection listeners.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Read before OK, since the positive button passes this same colour on.
        int colour = wheel.getSelectedColor();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs tasks that the button click posted.
        idle(0);
        return colour;
    }

    /**
     * The image view's bitmap, or null when it has no drawable.
     */
    private static Bitmap shown(Activity a) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_image)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void previewAndTextColourThroughTheWheel() {
        Activity a = open(false);
        // After setUp the preview keys and header use bundled drawables.
        assertEquals(R.drawable.key_unpresed30,
                shadowOf(a.findViewById(R.id.buttonq).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.hdr_bg30,
                shadowOf(a.findViewById(R.id.relativeChangeWight).getBackground()).getCreatedFromResId());
        assertEquals(Color.BLUE, ((TextView) a.findViewById(R.id.textViewq)).getCurrentTextColor());

        a.findViewById(R.id.buttonColor).performClick();
        // The rim's right end is hue 0, full saturation: red.
        int red = pickColour(0.99f, 0.5f);
        float[] hsv = new float[3];
        Color.colorToHSV(red, hsv);
        // The nearest circle is not exactly at angle 0, so hue is allowed 20° either side.
        // Outer-ring circles have saturation r/maxRadius = 1.
        assertTrue(hsv[0] < 20 || hsv[0] > 340);
        assertEquals(1f, hsv[1], 0.01f);
        // The colour reaches the preview through posted work, so the looper is run before
        // checking.
        idle(3000);
        assertEquals(red, ((TextView) a.findViewById(R.id.textViewq)).getCurrentTextColor());
        assertEquals(red, ((TextView) a.findViewById(R.id.textViewnum)).getCurrentTextColor());
        // PorterDuffColorFilter equality compares both the colour and the mode.
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_IN),
                a.findViewById(R.id.delIcon).getBackground().getColorFilter());
        assertEquals(red, ((GradientDrawable) a.findViewById(R.id.textColorview).getBackground())
                .getColor().getDefaultColor());
        assertEquals(red, prefs.getInt("textColorCode", 0));
        assertTrue(prefs.getBoolean("isColorCodeChange", false));

        // The centre of the wheel is white.
        a.findViewById(R.id.buttonColor).performClick();
        // The single centre circle has hue 0, saturation 0 and value 1, giving 0xFFFFFFFF, so
        // exact equality holds.
        assertEquals(Color.WHITE, pickColour(0.5f, 0.5f));

        // Back without the reminder flag arms nothing and opens nothing.
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
        // Nothing is started or scheduled when the flag is false.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void galleryPictureIsCroppedAndShown() throws Exception {
        File picked = new File(context.getCacheDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        // A 400 × 300 JPEG handed over as a file Uri in the pick result.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Opened from the reminder without the start, after a background colour was chosen.
        Alice_Mccoy_KeypadUtils.width = Alice_Mccoy_KeypadUtils.height = 0;
        prefs.edit().putBoolean("ispotraitbgcolorchange", true).commit();
        Activity a = open(true);
        a.findViewById(R.id.btnchange).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.ChoosePhotoGallery).performClick();
        // Choosing the gallery dismisses the photo dialog before the picker opens.
        assertFalse(photo.isShowing());
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picker's result to the screen, which then asks for the crop screen.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Alice_Mccoy_ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertFalse(crop.getBooleanExtra("flg", true));
        // Robolectric starts no activity by itself, so the crop screen is built from the captured
        // intent.
        Activity cropper = Robolectric.buildActivity(Alice_Mccoy_ImageCropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.cropDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
        assertTrue(prefs.getBoolean("isPhotoSet", false));
        assertTrue(Alice_Mccoy_KeypadUtils.isPhotoSet);
        // Setting a photo clears the portrait background-colour flag that was set before opening.
        assertFalse(prefs.getBoolean("ispotraitbgcolorchange", true));

        // The crop screen's result is handed back with no data.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        idle(3000);
        // The centre is cut to the keyboard: the screen's width by a third of its height.
        int sw = context.getResources().getDisplayMetrics().widthPixels;
        int sh = context.getResources().getDisplayMetrics().heightPixels;
        Bitmap b = shown(a);
        assertEquals(400, b.getWidth());
        // Integer maths left to right; e.g. a 320 × 470 screen gives 470/3 = 156, then 400·156/320
        // = 195.
        assertEquals(400 * (sh / 3) / sw, b.getHeight());
        // The cropped keyboard picture is written to the app's files folder.
        assertTrue(new File(context.getFilesDir(), "keyboard_image.png").exists());
    }

    @Test
    public void backgroundColourOrientationAndClear() throws InterruptedException {
        Activity a = open(false);
        ImageView image = a.findViewById(R.id.iv_image);
        a.findViewById(R.id.btnchange).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        // Choosing a background colour opens the colour wheel dialog.
        photo.findViewById(R.id.ChoosePhotoBackground).performClick();
        // A point near the top rim, so the colour is not white.
        int colour = pickColour(0.5f, 0.1f);
        assertFalse(photo.isShowing());
        assertEquals(colour, ((ColorDrawable) image.getBackground()).getColor());
        // A colour background leaves the image view with no bitmap.
        assertNull(shown(a));
        assertEquals(colour, prefs.getInt("backgroundColorsetid", 0));
        assertTrue(prefs.getBoolean("islandscapebgcolorchange", false));

        a.findViewById(R.id.landscapeButton).performClick();
        idle(3000);
        // The landscape button gives the preview a layout weight of 5.
        assertEquals(5.0f, ((LinearLayout.LayoutParams) a.findViewById(R.id.keyboardPreview).getLayoutParams()).weight, 0);
        assertEquals(colour, ((ColorDrawable) image.getBackground()).getColor());

        // Clearing in landscape restores the theme's landscape picture and stops the reminder.
        Intent reminder = new Intent(context, Alice_Mccoy_ShowPhotoNotification.class);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same service intent and request code 0, so the screen can cancel this alarm with a
        // matching pending intent.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 60000, PendingIntent.getService(context, 0, reminder, 0));
        // Deleted first, so the later exists check proves clearing wrote the picture again.
        new File(context.getFilesDir(), "keyboard_image_land.png").delete();
        a.findViewById(R.id.btnclear).performClick();
        // Waits up to about 2 s of real time, idling the looper each round, for work that finishes
        // outside the looper's fake clock.
        for (int i = 0; i < 200 && shown(a) == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertNotNull(shown(a));
        assertEquals(Color.WHITE, ((ColorDrawable) image.getBackground()).getColor());
        assertTrue(new File(context.getFilesDir(), "keyboard_image_land.png").exists());
        assertFalse(prefs.getBoolean("islandscapebgcolorchange", true));
        assertTrue(prefs.getBoolean("ispotraitbgcolorchange", false));
        // Clearing cancelled the alarm set above.
        assertNull(shadowOf(am).getNextScheduledAlarm());

        a.findViewById(R.id.potraitButton).performClick();
        idle(3000);
        // Back in portrait, the chosen colour still shows.
        assertEquals(colour, ((ColorDrawable) image.getBackground()).getColor());
    }

    @Test
    public void screenMadeAgainKeepsLandscapeAndClosesItsDialogs() {
        Intent it = new Intent(context, Alice_Mccoy_ChooseKeypadImageActivity.class).putExtra("NotificationFlg", false);
        ActivityController<Alice_Mccoy_ChooseKeypadImageActivity> c =
                Robolectric.buildActivity(Alice_Mccoy_ChooseKeypadImageActivity.class, it).setup();
        c.get().findViewById(R.id.landscapeButton).performClick();
        idle(3000);
        // Back from the crop screen to a screen that was made again meanwhile.
        Activity a = c.recreate().get();
        // A result with request code 7 arrives at the new instance, not at the one that started
        // the crop.
        shadowOf(a).callOnActivityResult(7, Activity.RESULT_OK, null);
        idle(3000);
        assertEquals(5.0f, ((LinearLayout.LayoutParams) a.findViewById(R.id.keyboardPreview).getLayoutParams()).weight, 0);
        // Every dialog shown during the test must be closed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.isShowing());
    }

    @Test
    public void seekBarSetsTransparencyAndSavesOnDragEnd() {
        Activity a = open(false);
        SeekBar bar = a.findViewById(R.id.setTranparentKeySeekBar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // While tracking, progress changes apply to the preview but are not saved.
        l.onStartTrackingTouch(bar);
        bar.setProgress(100);
        // Nothing is saved before the drag ends.
        assertFalse(prefs.contains("KeyTrans"));
        l.onStopTrackingTouch(bar);
        assertEquals(100, prefs.getInt("KeyTrans", 0));
        // Progress 100 saves a header alpha of 200.
        assertEquals(200, prefs.getInt("transparentTopbg", 0));
        // Key background alpha equals the progress value.
        assertEquals(100, a.findViewById(R.id.buttonq).getBackground().getAlpha());
        // At 40 or less the header keeps its last alpha; above 127 it is opaque.
        bar.setProgress(30);
        assertEquals(200, Alice_Mccoy_KeypadUtils.transparentTopbg);
        bar.setProgress(128);
        assertEquals(255, Alice_Mccoy_KeypadUtils.transparentTopbg);
    }

    @Test
    public void reminderRearmsOnBackAndItsNotificationReopens() {
        Activity a = open(true);
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Alice_Mccoy_StartHomeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Once false, the five-minute reminder that the start screen sets is no longer armed.
        assertFalse(prefs.getBoolean("fiveMinNoti", true));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // The replacement alarm repeats every 24 hours.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Alice_Mccoy_KeypadUtils.HourNoti, due.get(Calendar.HOUR_OF_DAY));
        long days = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000L);
        // Whole days rounded down: the trigger is at HourNoti about a week ahead, so the count is
        // 6 or 7 depending on the current time of day.
        assertTrue(days == 6 || days == 7);

        // The alarm's pending intent starts the notification service.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Alice_Mccoy_ShowPhotoNotification.class.getName(), service.getComponent().getClassName());
        // create plus one start command makes the service post its notification.
        Robolectric.buildService(Alice_Mccoy_ShowPhotoNotification.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(Alice_Mccoy_KeypadUtils.NOTIFICATION_ID);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Alice_Mccoy_ChooseKeypadImageActivity.class.getName(), opens.getComponent().getClassName());
        // The notification reopens this screen with the reminder flag set.
        assertTrue(opens.getBooleanExtra("NotificationFlg", false));
    }

    @Test
    public void onlineThemeKeysAreItsRawNinePatch() throws Exception {
        File theme = new File(context.getFilesDir(), "online/theme3");
        new File(theme, "mdpi").mkdirs();
        // A 12 × 10 picture with black nine-patch marks on its outer border: top x 4–6 and left y
        // 3–4 mark stretching, bottom x 3–8 and right y 2–6 mark content.
        Bitmap raw = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
        for (int x = 4; x < 7; x++)
            raw.setPixel(x, 0, Color.BLACK);
        for (int y = 3; y < 5; y++)
            raw.setPixel(0, y, Color.BLACK);
        for (int x = 3; x < 9; x++)
            raw.setPixel(x, 9, Color.BLACK);
        for (int y = 2; y < 7; y++)
            raw.setPixel(11, y, Color.BLACK);
        // The same picture serves as both the key and the header.
        for (String name : new String[]{"mdpi/key_unpresed.9.png", "top_bg.png"}) {
            FileOutputStream out = new FileOutputStream(new File(theme, name));
            raw.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        Alice_Mccoy_KeypadUtils.onlineThemeSelected = true;
        Alice_Mccoy_KeypadUtils.onlineSelectedThemePackageName = context.getFilesDir() + "/online";
        // A theme whose pictures are missing keeps the bundled theme's header.
        Alice_Mccoy_KeypadUtils.selectedOnlineThemeNo = 4;
        assertEquals(R.drawable.hdr_bg30,
                shadowOf(open(false).findViewById(R.id.relativeChangeWight).getBackground()).getCreatedFromResId());
        Alice_Mccoy_KeypadUtils.selectedOnlineThemeNo = 3;
        Activity a = open(false);
        Drawable key = a.findViewById(R.id.buttonq).getBackground();
        assertTrue(key instanceof NinePatchDrawable);
        // The border is cut off; the bottom and right marks give the padding.
        assertEquals(10, key.getIntrinsicWidth());
        assertEquals(8, key.getIntrinsicHeight());
        Rect pad = new Rect();
        key.getPadding(pad);
        // Content x 3–8 becomes 2–7 inside, giving left 2 and right 10 − 8 = 2. Content y 2–6
        // becomes 1–5, giving top 1 and bottom 8 − 6 = 2.
        assertEquals(new Rect(2, 1, 2, 2), pad);
    }
}
