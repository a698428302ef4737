/*
 * Shows store cards that each open an in-app web page, with the toolbar's back arrow leading to
 * the main screen. onCreate sets the layout, then the card listeners, then the toolbar.
 */
package com.miteza.kanonrelief;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.WebViewActivity;

public class StoreActivity extends AppCompatActivity {

    Toolbar toolbar;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        bindViews();
        setListeners();
        setupSettings();
    }

    private void setListeners() {
        findViewById(R.id.cv_store_buyMembership).setOnClickListener(v -> {
            // Each card starts WebViewActivity with a "url" extra and a "title" extra; the title
            // comes from a string resource.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "https://store-one.example/");
            intent.putExtra("title",context.getString(R.string.buy_membership_item_title));
            context.startActivity(intent);
        });

        findViewById(R.id.cv_store_CarParts).setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "https://store-two.example/");
            intent.putExtra("title", context.getString(R.string.machine_parts_store_title));
            context.startActivity(intent);
        });
    }

    private void setupSettings() {
        toolbar = findViewById(R.id.toolbar);
        // Forces right-to-left layout for the whole window, not only the toolbar.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line before, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> {
            // Starts ActivityMain without finishing this activity.
            Intent intent = new Intent(getApplicationContext(), ActivityMain.class);
            startActivity(intent);
        });
        setTitle("فروشگاه");
    }

    private void bindViews() {
    }
}
