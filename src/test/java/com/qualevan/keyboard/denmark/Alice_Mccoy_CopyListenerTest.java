/*
 * Runs the clipboard popup service end to end under Robolectric. The start screen's popup button
 * starts the service, clips are written to the clipboard, and after each write the test checks
 * whether the popup is visible and what text it shows. Closing the popup hides it. Pasting stores
 * the clip under the "gujtext" preference, takes the popup out of the window manager and opens the
 * editor. Pausing the editor starts the service again. Static flags are reset first because they
 * outlive each test.
 */
package com.qualevan.keyboard.denmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class Alice_Mccoy_CopyListenerTest {

    @Before
    public void setUp() {
        // Both flags are static, so a value left by another test would change how the service and
        // editor behave here.
        Alice_Mccoy_KeypadUtils.isServiceOn = false;
        Alice_Mccoy_KeypadUtils.isEditorActivity = false;
    }

    @Test
    public void qualifyingClipPopsUpAndPasteOpensEditorWithIt() {
        Activity start = Robolectric.setupActivity(Alice_Mccoy_StartAppActivity.class);
        start.findViewById(R.id.btnPopup).performClick();
        Intent si = shadowOf(start).getNextStartedService();
        // The service is built from the exact intent the start screen queued, then created and
        // given one start command; after that its parent view is among the window manager's views.
        Alice_Mccoy_CopyListener s = Robolectric.buildService(Alice_Mccoy_CopyListener.class, si)
                .create().startCommand(0, 1).get();
        WindowManager wm = (WindowManager) s.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) shadowOf(wm)).getViews().contains(s.mParentView));
        ClipboardManager cb = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        TextView text = (TextView) s.mPopupLayout.findViewById(R.id.guj_pop_text);

        // Of the first three clips only the one starting with Ḑ shows the popup; the second shows
        // that the same letter placed after 51 plain letters does not count.
        cb.setPrimaryClip(ClipData.newPlainText("t", "Dansk tekst ÆØÅ"));
        assertEquals(View.GONE, s.mParentView.getVisibility());
        StringBuilder late = new StringBuilder();
        for (int i = 0; i < 51; i++)
            late.append('a');
        cb.setPrimaryClip(ClipData.newPlainText("t", late + "Ḑ"));
        assertEquals(View.GONE, s.mParentView.getVisibility());
        cb.setPrimaryClip(ClipData.newPlainText("t", "Ḑansk ẞ"));
        assertEquals(View.VISIBLE, s.mParentView.getVisibility());
        assertEquals("Ḑansk ẞ", text.getText().toString());
        s.mPopupLayout.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, s.mParentView.getVisibility());

        // A second press of the popup button leaves the next qualifying clip hidden; a third press
        // queues a new service start, taken off the queue unread, after which popups show again.
        start.findViewById(R.id.btnPopup).performClick();
        cb.setPrimaryClip(ClipData.newPlainText("t", "Ḑen"));
        assertEquals(View.GONE, s.mParentView.getVisibility());
        start.findViewById(R.id.btnPopup).performClick();
        shadowOf(start).getNextStartedService();
        cb.setPrimaryClip(ClipData.newPlainText("t", "Ḑansk ẞ"));
        assertEquals(View.VISIBLE, s.mParentView.getVisibility());

        // Pasting saves the text, removes the popup view and opens the editor with frmService set,
        // and the editor built from that intent shows the saved clip.
        s.mPopupLayout.findViewById(R.id.btn_paste).performClick();
        assertEquals("Ḑansk ẞ", s.getSharedPreferences("gujtext", Context.MODE_PRIVATE).getString("gujtext", null));
        assertFalse(((ShadowWindowManagerImpl) shadowOf(wm)).getViews().contains(s.mParentView));
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(Alice_Mccoy_EditorActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("frmService", false));

        ActivityController<Alice_Mccoy_EditorActivity> c = Robolectric.buildActivity(Alice_Mccoy_EditorActivity.class, open).setup();
        assertEquals("Ḑansk ẞ", ((EditText) c.get().findViewById(R.id.edit_text)).getText().toString());
        // Pausing the editor starts the copy service again.
        c.pause();
        assertEquals(Alice_Mccoy_CopyListener.class.getName(),
                shadowOf(c.get()).getNextStartedService().getComponent().getClassName());

        // A later qualifying clip brings the removed popup back; a clip without text is passed over.
        cb.setPrimaryClip(ClipData.newPlainText("t", "Ḑansk"));
        assertTrue(((ShadowWindowManagerImpl) shadowOf(wm)).getViews().contains(s.mParentView));
        assertEquals(View.VISIBLE, s.mParentView.getVisibility());
        // No assertion follows: these lines only require that a direct read and a clip holding an
        // intent rather than text finish without throwing.
        s.readFromClipboard();
        cb.setPrimaryClip(ClipData.newIntent("t", new Intent()));
    }
}
