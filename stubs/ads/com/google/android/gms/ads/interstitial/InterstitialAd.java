// Stand-in for the ads SDK's interstitial, which is not served here: every load succeeds, a shown
// ad shows nothing and is dismissed at once, and an ad shown a second time fails to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /** Hands the ad over later on the main thread, never within this call. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Dismissal fires inside this call; the SDK reports it once the ad closes.
     */
    public void show(Activity activity) {
        boolean reused = shown;
        shown = true;
        if (fullScreenContentCallback == null) {
            return;
        }
        if (reused) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError());
        } else {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
