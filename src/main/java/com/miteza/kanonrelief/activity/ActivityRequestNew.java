/*
 * Three chained spinners are filled from local SQLite tables. Each keeps a parallel list of codes,
 * so a spinner position maps to the code that is sent. Choosing an office refills the domains, and
 * choosing a domain refills the defect types. The selection events, including the one Android
 * delivers after an adapter is set, drive this chain. send checks for a defect type and an address
 * before it posts the request.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A new request: the office, its domain and the defect type come from the base-data tables
 * (office.code = iOffice, domain.code = iOffice and domain.parent = tiDomain, defecttype.code =
 * iDefectType and defecttype.parent = tiDomain); the place is picked on ActivityMap, which sets
 * G.mLat, G.mLong and G.AddressMap. It is sent as SaveUserRequest, whose reply Async handles. The
 * "sndOffice" extra is the position of the office to preselect.
 */
public class ActivityRequestNew extends AppCompatActivity {

    Context context;
    MyClass MYC = new MyClass();
    Spinner spOffice, spDomain, spDefectType;
    EditText txtAddress, txtComment;
    TextView tvLocation;
    /**
     * Parallel to the titles in spOffice: officeCodes.get(i) is the code of item i. domainCodes
     * and defectCodes follow the same rule for their spinners.
     */
    final List<String> officeCodes = new ArrayList<>();
    final List<String> domainCodes = new ArrayList<>();
    final List<String> defectCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_new);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.cs2_new_request));

        spOffice = findViewById(R.id.spOffice);
        spDomain = findViewById(R.id.spDomain);
        spDefectType = findViewById(R.id.spDefectType);
        txtAddress = findViewById(R.id.txtAddress);
        txtComment = findViewById(R.id.txtComment);
        tvLocation = findViewById(R.id.tvLocation);
        Button btnLocation = findViewById(R.id.btnLocation);
        Button btnSend = findViewById(R.id.btnSend);

        // Opens the database before fill runs, because fill queries the static DBHelper.database.
        new DBHelper().DBCreate(context);
        // Clears any point left from an earlier screen, so no old location is sent unless the map
        // is visited again.
        G.mLat = 0;
        G.mLong = 0;
        G.AddressMap = "";
        fill(spOffice, officeCodes, "SELECT title, code FROM office", null);
        spOffice.setOnItemSelectedListener(new Selected(() -> {
            fill(spDomain, domainCodes, "SELECT title, parent FROM domain WHERE code = ?", officeCodes.get(spOffice.getSelectedItemPosition()));
            // With no domains there is no domain selection event to refill the defect types, so
            // they are cleared here by hand.
            if (domainCodes.isEmpty()) {
                defectCodes.clear();
                spDefectType.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>()));
            }
        }));
        spDomain.setOnItemSelectedListener(new Selected(() ->
                fill(spDefectType, defectCodes, "SELECT title, code FROM defecttype WHERE parent = ?", domainCodes.get(spDomain.getSelectedItemPosition()))));
        int office = getIntent().getIntExtra("sndOffice", 0);
        // Position 0 is already the default, and an out-of-range value is ignored. With 5 offices,
        // an extra of 4 selects the last one and 5 is skipped.
        if (office > 0 && office < officeCodes.size())
            spOffice.setSelection(office);

        btnLocation.setOnClickListener(view -> MyClass.gotoActivity(context, ActivityMap.class));
        btnSend.setOnClickListener(view -> send());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again when ActivityMap closes, so the label shows the address picked
        // there.
        tvLocation.setText(G.AddressMap);
    }

    /**
     * codes is cleared before the query so titles and codes stay index-aligned. try-with-resources
     * closes the cursor. A null arg runs the query with no bound values.
     */
    private void fill(Spinner spinner, List<String> codes, String sql, String arg) {
        List<String> titles = new ArrayList<>();
        codes.clear();
        try (Cursor cursor = DBHelper.database.rawQuery(sql, arg == null ? null : new String[]{arg})) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
                codes.add(cursor.getString(1));
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, titles));
    }

    private void send() {
        // -1 means the defect spinner is empty, for example when the chosen office has no domains.
        if (spDefectType.getSelectedItemPosition() < 0) {
            MYC.toast(context, "نوع درخواست را انتخاب نمایید");
            return;
        }
        if (MYC.checkText(context, txtAddress, "آدرس را وارد نمایید", 0))
            return;
        JSONObject json = new JSONObject();
        try {
            json.put("strMobile", G.strMobile);
            json.put("strImei", MYC.getDeviceIMEI(context));
            json.put("iOffice", officeCodes.get(spOffice.getSelectedItemPosition()));
            json.put("iDefectType", defectCodes.get(spDefectType.getSelectedItemPosition()));
            json.put("strAddress", txtAddress.getText().toString());
            json.put("strComment", txtComment.getText().toString());
            // Coordinates are sent as text; both are 0 when no point was picked on the map.
            json.put("fLat", String.valueOf(G.mLat));
            json.put("fLong", String.valueOf(G.mLong));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Async().SendRequest(this, context, "SaveUserRequest", json, true);
    }

    /**
     * Adapts a Runnable to a selection listener. The position is ignored, because each action
     * reads the spinner's current selection itself.
     */
    private static class Selected implements AdapterView.OnItemSelectedListener {
        private final Runnable action;

        Selected(Runnable action) {
            this.action = action;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            action.run();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
