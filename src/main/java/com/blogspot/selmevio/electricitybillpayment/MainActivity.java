/*
 * Shows a list of state names and sends each tap to SecondActivity, putting a full-screen ad in
 * front of the first tap when one is ready. Ad and selection state live in static fields, so a
 * loaded interstitial and the chosen state are shared across instances. adFlag ties a pending tap
 * to the ad's dismissal callback, which starts SecondActivity and loads the next ad. onCreate also
 * checks for a Play update, starts the promotion loader when online, wires the toolbar menu and
 * loads a banner that keeps retrying. Back presses read the promotion fields to pick a
 * promote-and-exit dialog or a plain exit confirmation, and both exit buttons clear those fields.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blogspot.selmevio.electricitybillpayment.promotion.LoadPromotionAppDetailsExecutor;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared by every instance and null while no ad is ready; dismissal clears it before the next
     * load starts, so a shown ad is never shown twice.
     */
    public static InterstitialAd mInterstitialAds;
      private AdView adView;
    /**
     * Gates the ad on a list tap: only 1 allows it, and a tap sets it to 2 (ad shown) or 3 (opened
     * directly). Nothing in this class sets it back to 1, so after the first online tap, later
     * taps go straight to SecondActivity for the rest of the process.
     */
    public static int adFlagOpen = 1;
    /**
     * Index and label of the last tapped row, kept static so they can be read without a reference
     * to this activity.
     */
    public static int pos;
    /**
     * Promotion details; this class only reads them, tests them for null and clears them when the
     * user exits.
     */
    public static String other, appName, downloadUrl, passName;
    public static String pkg;
    public static Drawable iconDrawable;
    /**
     * Row order matters: a tapped position indexes this array and is stored in pos, so reordering
     * changes what pos means.
     */
    public String[] labelList = new String[]{"Andhra Pradesh", "Assam", "Bihar", "Chattisgarh", "Goa", "Gujarat", "Haryana",
            "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Kanpur", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra",
            "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Delhi", "Orissa", "Punjab", "Rajasthan", "Sikkim",
            "Tamil Nadu", "Telangana", "Uttar Pradesh", "Uttarakhand", "West Bengal"};

    String url_json = "https://promo-host.example/promotion/promotionJSON.php";
    boolean isAppInstalled;
    PackageManager packageManager;
    public static Date lastShownTime;
    /**
     * Set to 1 only between a tap that shows the ad and that ad's dismissal, so a dismissal not
     * caused by a tap opens nothing.
     */
    int adFlag = 0;

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        public void onAdDismissedFullScreenContent() {
            mInterstitialAds = null;
            lastShownTime = Calendar.getInstance().getTime();
            // Cleared before starting so a second dismissal cannot open SecondActivity twice.
            if (adFlag == 1) {
                adFlag = 0;
                startActivity(new Intent(MainActivity.this, SecondActivity.class));
            }
            // The shown ad cannot be shown again, so a fresh one is requested for the next tap.
            loadInterstitialAds();
        }

        // An ad that fails to show is handled as one dismissed at once, so the tap still opens
        // SecondActivity.
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            onAdDismissedFullScreenContent();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);

        // Requested first so the ad has the most time to load before the user taps a row.
        loadInterstitialAds();
        UpdateDialog();

        ListView grid = findViewById(R.id.grid_view);
        grid.setAdapter(new ImageAdapter(this, labelList));
        // When offline at start only the dialog appears; the promotion load is tried again on a
        // later tap.
        if (networkInfo()) {
            LoadPromotionAppDetailsExecutor loadPromotionAppDetailsExecutor = new LoadPromotionAppDetailsExecutor(MainActivity.this, url_json);
            loadPromotionAppDetailsExecutor.loadPromotion();
        } else {
            netoffline();
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                passName = labelList[position];
                pos = position;

                // Both null means no promotion has arrived yet, or the user exited and cleared it,
                // so the load is tried again.
                if (appName == null && downloadUrl == null) {
                    LoadPromotionAppDetailsExecutor loadPromotionAppDetailsExecutor = new LoadPromotionAppDetailsExecutor(MainActivity.this, url_json);
                    loadPromotionAppDetailsExecutor.loadPromotion();
                }

                adFlag = 1;

                // The ad path needs a loaded ad, an unused gate and a connection; if any fails,
                // the next branch decides between opening directly and the offline dialog.
                if (mInterstitialAds != null && adFlagOpen == 1 && networkInfo()) {
                    adFlagOpen = 2;
                    shivaInterstitialAds();
                } else if (networkInfo()) {
                    // No ad will be shown, so the pending flag is dropped to keep a later
                    // dismissal from opening a second SecondActivity.
                    adFlag = 0;
                    adFlagOpen = 3;
                    startActivity(new Intent(MainActivity.this, SecondActivity.class));
                } else {
                    // Offline taps open nothing; the flag is dropped for the same reason as above.
                    adFlag = 0;
                    netoffline();
                }
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setLogo(R.mipmap.ic_launcher_round);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();

                if (id == R.id.about_us) {
                    Aboutdeveloper();
                    return true;
                }
                if (id == R.id.share_app) {
                    shareApp();
                    return true;
                }
                if (id == R.id.more_Shiva_apps) {
                    moreApps();
                    return true;
                }
                if (id == R.id.rate_it) {
                    rateApp();
                    return true;
                }
                // Returning false leaves unknown menu items unhandled.
                return false;
            }
        });

        // Must run before the listener is set: it assigns adView, which is null until then.
        ShivaBannerAds();

        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
            // A failed banner is hidden and requested again at once; a later successful load makes
            // it visible again.
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adView.setVisibility(View.GONE);
                ShivaBannerAds();
            }
            public void onAdClosed() {
                ShivaBannerAds();
            }
        });
    }

    public void loadInterstitialAds() {
        InterstitialAd.load(this, getString(R.string.interstitial_ads_unit_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAds = interstitialAd;
                // Attached on load so the dismissal handler above runs for this ad.
                mInterstitialAds.setFullScreenContentCallback(fullScreenContentCallback);
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Retries at once, with no delay and no limit, until a load succeeds.
                loadInterstitialAds();
            }
        });

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The static ad outlives this instance, so it must not keep this instance's callback.
        if (mInterstitialAds != null) {
            mInterstitialAds.setFullScreenContentCallback(null);
        }
        super.onDestroy();
    }

    public void netoffline() {
        new AlertDialog.Builder(this).setMessage("No Internet Connection.\nPlease Connect to Internet.").setNegativeButton("OK", null).show();
    }

    /**
     * True when an active network is connected or still connecting; a missing connectivity service
     * counts as offline.
     */
    public boolean networkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public void UpdateDialog() {

        AppUpdateManager appUpdateManager;
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // The dialog appears only when an update is available and a flexible update is allowed;
        // its button opens the store page through rateApp rather than starting an in-app update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> { if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
        {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.updateMSG))
                    .setPositiveButton(getResources().getString(R.string.updateBTN),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    rateApp();
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
        }  });
    }

    public void onBackPressed() {
        // The promotion dialog needs all three promotion fields; it is also skipped when the
        // promoted package is already installed, since there is nothing left to download.
        if (appName != null && downloadUrl != null && pkg != null) {
            isAppInstalled = appInstalledOrNot(pkg);
            if (isAppInstalled) {
                backpressoffline();
            } else {
                backpressonline();
            }
        } else {
            backpressoffline();
        }
    }

    /**
     * Returns true when the package manager knows the package; an unknown package throws
     * NameNotFoundException, which is printed and turned into false.
     */
    private boolean appInstalledOrNot(String packageName) {
        try {
            packageManager = getPackageManager();
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void ShivaBannerAds() {
        // Looks the view up again on every call, so the listener's reload calls reuse the same
        // banner view.
        adView = findViewById(R.id.adView_banner);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }

    public void shivaInterstitialAds() {
        if (mInterstitialAds != null) {
            // The static ad may have been loaded by an earlier instance; this one's callback must
            // hear its dismissal.
            mInterstitialAds.setFullScreenContentCallback(fullScreenContentCallback);
            mInterstitialAds.show(this);
        } else {
            // Reached only when called with no ad; the tap path checks for one before calling.
            Toast shivaToast = Toast.makeText(getApplicationContext(), "No Ad loaded", Toast.LENGTH_SHORT);
            shivaToast.setGravity(Gravity.CENTER, 0, 0);
            shivaToast.show();
        }
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download \"" + getString(R.string.app_name) + "\" Android App.");
        // The store link is built from this app's own package name, so it follows the installed
        // package.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download \"" + getString(R.string.app_name) + "\" Android App from google play store \n\n" + getString(R.string.share_app_msg) + "\n  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        startActivity(Intent.createChooser(shareIntent, "share via"));
    }

    public void Aboutdeveloper() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void moreApps() {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.app.goo.gl/?link=https://play.google.com/store/search?q=pub%3A%20Example%20Studio")), "Choose Browser"));
    }

    public void rateApp() {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=" + getPackageName())), "Choose Browser"));
    }


    public void backpressoffline() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Exit Confirmation...")
                .setMessage("Are you sure to Exit")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the static promotion fields makes a later launch in the same
                        // process load the promotion again, since a tap reloads only when appName
                        // and downloadUrl are null.
                        other = null;
                        pkg = null;
                        downloadUrl = null;
                        appName = null;
                        // Calls the superclass directly, because this class's onBackPressed would
                        // only show the dialog again.
                        MainActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("No", null)
                .setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moreApps();
                    }
                }).show();
    }

    public void backpressonline() {
        new AlertDialog.Builder(this)
                .setIcon(iconDrawable)
                .setTitle(" " + appName)
                .setMessage("Download our app \"" + appName + "\"")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        positivebuttononlne();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        other = null;
                        pkg = null;
                        downloadUrl = null;
                        appName = null;
                        MainActivity.super.onBackPressed();
                    }
                })
                .setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moreApps();
                    }
                }).show();
    }

    public void positivebuttononlne() {
        // Relies on onBackPressed having found downloadUrl non-null before this dialog was shown;
        // Uri.parse needs a non-null string.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)), "Choose Browser"));
    }

}
