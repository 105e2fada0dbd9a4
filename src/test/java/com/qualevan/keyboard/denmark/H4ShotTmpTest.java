package com.qualevan.keyboard.denmark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class H4ShotTmpTest {
    void shot(View root, String name, int h) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0,0,1233,h);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        FileOutputStream f = new FileOutputStream("/tmp/h4_" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, f); f.close();
    }
    @Test public void t() throws Exception {
        Activity e = Robolectric.setupActivity(Alice_Mccoy_EditorActivity.class);
        shot(e.getWindow().getDecorView(), "editor", 2673);
        View p = android.view.LayoutInflater.from(e).inflate(R.layout.alice_mccoy_popup_item, null);
        ((android.widget.TextView)p.findViewById(R.id.guj_pop_text)).setText("Ḑansk ẞ");
        shot(p, "popup", 400);
    }
}
