/*
 * Shows an about screen. After inflating activity_about, it binds the views, then fills in a
 * version label, the owner text, a logo picked by the stored city code, and HTML about text from
 * shared preferences shown in a WebView.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

public class ActivityAbout extends AppCompatActivity {

    MyClass MYC = new MyClass();
    Context context = this;
    TextView tvVersion,txtTitle,txtOwner;
    WebView WebAbout;
    ImageView ivIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // bindViews must run before loadData, because loadData writes to the fields that bindViews
        // assigns and would otherwise hit null views.
        bindViews();
        loadData();
    }

    private void bindViews() {
        tvVersion = findViewById(R.id.lblAppVersion);
        txtTitle = findViewById(R.id.txtTitle);
        txtOwner = findViewById(R.id.txtOwner);
        WebAbout = findViewById(R.id.WebAbout);
        ivIcon = findViewById(R.id.img_icon);
    }

    private void loadData() {
        tvVersion.setText(String.format("نسخه %s", "1.2.5"));
        txtOwner.setText(MYC.getOwner(context));
        
        MYC.getLogoApp(context,ivIcon, SharedPrefrencesHelper.getStringPref(context,"strCityCode"));

        // The HTML comes from the "strAbout" preference and is loaded with an x-data base URL, so
        // relative references inside the page resolve against that base.
        WebAbout.loadDataWithBaseURL("x-data://base", SharedPrefrencesHelper.getStringPref(context,"strAbout"), "text/html", "UTF-8", null);
    }
}
