/*
 * Checks the update prompt MainActivity shows on start, using FakeAppUpdateManager from the
 * app-update library. A Robolectric shadow replaces AppUpdateManagerFactory.create so the activity
 * gets the fake each test stores in a static field. One test reports a flexible update and expects
 * a dialog whose positive button opens the store page through a chooser. The other reports none
 * and expects no dialog.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The update prompt, on the app-update library's own fake of the Play Store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateDialogTest.ShadowAppUpdateManagerFactory.class)
public class UpdateDialogTest {

    /**
     * Every create call returns the same stored fake, whatever context is passed. Each test must
     * set fake before building the activity.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        static FakeAppUpdateManager fake;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return fake;
        }
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so the fake's answer, delivered through posted work, has reached
        // the activity before the test looks for a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void anAvailableUpdateIsOfferedThroughTheStorePage() {
        ShadowAppUpdateManagerFactory.fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // Version code 13 with the flexible type. The test only needs some update to be reported.
        ShadowAppUpdateManagerFactory.fake.setUpdateAvailable(13, AppUpdateType.FLEXIBLE);
        MainActivity main = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.updateMSG), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the store page through a chooser, not to an in-app update
        // flow.
        PromotionTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=com.blogspot.selmevio.electricitybillpayment"), MenuAndAboutTest.chosen(main).getData());
    }

    @Test
    public void noUpdateNoPrompt() {
        ShadowAppUpdateManagerFactory.fake = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        ShadowAppUpdateManagerFactory.fake.setUpdateNotAvailable();
        start();
        // The latest dialog must be null, so a check that reports no update shows no dialog at
        // all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
