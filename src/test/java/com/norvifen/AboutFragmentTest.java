package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ramotion.foldingcell.FoldingCell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gia.hadas.y.duendes.R;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static String text(FoldingCell cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutListsThePeopleWithTheirFieldsAndAvatars() throws Exception {
        MainActivity activity = TestSupport.startMain();
        ListView list = (ListView) TestSupport.choose(activity, R.id.acerca_de_item).getView();
        assertEquals(2, list.getChildCount());
        final FoldingCell director = (FoldingCell) list.getChildAt(0);
        assertEquals("Carmen Ortega", text(director, R.id.mock_dev_name));
        assertEquals("Carmen Ortega", text(director, R.id.dev_name));
        assertEquals(activity.getString(R.string.contact_cell), text(director, R.id.mock_dev_phone));
        assertEquals(activity.getString(R.string.contact_email_1), text(director, R.id.dev_mail));
        assertEquals("Nombre Apellido", text((FoldingCell) list.getChildAt(1), R.id.mock_dev_name));

        TestSupport.idleUntil(() -> ((ImageView) director.findViewById(R.id.dev_img)).getDrawable() != null
                && ((ImageView) director.findViewById(R.id.mock_dev_img)).getDrawable() != null);
        assertEquals(64, ((ImageView) director.findViewById(R.id.mock_dev_img)).getDrawable().getIntrinsicWidth());
        assertEquals(64, ((ImageView) director.findViewById(R.id.dev_img)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void tappingATitleUnfoldsItsCardWhoseButtonsCallTextAndMail() {
        MainActivity activity = TestSupport.startMain();
        ListView list = (ListView) TestSupport.choose(activity, R.id.acerca_de_item).getView();
        FoldingCell assistant = (FoldingCell) list.getChildAt(1);
        assertFalse(assistant.isUnfolded());
        assistant.findViewById(R.id.fold_title).performClick();
        TestSupport.idle(3000);
        assertTrue(assistant.isUnfolded());
        assertFalse(((FoldingCell) list.getChildAt(0)).isUnfolded());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(activity).clearNextStartedActivities();
        assistant.findViewById(R.id.contact1_call).performClick();
        assertEquals("tel:5550102", shadowOf(activity).getNextStartedActivity().getDataString());
        assistant.findViewById(R.id.contact1_sms).performClick();
        assertEquals("sms:5550102", shadowOf(activity).getNextStartedActivity().getDataString());
        assistant.findViewById(R.id.contact1_email).performClick();
        assertEquals("mailto:asistente@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
