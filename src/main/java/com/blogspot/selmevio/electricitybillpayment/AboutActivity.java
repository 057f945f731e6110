/*
 * Shows the About screen in portrait with an "About us" title and sends taps on its buttons to
 * five outward actions. aboutfunction picks the action from the clicked view's id. Each action
 * builds an implicit intent and launches it through a chooser, so the user picks the app that
 * receives it and no result comes back to this activity.
 */
package com.blogspot.selmevio.electricitybillpayment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        // The About screen does not rotate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The action bar is null when the theme supplies none, so the title is set only if one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("About us");
        }
    }

    /**
     * Click handler shared by the About screen's buttons, dispatched on view id. Ids not listed
     * are ignored.
     */
    public void aboutfunction(View view) {
        if (view.getId() == R.id.about_more_apps) {
            moreApps();
        } else if (view.getId() == R.id.about_rate_it) {
            rateApp();
        } else if (view.getId() == R.id.about_shareit) {
            shareApp();
        } else if (view.getId() == R.id.about_website) {
            websites();
        } else if (view.getId() == R.id.about_mailus) {
            mailFeedback();
        }
    }

    private void shareApp() {
        // Shares plain text whose subject and body carry the app name. The link ends in
        // getPackageName(), so it points at this build's own store listing.
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Download \"" + getString(R.string.app_name) + "\" Android App.");
        share_intent.putExtra(Intent.EXTRA_TEXT, "Download \"" + getString(R.string.app_name) + "\" Android App from google play store \n\n\n  https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
        startActivity(Intent.createChooser(share_intent, "share via"));
    }

    public void moreApps() {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.app.goo.gl/?link=https://play.google.com/store/search?q=pub%3A%20Example%20Studio")), "Choose Browser"));
    }

    public void rateApp() {
        // The store link is built from the package name at runtime, not from a fixed id.
        String storeUrl = "https://play.app.goo.gl/?link=https://play.google.com/store/apps/details?id=" + getPackageName();
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)), "Choose Browser"));
    }

    public void websites() {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplestudio.example")), "Choose Browser"));
    }

    private void mailFeedback() {
        // ACTION_SENDTO with a mailto URI limits the receivers to email apps. The subject and body
        // are prefilled with the app name so the message can be traced to this app.
        Intent send_mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "examplestudio@mail.example", null));
        send_mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback from : " + getString(R.string.app_name));
        send_mail.putExtra(Intent.EXTRA_TEXT, "Do not change subject.\nwrite here...\n\n\n This feedback E-Mail From - " + getString(R.string.app_name));
        startActivity(Intent.createChooser(send_mail, "Choose E-mail"));
    }
}
