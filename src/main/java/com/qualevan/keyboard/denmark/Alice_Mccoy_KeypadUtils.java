/*
 * Process-wide static settings shared by the keyboard service and the settings screens. The
 * screens write both a static field and its THEME_PREFS key, and loadThemePrefs reloads the saved
 * ones so any component can resynchronise. The other helpers convert dp to px, turn a picked
 * image's Uri into a file path, size bitmap decoding, and write background pictures into the app's
 * files directory as keyboard_image.png or keyboard_image_land.png, the names the keyboard reads.
 */
package com.qualevan.keyboard.denmark;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * Settings shared by the keyboard and its screens, and the helpers they use. The theme screens
 * save these values in THEME_PREFS; loadThemePrefs reads them back.
 */
public class Alice_Mccoy_KeypadUtils {

    /**
     * Some keys differ from their field names: selectedThemeNo is stored as "tmpPos" and
     * transparentKey as "KeyTrans".
     */
    public static final String THEME_PREFS = "ThemePrefs";
    public static final int NOTIFICATION_ID = 1;
    // The photo reminder fires at this time of day.
    public static int HourNoti = 10, MinuteNoti = 0, SecondNoti = 0;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    public static long sevendayMillisecond = 7L * 24 * 60 * 60 * 1000;
    /**
     * A single background thread is created at class load for every task scheduled here. A task
     * that calls cancel() on itself leaves the timer running.
     */
    public static Timer timer = new Timer();

    public static boolean isServiceOn = false;
    public static boolean isEditorActivity = false;
    /**
     * True on API 11 and above.
     */
    public static boolean isUpHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public static boolean onlineThemeSelected = false;
    public static String onlineSelectedThemePackageName = "";
    public static int selectedOnlineThemeNo = 0;
    /**
     * Index into the sorted assets/albums list. The keyboard also turns it into drawable names
     * (index 2 gives key_unpresed30).
     */
    public static int selectedThemeNo = 0;

    public static int textColorCode = Color.WHITE;
    public static int CurrentFontColor = Color.WHITE;
    public static boolean isColorCodeChange = false;
    public static int defaultBgColor = Color.BLACK;
    public static int CurrBgColor = Color.BLACK;
    /**
     * When true, the portrait keyboard shows defaultBgColor instead of its picture. Cropping a
     * portrait photo sets it back to false.
     */
    public static boolean ispotraitbgcolorchange = false;
    public static boolean islandscapebgcolorchange = false;
    public static int backgroundColorsetid = 0;
    public static int backgroundColorsetidLand = 0;
    // Alpha of the keys and of the header, 0 (clear) to 255 (opaque).
    public static int transparentKey = 255;
    public static int transparentTopbg = 255;

    public static int CurrentFontStyle = 0;
    /**
     * Indexed by CurrentFontStyle. The keyboard uses rob.ttf for style 0, so it only reads entries
     * 1 to 9 of this array.
     */
    public static String[] fontFromAsset = {"font/font1.ttf", "font/font2.ttf",
            "font/font3.ttf", "font/font4.ttf", "font/font5.ttf", "font/font6.ttf",
            "font/font7.ttf", "font/font8.ttf", "font/font9.ttf", "font/font10.ttf"};

    // 0 is Danish, 1 is English.
    public static int CurrLang = 0;
    /**
     * The dictionary task fills this from another thread, so readers check IsDictLoad first.
     */
    public static ArrayList<String> SuggestionWords = new ArrayList<String>();
    public static boolean IsDictLoad = false;
    public static int suggestiontextsize = 18;

    /**
     * Set once the user saved a cropped portrait photo. While it is true, picking a theme leaves
     * keyboard_image.png alone.
     */
    public static boolean isPhotoSet = false;
    public static boolean isLandScapePhotoSet = false;
    // Screen size in px.
    public static int width, height;

    /**
     * Reads back what the theme, photo, font and language screens saved, and the screen size.
     */
    public static void loadThemePrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(THEME_PREFS, Context.MODE_PRIVATE);
        isColorCodeChange = prefs.getBoolean("isColorCodeChange", false);
        textColorCode = prefs.getInt("textColorCode", Color.WHITE);
        // The current font colour always restarts from the saved text colour, and CurrBgColor
        // likewise from defaultBgColor below.
        CurrentFontColor = textColorCode;
        ispotraitbgcolorchange = prefs.getBoolean("ispotraitbgcolorchange", false);
        islandscapebgcolorchange = prefs.getBoolean("islandscapebgcolorchange", false);
        backgroundColorsetid = prefs.getInt("backgroundColorsetid", 0);
        backgroundColorsetidLand = prefs.getInt("backgroundColorsetidLand", 0);
        defaultBgColor = prefs.getInt("defaultBgColor", Color.BLACK);
        CurrBgColor = defaultBgColor;
        isPhotoSet = prefs.getBoolean("isPhotoSet", false);
        isLandScapePhotoSet = prefs.getBoolean("isLandScapePhotoSet", false);
        transparentKey = prefs.getInt("KeyTrans", 255);
        transparentTopbg = prefs.getInt("transparentTopbg", 255);
        // The themes grid saves its tapped position as "tmpPos"; it is 0 if nothing was saved yet.
        selectedThemeNo = prefs.getInt("tmpPos", 0);
        CurrentFontStyle = prefs.getInt("CurrentFontStyle", 0);
        CurrLang = prefs.getInt("CurrLang", 0);
        // widthPixels and heightPixels follow the orientation at the time of the call.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * Rounds, where pxFromDp truncates: 5 dp at density 1.5 is 7.5, giving 8 here and 7 there.
     */
    public static int DpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxFromDp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * File path of a picked picture: a file Uri's own path, else the media store's data column.
     */
    public static String getPathFrmURI(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column of the first row. The finally block closes the cursor even if
        // reading throws.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }

    /**
     * The same for a document Uri of the picker ("image:12"), looked up by its id.
     */
    public static String getPathFromUriLolipop(Context context, Uri uri) {
        // A document id "image:12" splits to "12", which is appended to the external images URI to
        // form a normal media-store Uri for the query.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        return getPathFrmURI(context, ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)));
    }

    /**
     * The largest power of two that keeps both sides at least as large as asked.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // For example, 4000×3000 asked at 1000×750 gives halves of 2000×1500. The loop goes 1→2→4
        // and stops when 500 < 1000, so it returns 4 and decodes at 1000×750.
        int inSampleSize = 1;
        // An image that already fits either side is decoded at full size.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Writes the bundled theme's own picture (assets/albums, in name order) as the portrait
     * keyboard picture.
     */
    public static void setPortPhoto(Context context, int themeNo) {
        writeAlbumPhoto(context, themeNo, "keyboard_image.png");
    }

    public static void setLandPhoto(Context context, int themeNo) {
        writeAlbumPhoto(context, themeNo, "keyboard_image_land.png");
    }

    /**
     * Sorts like the themes grid, so themeNo is a grid position. On an IOException nothing is
     * written and the old file stays.
     */
    private static void writeAlbumPhoto(Context context, int themeNo, String fileName) {
        try {
            String[] albums = context.getAssets().list("albums");
            Arrays.sort(albums);
            InputStream in = context.getAssets().open("albums/" + albums[themeNo]);
            savePhoto(context, BitmapFactory.decodeStream(in), fileName);
            in.close();
        } catch (IOException e) {
        }
    }

    public static void setPhotoFromOnlineThemePortraitOnly(Context context) {
        savePhoto(context, BitmapFactory.decodeFile(onlineThemePath() + "keyboard_image.png"), "keyboard_image.png");
    }

    public static void setPhotoFromOnlineThemeLandscapeOnly(Context context) {
        savePhoto(context, BitmapFactory.decodeFile(onlineThemePath() + "keyboard_image_land.png"), "keyboard_image_land.png");
    }

    /**
     * For example, package name "pkg" and theme 2 give "pkg/theme2/".
     */
    private static String onlineThemePath() {
        return onlineSelectedThemePackageName + "/theme" + selectedOnlineThemeNo + "/";
    }

    /**
     * A null bitmap, from a missing or unreadable file, leaves the existing picture untouched. PNG
     * is lossless, so the quality argument has no effect.
     */
    private static void savePhoto(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null)
            return;
        try {
            FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
        }
    }

    /**
     * The name of the process this app runs in.
     */
    public static String getCurProcess(Context context) {
        // Matches this process's pid against the running processes. It falls back to the package
        // name when the list is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid)
                    return info.processName;
            }
        }
        return context.getPackageName();
    }
}
