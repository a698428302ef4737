/*
 * Loads stored preferences into the fields. The city spinner is filled from the local city table
 * with a parallel list of codes, and the auto refresh choices come from an integer resource.
 * saveProfile stores name, family and the GPS flag locally, then posts them with the chosen city
 * code. The connection test and the save button both run saveServer first. saveServer stores the
 * address with the refresh settings and clears APIClient.retrofit.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.UserPaysepar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile and settings screen. The profile (name, family, city, automatic city by GPS) is sent
 * as UpdateProfile, whose reply Async applies before it restarts the app. The server address and
 * the map's auto refresh are the fleet tracking settings; the "setSetting" extra "1" (from the
 * fleet login) shows only those.
 */
public class ActivitySetting extends AppCompatActivity {

    Context context;
    MyClass MYC = new MyClass();
    EditText txtName, txtFamily, txtServer;
    Spinner spCity, spAutoRefreshTime;
    CheckBox chkGpsAuto, chkAutoRefresh;
    /**
     * cityCodes.get(i) is the code of spinner item i, taken from the city table's parent column.
     */
    final List<String> cityCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.setting_title));

        txtName = findViewById(R.id.txtName);
        txtFamily = findViewById(R.id.txtFamily);
        txtServer = findViewById(R.id.txtServer);
        spCity = findViewById(R.id.spCity);
        spAutoRefreshTime = findViewById(R.id.spAutoRefreshTime);
        chkGpsAuto = findViewById(R.id.chkGpsAuto);
        chkAutoRefresh = findViewById(R.id.chkAutoRefresh);
        LinearLayout layoutProfile = findViewById(R.id.layoutProfile);
        Button btnSaveProfile = findViewById(R.id.btnSaveProfile);
        Button btnTestConnection = findViewById(R.id.btnTestConnection);
        Button btnSaveSetting = findViewById(R.id.btnSaveSetting);

        // Only the exact text "1" hides the profile section; a missing extra keeps it visible.
        if ("1".equals(getIntent().getStringExtra("setSetting")))
            layoutProfile.setVisibility(View.GONE);

        txtName.setText(SharedPrefrencesHelper.getStringPref(context, "strName"));
        txtFamily.setText(SharedPrefrencesHelper.getStringPref(context, "strFamily"));
        // Flags are stored as "1" or "0" text, so only "1" checks the box.
        chkGpsAuto.setChecked(SharedPrefrencesHelper.getStringPref(context, "chkGpsAuto").equals("1"));
        fillCities();

        txtServer.setText(App.getServerUrl(context));
        chkAutoRefresh.setChecked(SharedPrefrencesHelper.getStringPref(context, "AutoRefresh").equals("1"));
        List<String> times = new ArrayList<>();
        // One label per value in the resource, formatted through setting_seconds. The spinner
        // position, not the seconds, is what saveServer stores.
        for (int seconds : getResources().getIntArray(R.array.intAutoRefresh))
            times.add(getString(R.string.setting_seconds, seconds));
        spAutoRefreshTime.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, times));
        // min clamps a stored position past the end of the list: with 5 choices, a stored 7
        // selects position 4.
        spAutoRefreshTime.setSelection(Math.min(SharedPrefrencesHelper.getIntPref(context, "AutoRefreshTime"), times.size() - 1));

        btnSaveProfile.setOnClickListener(v -> saveProfile());
        btnTestConnection.setOnClickListener(v -> {
            if (saveServer())
                new Retrofit().SendRequest(this, "TestConnection", (UserPaysepar) null, true);
        });
        btnSaveSetting.setOnClickListener(v -> {
            if (saveServer())
                finish();
        });
    }

    private void fillCities() {
        List<String> titles = new ArrayList<>();
        new DBHelper().DBCreate(context);
        try (Cursor cursor = DBHelper.database.rawQuery("SELECT title, parent FROM city", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                cityCodes.add(cursor.getString(1));
            }
        }
        spCity.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titles));
        // indexOf gives -1 when no code was stored or the code is not in the table; the spinner
        // then keeps position 0.
        int current = cityCodes.indexOf(SharedPrefrencesHelper.getStringPref(context, "strCityCode"));
        if (current >= 0)
            spCity.setSelection(current);
    }

    private void saveProfile() {
        if (MYC.checkText(context, txtName, "نام را وارد نمایید", 0)
                || MYC.checkText(context, txtFamily, "نام خانوادگی را وارد نمایید", 0))
            return;
        if (spCity.getSelectedItemPosition() < 0) {
            MYC.toast(context, "شهر را انتخاب نمایید");
            return;
        }
        // Stored locally before the request is sent, so these values stay on the device even if
        // the server call fails.
        SharedPrefrencesHelper.setStringPref(context, "strName", txtName.getText().toString());
        SharedPrefrencesHelper.setStringPref(context, "strFamily", txtFamily.getText().toString());
        SharedPrefrencesHelper.setStringPref(context, "chkGpsAuto", chkGpsAuto.isChecked() ? "1" : "0");
        JSONObject json = new JSONObject();
        try {
            json.put("strMobile", G.strMobile);
            json.put("strImei", MYC.getDeviceIMEI(context));
            json.put("strName", txtName.getText().toString());
            json.put("strFamily", txtFamily.getText().toString());
            json.put("strCityCode", cityCodes.get(spCity.getSelectedItemPosition()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Async().SendRequest(this, context, "UpdateProfile", json, true);
    }

    /** Stores the server address and the auto refresh; false, with a toast, for an invalid address. */
    private boolean saveServer() {
        String server = txtServer.getText().toString().trim();
        if (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        // App.url judges the address without its trailing slash.
        if (!App.url(server)) {
            MYC.toast(context, "آدرس سرور معتبر نیست");
            return false;
        }
        SharedPrefrencesHelper.setStringPref(context, "Server", server + "/");
        SharedPrefrencesHelper.setStringPref(context, "AutoRefresh", chkAutoRefresh.isChecked() ? "1" : "0");
        // Stores the spinner position, which is how onCreate reads it back.
        SharedPrefrencesHelper.setIntPref(context, "AutoRefreshTime", spAutoRefreshTime.getSelectedItemPosition());
        // Clears the Retrofit instance held in APIClient; whatever reads that field next finds
        // null.
        APIClient.retrofit = null;
        return true;
    }
}
