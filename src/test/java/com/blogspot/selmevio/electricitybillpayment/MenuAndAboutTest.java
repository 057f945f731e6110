/*
 * Checks where each home toolbar menu item and each About screen button leads. Most of these
 * actions are expected to go through a chooser. chosen unwraps the chooser and returns the intent
 * it offers, and pick and press trigger a menu item or a button before calling chosen. About us is
 * the exception: it starts AboutActivity directly. Store links, the share text and the feedback
 * mail's address, subject and body are compared with fixed values.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's menu and the About screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndAboutTest {

    /**
     * Store links are expected wrapped in a redirect link whose link parameter holds the store
     * address. Uri.parse compares the whole string, so a change in either part fails.
     */
    private static final String STORE_PAGE = "https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=com.blogspot.selmevio.electricitybillpayment";
    private static final String MORE_APPS = "https://play.app.goo.gl/?link=https://play.google.com/store/search?q=pub%3A%20Example%20Studio";

    /** The intent that the activity last offered through a chooser. */
    static Intent chosen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call of chosen needs its
        // own newly started activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The offered intent sits in the chooser's EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Intent pick(MainActivity main, int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        return chosen(main);
    }

    private static Intent press(AboutActivity about, int button) {
        about.findViewById(button).performClick();
        return chosen(about);
    }

    @Test
    public void aboutUsOpensTheAboutScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.about_us, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSharesAndLinksToTheStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent share = pick(main, R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must contain the app name, the share message and the store link, in any
        // order.
        assertTrue(text.contains(main.getString(R.string.app_name)));
        assertTrue(text.contains(main.getString(R.string.share_app_msg)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.blogspot.selmevio.electricitybillpayment"));
        // Each pick consumes one started intent, so the two picks are checked one after the other.
        assertEquals(Uri.parse(MORE_APPS), pick(main, R.id.more_Shiva_apps).getData());
        assertEquals(Uri.parse(STORE_PAGE), pick(main, R.id.rate_it).getData());
    }

    @Test
    public void aboutButtonsOpenTheirLinks() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The action bar title is fixed text, not the app name.
        assertEquals("About us", about.getSupportActionBar().getTitle());
        assertEquals(Uri.parse(MORE_APPS), press(about, R.id.about_more_apps).getData());
        assertEquals(Uri.parse(STORE_PAGE), press(about, R.id.about_rate_it).getData());
        assertEquals(Uri.parse("https://examplestudio.example"), press(about, R.id.about_website).getData());
        Intent share = press(about, R.id.about_shareit);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.blogspot.selmevio.electricitybillpayment"));
        // Mail goes out as SENDTO with a mailto Uri built by fromParts, so the address is the
        // scheme-specific part.
        Intent mail = press(about, R.id.about_mailus);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.fromParts("mailto", "examplestudio@mail.example", null), mail.getData());
        assertEquals("Feedback from : " + about.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the body is checked: it must close with the signature that names the
        // app.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("This feedback E-Mail From - " + about.getString(R.string.app_name)));
    }
}
