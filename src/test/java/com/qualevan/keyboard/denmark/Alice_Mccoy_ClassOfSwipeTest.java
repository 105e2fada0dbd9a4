package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_ClassOfSwipeTest {

    static String swipe(Alice_Mccoy_ClassOfSwipe s, String letters) {
        return s.findWord(new ArrayList<String>(Arrays.asList(s.dict)), s.dict.length, letters.toCharArray());
    }

    @Test
    public void keepsSwipeOrderAndSkipsKeysPassedOver() {
        Alice_Mccoy_ClassOfSwipe s = new Alice_Mccoy_ClassOfSwipe(new String[]{"ned", "den"});
        assertEquals("den", swipe(s, "den"));
        assertEquals("ned", swipe(s, "ned"));
        s = new Alice_Mccoy_ClassOfSwipe(new String[]{"hus", "hun", "hund"});
        assertEquals("hund", swipe(s, "huxnfd"));
        assertEquals(Collections.singletonList("hund"), s.getSuggestionList());
    }

    @Test
    public void needsTheLastLetter() {
        Alice_Mccoy_ClassOfSwipe s = new Alice_Mccoy_ClassOfSwipe(new String[]{"hus", "hund"});
        // No word ends with x: the first entry stays the answer and nothing is suggested.
        assertEquals("hus", swipe(s, "hundx"));
        assertEquals(0, s.getSuggestionList().size());
        // A start that ends with the last letter but cannot reach it gives that start.
        s = new Alice_Mccoy_ClassOfSwipe(new String[]{"hjem"});
        assertEquals("hj", swipe(s, "hjm"));
        assertEquals(Collections.singletonList("hj"), s.getSuggestionList());
    }
}
