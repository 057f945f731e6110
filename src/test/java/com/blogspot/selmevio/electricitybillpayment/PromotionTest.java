/*
 * Checks the promotion MainActivity loads from a feed and what its back button then offers.
 * startWithFeed serves the stub feed under stubs/promotion/feed through a PromotionServer and
 * builds MainActivity. It then polls up to 100 times at 100 ms, ten seconds at most, until
 * iconDrawable is set, because the load finishes off the test thread. The promotion lives in
 * MainActivity's static fields, which resetStatics clears. With a promotion, back offers the app;
 * otherwise it asks to exit, and exiting clears the fields.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import promotionserver.PromotionServer;

/** The promotion feed and what the home screen's back button offers with it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @After
    public void resetStatics() {
        // The chained assignment sets all four string fields to null.
        MainActivity.appName = MainActivity.pkg = MainActivity.downloadUrl = MainActivity.other = null;
        MainActivity.iconDrawable = null;
    }

    private static void install(String pkg) {
        // A PackageInfo with only the package name is enough for the shadow package manager to
        // list the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static MainActivity startWithFeed() throws Exception {
        // The server runs only while the activity starts and the feed is read. finally stops it
        // even if building the activity throws.
        PromotionServer server = new PromotionServer(Paths.get("stubs/promotion/feed"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The icon is taken as the sign that the promotion is filled. If it never arrives, the
            // method returns after ten seconds and the later assertions fail.
            for (int i = 0; i < 100 && MainActivity.iconDrawable == null; i++) {
                Thread.sleep(100);
            }
            return activity;
        } finally {
            server.stop();
        }
    }

    private static AlertDialog backDialog(MainActivity activity) {
        activity.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs work the button posted, such as starting the chooser.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri chosenUri(MainActivity activity) {
        // Reuses the chooser unwrapping from MenuAndAboutTest.
        return MenuAndAboutTest.chosen(activity).getData();
    }

    /** The priority-1 entry of this app's categories wins; the godApp entry before it is skipped. */
    @Test
    public void feedFillsThePromotionFromTheWinningEntry() throws Exception {
        // The winning entry must fill the name, package, store link and the other field, plus an
        // icon.
        startWithFeed();
        assertEquals("Daily Aarti", MainActivity.appName);
        assertEquals("example.dailyaarti", MainActivity.pkg);
        assertEquals("https://play.google.com/store/apps/details?id=example.dailyaarti", MainActivity.downloadUrl);
        assertEquals("aarti", MainActivity.other);
        assertNotNull(MainActivity.iconDrawable);
    }

    @Test
    public void installedAppsAreNotPromoted() throws Exception {
        // With that package installed before the load, the next candidate in the feed is promoted
        // instead.
        install("example.dailyaarti");
        startWithFeed();
        assertEquals("example.shivamantra", MainActivity.pkg);
    }

    @Test
    public void backOffersThePromotedAppThenExitClearsIt() throws Exception {
        MainActivity activity = startWithFeed();
        AlertDialog dialog = backDialog(activity);
        // The back dialog must name the promoted app in quotes.
        assertEquals("Download our app \"Daily Aarti\"", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=example.dailyaarti"), chosenUri(activity));
        // The negative button exits: the activity finishes and all four fields are cleared.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertNull(MainActivity.appName);
        assertNull(MainActivity.pkg);
        assertNull(MainActivity.downloadUrl);
        assertNull(MainActivity.other);
    }

    @Test
    public void withoutAPromotionBackAsksToExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = backDialog(activity);
        // Without a feed there is no promotion. The neutral button opens the more-apps page and
        // the positive one exits.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("https://play.app.goo.gl/?link=https://play.google.com/store/search?q=pub%3A%20Example%20Studio"), chosenUri(activity));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInstalledPromotedAppIsNotOffered() throws Exception {
        MainActivity activity = startWithFeed();
        // Installing after the load is enough to swap the offer for the plain exit question, so
        // the install check happens when back is pressed.
        install(MainActivity.pkg);
        AlertDialog dialog = backDialog(activity);
        assertEquals("Are you sure to Exit", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Exiting from the plain question also clears the promotion.
        assertNull(MainActivity.appName);
    }
}
