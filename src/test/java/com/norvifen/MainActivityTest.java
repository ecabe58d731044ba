/*
 * Drives MainActivity through Robolectric to check its menu, navigation, back presses and the
 * save-contact button. Each test starts the screen with TestSupport, clicks views or calls
 * activity methods, then runs the main looper's clock on so that animations, fragment transactions
 * and posted work finish before it asserts. The private helpers read the fragment in
 * fragment_container, the toolbar title and a menu item's label. ContactsWith answers contact
 * lookups so that the already-saved path can be reached.
 */
package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.services.PermisionService;
import com.prinerel.ui.fragments.AboutFragment;
import com.prinerel.ui.fragments.ContactFragment;
import com.prinerel.ui.fragments.MainFragment;
import com.prinerel.ui.fragments.PhotoGalleryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import gia.hadas.y.duendes.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Handed back as the permission names with the second grant in the save-contact test.
     */
    private static final String[] CONTACT_PERMISSIONS =
            {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Gives whatever fragment now occupies fragment_container, or null if none has been added.
     */
    private static Fragment content(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_textview)).getText().toString();
    }

    /**
     * Assumes each menu item is a LinearLayout whose second child is its label; the first child is
     * the view whose enabled state marks the selection below.
     */
    private static TextView itemText(MainActivity activity, int itemId) {
        return (TextView) ((LinearLayout) activity.findViewById(itemId)).getChildAt(1);
    }

    @Test
    public void mainScreenShowsTitleClosedMenuStudioPagesAndOnlyItemsWithContent() {
        MainActivity activity = TestSupport.startMain();

        assertEquals(activity.getString(R.string.app_name), title(activity));
        // The menu is the parent of the studio item and is not shown at start, so the menu begins
        // closed.
        assertFalse(((View) activity.findViewById(R.id.estudio_item).getParent()).isShown());
        Fragment main = content(activity);
        assertTrue(main instanceof MainFragment);
        ViewPager pager = (ViewPager) main.getView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // Revista and album are hidden while the other four items show: only entries with content
        // appear.
        assertEquals(View.GONE, activity.findViewById(R.id.revista_item).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.album_item).getVisibility());
        for (int id : new int[]{R.id.estudio_item, R.id.exteriores_item, R.id.contact_item, R.id.acerca_de_item}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void menuItemClosesMenuSelectsItselfRetitlesAndSwapsTheScreen() {
        MainActivity activity = TestSupport.startMain();
        View menu = (View) activity.findViewById(R.id.estudio_item).getParent();
        activity.findViewById(R.id.content_hamburger).performClick();
        // 1000 ms of looper time lets the opening animation end before the test checks that the
        // menu is shown.
        TestSupport.idle(1000);
        assertTrue(menu.isShown());

        // Choosing an item must close the menu, retitle the toolbar, swap in the item's fragment
        // and recolour the labels: the chosen label takes menu_text_selected and the others
        // menu_text.
        activity.findViewById(R.id.exteriores_item).performClick();
        TestSupport.idle(1000);
        assertFalse(menu.isShown());
        assertEquals("Exteriores", title(activity));
        assertTrue(content(activity) instanceof PhotoGalleryFragment);
        int selected = activity.getResources().getColor(R.color.menu_text_selected);
        assertEquals(selected, itemText(activity, R.id.exteriores_item).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.menu_text),
                itemText(activity, R.id.estudio_item).getCurrentTextColor());
        // The chosen item's first child is enabled and the others are disabled, so the selection
        // also shows in that child's state.
        assertTrue(((LinearLayout) activity.findViewById(R.id.exteriores_item)).getChildAt(0).isEnabled());
        assertFalse(((LinearLayout) activity.findViewById(R.id.estudio_item)).getChildAt(0).isEnabled());

        // choose() opens the menu and clicks in one step; the contact and about items each bring
        // their own fragment and title.
        assertTrue(TestSupport.choose(activity, R.id.contact_item) instanceof ContactFragment);
        assertEquals("Contacto", title(activity));
        assertTrue(TestSupport.choose(activity, R.id.acerca_de_item) instanceof AboutFragment);
        assertEquals("Acerca de", title(activity));

        // Magazine and album build no fragment: the content stays as it is.
        Fragment about = content(activity);
        activity.displayView(3);
        TestSupport.idle(1000);
        // assertSame rather than instanceof proves that no transaction replaced the fragment, not
        // even with an equal one.
        assertSame(about, content(activity));
    }

    @Test
    public void backClosesMenuThenReturnsToMainThenExitsOnSecondPressWithinTwoSeconds() {
        MainActivity activity = TestSupport.startMain();
        View menu = (View) activity.findViewById(R.id.estudio_item).getParent();
        // Starts from a screen other than the main one, so that the second back press has
        // something to return from.
        TestSupport.choose(activity, R.id.exteriores_item);

        activity.findViewById(R.id.content_hamburger).performClick();
        TestSupport.idle(1000);
        // With the menu open, the first back press only closes it and the gallery stays.
        activity.onBackPressed();
        TestSupport.idle(1000);
        assertFalse(menu.isShown());
        assertTrue(content(activity) instanceof PhotoGalleryFragment);

        // The second press returns to the main fragment and restores the app-name title.
        activity.onBackPressed();
        TestSupport.idle(1000);
        assertTrue(content(activity) instanceof MainFragment);
        assertEquals(activity.getString(R.string.app_name), title(activity));

        // On the main screen a press only warns with a toast; it does not finish the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.toast_press_back_again_to_quit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2000 ms the first press is forgotten.
        TestSupport.idle(2100);
        // Trace: a warning at t=0, then this press at t=2100 counts as a first press again and
        // only warns; the press at t=2600 is within 2000 ms of it and finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        TestSupport.idle(500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveContactButtonRequestsContactsThenOpensInsertScreenOrSaysItExists() {
        MainActivity activity = TestSupport.startMain();
        // The button sits in the main fragment's view; clicking it must ask for both contact
        // permissions under the combined read/write code.
        content(activity).getView().findViewById(R.id.btn_save_contact).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // With no contacts provider registered yet, the grant leads to the insert screen carrying
        // the cell number, the first email and five extra data rows.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        String cell = activity.getString(R.string.contact_cell);
        assertEquals(cell, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals(activity.getString(R.string.contact_email_1), insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals(5, insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).size());

        // Drops the recorded start so that the null check below sees only what the second result
        // does.
        shadowOf(activity).clearNextStartedActivities();
        // Registers a provider that knows the cell number, so the same grant now finds the contact
        // and shows contact_exist instead of opening the insert screen.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsWith(cell));
        activity.onRequestPermissionsResult(request.requestCode, CONTACT_PERMISSIONS, granted);
        assertEquals(activity.getString(R.string.contact_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A contacts provider that holds one contact, with the given number. */
    private static class ContactsWith extends ContentProvider {
        private final String number;

        ContactsWith(String number) {
            this.number = number;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds the cursor on the caller's projection and matches only on the URI's last path
            // segment, so only a lookup that ends with the number gets a row. That row holds one
            // value, so a projection of more than one column would make addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (number.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Hadas y Duendes"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Reports successful creation; there is no data to set up.
            return true;
        }

        /**
         * The lookup needs none of the remaining operations, so each one does nothing and returns
         * null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
