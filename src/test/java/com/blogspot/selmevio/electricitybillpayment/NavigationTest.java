/*
 * Walks from the state list in MainActivity to the provider list in SecondActivity and on to
 * WebviewActivity, checking when an interstitial ad is held on the way. The screens pass the
 * choice through static fields such as MainActivity.pos, passName and adFlagOpen, and
 * SecondActivity.gotoUrl. Tests set these fields directly to start part-way, and resetStatics
 * restores them after each test. started idles the main looper before reading the next started
 * intent, so work posted by a tap has run. Offline taps must open nothing and show a no-connection
 * dialog.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Calendar;
import java.util.Date;

/** From the list of states to a provider's payment page, with the interstitial rules on the way. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Statics outlive each activity and each test. Restoring adFlagOpen to 1 and clearing the rest
     * keeps each test independent of the order they run in.
     */
    @After
    public void resetStatics() {
        MainActivity.mInterstitialAds = null;
        MainActivity.adFlagOpen = 1;
        MainActivity.lastShownTime = null;
        MainActivity.pos = 0;
        MainActivity.passName = null;
        SecondActivity.mInterstitialAds = null;
        SecondActivity.gotoUrl = null;
    }

    private static void tap(Activity activity, int list, int row) {
        ((ListView) activity.findViewById(list)).performItemClick(null, row, row);
    }

    private static Intent started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void assertOfflineTapOpensNothing(Activity activity, int list) {
        tap(activity, list, 0);
        assertNull(started(activity));
        // The text is read from the latest dialog's standard message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No Internet Connection.\nPlease Connect to Internet.", message.getText().toString());
    }

    /** Gujarat, from the home list; the interstitial shows on the way. */
    private static SecondActivity openGujarat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 5 of the state list is Gujarat.
        tap(main, R.id.grid_view, 5);
        // The started intent is fed to the new activity, as the system would pass it.
        return Robolectric.buildActivity(SecondActivity.class, started(main)).setup().get();
    }

    @Test
    public void choosingAStateListsItsProvidersAfterTheAd() {
        SecondActivity second = openGujarat();
        // After the first state tap, adFlagOpen has moved from 1 to 2.
        assertEquals(2, MainActivity.adFlagOpen);
        assertEquals("Gujarat", second.getSupportActionBar().getTitle());
        ListView providers = second.findViewById(R.id.list_view_id);
        // Gujarat lists five providers. Row 1 pairs the short name with the full company name
        // through myAdapter.
        assertEquals(5, providers.getAdapter().getCount());
        View row = providers.getAdapter().getView(1, null, providers);
        assertEquals("Gujarat – DGVCL", ((TextView) row.findViewById(R.id.label)).getText().toString());
        assertEquals("Dakshin Gujarat Vij Company Ltd.", ((TextView) row.findViewById(R.id.sublabel)).getText().toString());
    }

    @Test
    public void laterTapsSkipTheAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tap from the start state leaves an ad object in the static field.
        tap(main, R.id.grid_view, 0);
        assertNotNull(started(main));
        assertNotNull(MainActivity.mInterstitialAds);
        // A second tap, now on Bihar, keeps that ad and moves adFlagOpen to 3. It still opens
        // SecondActivity with passName set.
        tap(main, R.id.grid_view, 2);
        assertNotNull(MainActivity.mInterstitialAds);
        assertEquals(3, MainActivity.adFlagOpen);
        assertEquals(SecondActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals("Bihar", MainActivity.passName);
    }

    @Test
    public void choosingAProviderOpensItsPageAfterTheAd() {
        // adFlagOpen 3 and pos 5 set SecondActivity up as if Gujarat had been chosen after the
        // home-screen ad.
        MainActivity.adFlagOpen = 3;
        MainActivity.pos = 5;
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        tap(second, R.id.list_view_id, 2);
        // The static ad is null after the tap, and the page still opens.
        assertNull(SecondActivity.mInterstitialAds);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started(second)).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL is entry 2 of ebp_url6, which WebviewActivity reads from
        // SecondActivity.gotoUrl.
        assertEquals(second.ebp_url6[2], shadowOf(webView).getLastLoadedUrl());
        assertEquals("portal_homeportal_portal_page_5", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("_pageLabel"));
    }

    @Test
    public void providerAdsWaitEightSecondsAfterTheLastOne() {
        SecondActivity second = openGujarat();
        tap(second, R.id.list_view_id, 0);
        // Right after entering from the home list an ad is held. The tap still sets gotoUrl to the
        // chosen provider's address and starts the next screen.
        assertNotNull(SecondActivity.mInterstitialAds);
        assertEquals(second.ebp_url6[0], SecondActivity.gotoUrl);
        assertNotNull(started(second));

        // With the last ad shown 8000 ms, eight seconds, ago, the next tap must leave no ad held
        // and open WebviewActivity.
        second.lastShownTime = new Date(Calendar.getInstance().getTime().getTime() - 8000);
        tap(second, R.id.list_view_id, 1);
        assertNull(SecondActivity.mInterstitialAds);
        assertEquals(WebviewActivity.class.getName(), started(second).getComponent().getClassName());
    }

    /** An ad loaded by an earlier instance, or one that fails to show, still leads to the page. */
    @Test
    public void aProviderTapAlwaysReachesItsPage() {
        MainActivity.adFlagOpen = 3;
        MainActivity.pos = 5;
        // The first instance loads an ad into the shared static. The test keeps that ad and
        // destroys the instance, then hands the ad to a new one.
        ActivityController<SecondActivity> earlier = Robolectric.buildActivity(SecondActivity.class).setup();
        InterstitialAd earlierAd = SecondActivity.mInterstitialAds;
        earlier.destroy();
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        SecondActivity.mInterstitialAds = earlierAd;
        tap(second, R.id.list_view_id, 0);
        // Even with an ad from a destroyed instance, the tap must reach WebviewActivity.
        assertEquals(WebviewActivity.class.getName(), started(second).getComponent().getClassName());

        SecondActivity next = Robolectric.buildActivity(SecondActivity.class).setup().get();
        SecondActivity.mInterstitialAds = earlierAd;
        // Two taps on the same row of one instance must each start an activity.
        tap(next, R.id.list_view_id, 1);
        assertNotNull(started(next));
        tap(next, R.id.list_view_id, 1);
        assertNotNull(started(next));
    }

    @Test
    public void offlineTapsOpenNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is built before pos is set, and SecondActivity then reads pos 5 as its
        // state.
        MainActivity.pos = 5;
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // Going offline after both screens are set up means only the taps meet the missing
        // network.
        goOffline();
        assertOfflineTapOpensNothing(main, R.id.grid_view);
        assertOfflineTapOpensNothing(second, R.id.list_view_id);
    }
}
