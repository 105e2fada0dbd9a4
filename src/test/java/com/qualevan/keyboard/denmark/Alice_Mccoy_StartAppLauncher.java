/*
 * Runs the launch in Robolectric and reports what the start screen shows. The splash is created,
 * and two seconds of main-looper time let it start the next screen, which is built from that
 * intent and left to settle. Its view tree is then printed depth-first and drawn into a bitmap
 * saved as a PNG under target. NATIVE graphics mode makes draw() render real pixels, not blanks.
 */
package com.qualevan.keyboard.denmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -Pstart test): launches the app as Android would, lets the splash hand
 * on to the start screen, prints what that screen shows and saves its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Alice_Mccoy_StartAppLauncher {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.setupActivity(Alice_Mccoy_SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(Alice_Mccoy_StartAppActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = start.getWindow().getDecorView();
        System.out.println("Screen: " + start.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, which setup and the idle have already
        // fixed.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start_screen.png");
        // The target folder is created if it is absent, so the write doesn't fail on a clean
        // checkout.
        out.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    /**
     * Hidden views are skipped along with their whole subtree. Buttons are tagged apart from other
     * text because Button is a TextView, and groups are walked in child order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println((view instanceof Button ? "  [button] " : "  [text]   ") + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
