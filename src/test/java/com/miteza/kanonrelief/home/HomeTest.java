package com.miteza.kanonrelief.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void webPageOpensWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://portal.example/Emdadkhodro.asp?idn=8")
                .putExtra("title", "درباره ما");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://portal.example/Emdadkhodro.asp?idn=8", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("درباره ما", web.getSupportActionBar().getTitle());
    }
}
