/*
 * Runs the dictionary load task for each language id and reads the static suggestion list it
 * fills. Rows is a small content provider that answers every query with one column of given
 * strings; the English test registers it under the contacts and user dictionary authorities. load
 * starts the task, then waits for IsDictLoad while running main-thread work, so the task's
 * finishing step can run.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.UserDictionary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_HindiDictionaryLoadTaskTest {

    /**
     * Only query does anything; it returns the same cursor for any Uri, projection or selection.
     */
    static class Rows extends ContentProvider {
        MatrixCursor cursor;

        Rows(String column, String... values) {
            cursor = new MatrixCursor(new String[]{column});
            for (String v : values)
                cursor.addRow(new Object[]{v});
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Seeding an old word and clearing the flag lets each test see whether the list was
        // replaced and when loading ends.
        Alice_Mccoy_KeypadUtils.SuggestionWords = new ArrayList<String>(Collections.singletonList("gammelord"));
        Alice_Mccoy_KeypadUtils.IsDictLoad = false;
    }

    static ArrayList<String> load(int id) throws InterruptedException {
        new Alice_Mccoy_HindiDictionaryLoadTask(RuntimeEnvironment.getApplication(), id).execute();
        // Up to 500 rounds of 10 ms, about five seconds, pass before the assertion fails.
        for (int i = 0; i < 500 && !Alice_Mccoy_KeypadUtils.IsDictLoad; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Alice_Mccoy_KeypadUtils.IsDictLoad);
        return Alice_Mccoy_KeypadUtils.SuggestionWords;
    }

    @Test
    public void danishReplacesEarlierWords() throws Exception {
        // Id 0 gives Danish words and drops the seeded word, so the list is replaced rather than
        // added to.
        ArrayList<String> words = load(0);
        assertTrue(words.contains("hej"));
        assertFalse(words.contains("hello"));
        assertFalse(words.contains("gammelord"));
    }

    @Test
    public void englishAddsContactNamePartsAndUserWordsOnce() throws Exception {
        // Names and user words are split at the space, so "Anna Berg" yields Anna and Berg but not
        // the whole name. Anna and Ib appear in both sources, and hello also in the English list,
        // yet the size check shows each word is stored once.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new Rows(ContactsContract.Contacts.DISPLAY_NAME, "Anna Berg", "hello Anna", "Ib"));
        ShadowContentResolver.registerProviderInternal(UserDictionary.AUTHORITY,
                new Rows(UserDictionary.Words.WORD, "Skagen", "god dag", "Ib"));
        ArrayList<String> words = load(1);
        assertTrue(words.containsAll(java.util.Arrays.asList("hello", "Anna", "Berg", "Ib", "Skagen", "god", "dag")));
        assertFalse(words.contains("Anna Berg") || words.contains("hej"));
        assertEquals(words.size(), new HashSet<String>(words).size());
    }

    @Test
    public void unknownIdLoadsNothing() throws Exception {
        // An id with no language gives an empty list, with the seeded word gone as well.
        assertEquals(0, load(2).size());
    }
}
