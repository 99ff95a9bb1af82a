package com.zalvabex.notification.iosscreenlock.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.zalvabex.notification.iosscreenlock.R;
import com.zalvabex.notification.iosscreenlock.databinding.ActivityPrivacyBinding;

import base.BaseActivity;

/**
 * Shows the privacy policy page in a WebView with a back button.
 */
public class PrivacyActivity extends BaseActivity {
    private ActivityPrivacyBinding binding;

    private void setupListeners() {
        binding.backPrivacy.setOnClickListener(view -> onBackPressed());
    }

    private void setupWebView() {
        binding.webView.setWebViewClient(new PrivacyWebClient());
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // set source to web view
        binding.webView.loadUrl("https://policy.example/p/privacy-policy.html");
    }

    /**
     * Keeps the WebView hidden behind the progress indicator until a page finishes loading.
     */
    public class PrivacyWebClient extends WebViewClient {
        private PrivacyWebClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            binding.webView.setVisibility(View.VISIBLE);
            binding.progress.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loading the link here and returning true keeps every followed link inside this
            // WebView rather than passing it to another app.
            webView.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy);
        setupWebView();
        setupListeners();

    }
}
