/*
 * Checks, under Robolectric, what CreateNotification.callCreateNotify does for a saved image. When
 * an app is registered to view images, it starts that viewer on the image and posts a notification
 * whose tap opens the image again. When no such app exists, it shows a toast instead. Both tests
 * use a set-up AboutActivity as the calling Activity.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The notification for a saved image. */
@RunWith(RobolectricTestRunner.class)
public class CreateNotificationTest {

    /**
     * Any set-up Activity serves as the context. Robolectric takes this one through create, start
     * and resume.
     */
    private final Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    private final Uri image = Uri.parse("content://example.images/bill.png");

    @Test
    public void savedImageIsOpenedAndNotified() throws Exception {
        IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
        viewer.addDataType("image/*");
        viewer.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewerApp = new ComponentName("example.viewer", "example.viewer.View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewerApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewerApp, viewer);
        new CreateNotification().callCreateNotify(activity, image, "Bill");

        // The viewer is started at once, before the notification is inspected.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(image, opened.getData());
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_name), notification.getChannelId());
        // The title is the given prefix followed by a timestamp of the form two digits, dot, two
        // digits, dot, four digits, a dash, then three dot-separated digit pairs.
        assertTrue(shadowOf(notification).getContentTitle().toString().matches("Bill\\d\\d\\.\\d\\d\\.\\d{4}-\\d\\d\\.\\d\\d\\.\\d\\d"));
        assertEquals("Save Successfully. Tap to open.", shadowOf(notification).getContentText());
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, content.getAction());
        assertEquals(image, content.getData());
        assertEquals("image/*", content.getType());
    }

    @Test
    public void withoutAViewerItSaysSo() {
        // No viewer is registered in this test, so the call falls through to the toast.
        new CreateNotification().callCreateNotify(activity, image, "Bill");
        assertEquals("No App Available.", ShadowToast.getTextOfLatestToast());
    }
}
