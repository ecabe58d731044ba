/*
 * Robolectric tests of the contact screen: the note's text with its bold and centred headings, and
 * the call and sms buttons with and without the CALL_PHONE permission.
 */
package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gia.hadas.y.duendes.R;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void noteShowsItsTextWithBoldAndCentredHeadings() {
        View screen = TestSupport.choose(TestSupport.startMain(), R.id.contact_item).getView();
        // The note is read as a Spanned so that its styling spans can be checked, not just its
        // text.
        Spanned note = (Spanned) ((TextView) screen.findViewById(R.id.contact_note)).getText();
        String text = note.toString();
        assertTrue(text.startsWith("ATENCION!  ESTO NO ES MONTAJE!\nEste sin duda"));
        assertTrue(text.endsWith("\nHADAS Y DUENDES FOTOS, Donde comienza la historia!"));

        StyleSpan[] bold = note.getSpans(0, note.length(), StyleSpan.class);
        AlignmentSpan[] centred = note.getSpans(0, note.length(), AlignmentSpan.class);
        // Two bold and two centred spans; the checks below tie the second bold span to one heading
        // and the first centred span to the opening line.
        assertEquals(2, bold.length);
        assertEquals(2, centred.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(Layout.Alignment.ALIGN_CENTER, centred[1].getAlignment());
        assertEquals("¡REALMENTE MAGICO!", text.substring(note.getSpanStart(bold[1]), note.getSpanEnd(bold[1])));
        assertEquals("ATENCION!  ESTO NO ES MONTAJE!", text.substring(note.getSpanStart(centred[0]), note.getSpanEnd(centred[0])));
    }

    @Test
    public void callAsksForCallPhoneThenCallsAndSmsOpensTheMessagingApp() {
        MainActivity activity = TestSupport.startMain();
        View screen = TestSupport.choose(activity, R.id.contact_item).getView();
        String cell = activity.getString(R.string.contact_cell);
        // Clears activities started during setup, so the next checks see only what the buttons
        // start.
        shadowOf(activity).clearNextStartedActivities();

        screen.findViewById(R.id.btn_call).performClick();
        // Without the permission, the first tap only requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared again, so the intent read after the granted tap can only have come from that
        // tap.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + cell, call.getDataString());
        // Exactly one activity starts for a granted call.
        assertNull(shadowOf(activity).getNextStartedActivity());

        screen.findViewById(R.id.btn_send_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // SMS opens a VIEW intent on the sms scheme, for which the test grants no permission.
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:" + cell, sms.getDataString());
    }
}
