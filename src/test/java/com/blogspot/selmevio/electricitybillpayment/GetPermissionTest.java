/*
 * Checks GetPermission's check and request helpers against Robolectric's permission state. Each
 * check answers for one permission on the given Activity and must turn true once the application
 * grants it. Each request must ask the Activity for exactly one permission, using the request code
 * the caller passed. The READ_EXTERNAL_STORAGE helper is exercised only through its request.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GetPermissionTest {

    /**
     * A freshly set-up Activity is built per test instance, so nothing is granted when either test
     * begins.
     */
    private final Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    private final GetPermission permissions = new GetPermission();

    @Test
    public void checksAnswerTrueOnlyOnceGranted() {
        // Before any grant, all three checks must be false, so a check cannot default to true.
        assertFalse(permissions.checkPermissionForPhoneCall(activity));
        assertFalse(permissions.checkPermissionForWriteExternalStorage(activity));
        assertFalse(permissions.checkPermissionForContact(activity));
        // Grants are made on the application's shadow, which the Activity's checks read.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS");
        assertTrue(permissions.checkPermissionForPhoneCall(activity));
        assertTrue(permissions.checkPermissionForWriteExternalStorage(activity));
        assertTrue(permissions.checkPermissionForContact(activity));
    }

    private void assertRequested(String permission, int requestCode) {
        // Only the last request is inspected, so each request call is followed at once by its own
        // assertion.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Exactly one permission per request, not a batch.
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    @Test
    public void requestsCarryTheCallersCode() {
        permissions.requestPermissionForPhoneCall(activity, 11);
        assertRequested("android.permission.CALL_PHONE", 11);
        permissions.requestPermissionForWriteExternalStorage(activity, 12);
        assertRequested("android.permission.WRITE_EXTERNAL_STORAGE", 12);
        permissions.requestPermissionForReadExternalStorage(activity, 13);
        assertRequested("android.permission.READ_EXTERNAL_STORAGE", 13);
        permissions.requestPermissionForContact(activity, 14);
        assertRequested("android.permission.READ_CONTACTS", 14);
    }
}
