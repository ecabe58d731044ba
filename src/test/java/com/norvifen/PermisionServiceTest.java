/*
 * Checks PermisionService.checkPermission and check under Robolectric, where no permission is
 * granted until a test grants it. requestCodeFor calls checkPermission on a list, expects false,
 * and returns the request code the activity's shadow recorded, so one test can map each list to
 * its constant.
 */
package com.norvifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.prinerel.services.PermisionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermisionServiceTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static int requestCodeFor(Activity activity, String... permissions) {
        // Only the last request is recorded, so each call's code must be read before the next call
        // replaces it.
        assertFalse(PermisionService.checkPermission(activity, permissions));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first permission is checked, but the whole list is requested.
        assertArrayEquals(permissions, request.requestedPermissions);
        return request.requestCode;
    }

    @Test
    public void checkPermissionRequestsUnderTheFirstPermissionsCodeAndReturnsFalse() {
        Activity activity = TestSupport.startMain();
        // CAMERA has no code of its own here, so it reaches the fallback codes.
        String other = Manifest.permission.CAMERA;
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE,
                requestCodeFor(activity, Manifest.permission.READ_EXTERNAL_STORAGE));
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_WRITE_CONTACTS,
                requestCodeFor(activity, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS));
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_READ_CONTACTS,
                requestCodeFor(activity, Manifest.permission.READ_CONTACTS));
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_CALL_PHONE,
                requestCodeFor(activity, Manifest.permission.CALL_PHONE));
        // An unlisted first permission gives READ_WRITE_CONTACT when another follows and OTHER
        // when it stands alone, so the list's length matters too. WRITE_CONTACTS first keeps its
        // own code even with a second entry.
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_READ_WRITE_CONTACT,
                requestCodeFor(activity, other, Manifest.permission.RECORD_AUDIO));
        assertEquals(PermisionService.MY_PERMISSIONS_REQUEST_OTHER, requestCodeFor(activity, other));
    }

    @Test
    public void grantedPermissionIsTrueWithoutRequest() {
        Activity activity = TestSupport.startMain();
        // Without a grant, check() is false. Once the application's shadow grants CALL_PHONE, both
        // methods return true and no request is recorded at all.
        assertFalse(PermisionService.check(activity, Manifest.permission.CALL_PHONE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(PermisionService.check(activity, Manifest.permission.CALL_PHONE));
        assertTrue(PermisionService.checkPermission(activity, new String[]{Manifest.permission.CALL_PHONE}));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
