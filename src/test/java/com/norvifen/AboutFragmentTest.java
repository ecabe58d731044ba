/*
 * Robolectric tests of the about screen: the two rows with their texts and avatars, unfolding a
 * row, the call, sms and mail buttons, and a PersonAdapter row reused for another person. Each
 * test starts MainActivity and picks the about item through TestSupport. tearDown resets that
 * shared state so the tests do not see each other's.
 */
package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.model.Person;
import com.prinerel.ui.fragments.adapters.PersonAdapter;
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

    /**
     * Reads a TextView's text inside a cell by id; the cast fails if the id names another kind of
     * view.
     */
    private static String text(FoldingCell cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutListsThePeopleWithTheirFieldsAndAvatars() throws Exception {
        MainActivity activity = TestSupport.startMain();
        ListView list = (ListView) TestSupport.choose(activity, R.id.acerca_de_item).getView();
        // Two children, one per person in the about screen's array.
        assertEquals(2, list.getChildCount());
        final FoldingCell director = (FoldingCell) list.getChildAt(0);
        // The mock_ views belong to the folded title and the dev_ views to the unfolded card, and
        // both carry the name.
        assertEquals("Carmen Ortega", text(director, R.id.mock_dev_name));
        assertEquals("Carmen Ortega", text(director, R.id.dev_name));
        assertEquals(activity.getString(R.string.contact_cell), text(director, R.id.mock_dev_phone));
        assertEquals(activity.getString(R.string.contact_email_1), text(director, R.id.dev_mail));
        assertEquals("Nombre Apellido", text((FoldingCell) list.getChildAt(1), R.id.mock_dev_name));

        // Avatars load asynchronously, so the test idles until both images are set before it reads
        // their widths.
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
        // Idles 3000 ms so the unfolding animation can finish before isUnfolded is read.
        TestSupport.idle(3000);
        assertTrue(assistant.isUnfolded());
        assertFalse(((FoldingCell) list.getChildAt(0)).isUnfolded());

        // Granting CALL_PHONE first lets the call button start its intent instead of asking for
        // the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(activity).clearNextStartedActivities();
        assistant.findViewById(R.id.contact1_call).performClick();
        // Each button's intent carries the second person's phone or mail under the tel, sms or
        // mailto scheme.
        assertEquals("tel:5550102", shadowOf(activity).getNextStartedActivity().getDataString());
        assistant.findViewById(R.id.contact1_sms).performClick();
        assertEquals("sms:5550102", shadowOf(activity).getNextStartedActivity().getDataString());
        assistant.findViewById(R.id.contact1_email).performClick();
        assertEquals("mailto:asistente@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static int avatarWidth(FoldingCell cell, int id) {
        ImageView avatar = (ImageView) cell.findViewById(id);
        // Returns 0 while no drawable is set, so idleUntil can poll before the load finishes.
        return avatar.getDrawable() == null ? 0 : avatar.getDrawable().getIntrinsicWidth();
    }

    @Test
    public void aReusedRowShowsAndActsForItsNewPerson() throws Exception {
        MainActivity activity = TestSupport.startMain();
        PersonAdapter adapter = new PersonAdapter(activity, R.layout.cell_person, new Person[]{
                new Person("Fotógrafa", "Ana", "5550001", "ana@example.com",
                        "images/acerca/carmen_1.png", "images/acerca/carmen_2.png"),
                new Person("Asistente", "Luis", "5550002", "luis@example.com",
                        "images/estudio/estudio_2.png", "images/exteriores/exteriores_1.png")});
        FrameLayout parent = new FrameLayout(activity);
        // A null convertView makes the adapter build a new row; its first avatars, 64 pixels wide,
        // are awaited before the row is reused.
        final FoldingCell row = (FoldingCell) adapter.getView(0, null, parent);
        TestSupport.idleUntil(() -> avatarWidth(row, R.id.dev_img) == 64);

        // Passing the row back as convertView for position 1 must return the same row, rebound to
        // the second person.
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("Luis", text(row, R.id.mock_dev_name));
        assertEquals("luis@example.com", text(row, R.id.dev_mail));
        row.findViewById(R.id.contact1_sms).performClick();
        assertEquals("sms:5550002", shadowOf(activity).getNextStartedActivity().getDataString());
        // The second person's avatars are 160 pixels wide, unlike the first person's 64, so only a
        // finished rebind passes.
        TestSupport.idleUntil(() -> avatarWidth(row, R.id.mock_dev_img) == 160
                && avatarWidth(row, R.id.dev_img) == 160);
        assertEquals(160, avatarWidth(row, R.id.mock_dev_img));
        assertEquals(160, avatarWidth(row, R.id.dev_img));
    }
}
