package com.blogspot.selmevio.electricitybillpayment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the provider's payment page chosen in SecondActivity. Links open inside the WebView, and
 * downloads go to MyDownloadListener.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave the app instead of loading in this
        // view.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new MyDownloadListener(this));
        // Reads the static that SecondActivity sets on a provider tap before starting this screen.
        webView.loadUrl(SecondActivity.gotoUrl);
    }
}
