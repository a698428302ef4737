/*
 * Opens the page named by the launching intent in an embedded WebView with JavaScript on. The page
 * sits under a right-to-left toolbar that takes its title from the intent and whose back arrow
 * closes the screen.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;

/**
 * Shows the page under the "url" extra, with the "title" extra in its toolbar. The home screen's
 * tariff cards, menu rows and drawer, and StoreActivity's cards, open it.
 */
public class WebViewActivity extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because the toolbar was installed just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(getIntent().getStringExtra("title"));

        // JavaScript is turned on before the load so that scripts on the first page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this screen instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
