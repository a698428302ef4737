/*
 * Takes a code typed into a field and, on the button tap, stores it in the shared
 * ActivityOwnerShip.ResultScan and closes, leaving that screen to read it.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;

/**
 * Plain stand-in for the barcode scanner: the camera is a device that isn't here, so the code on
 * the barcode is typed in. It hands the result to ActivityOwnerShip.ResultScan, which that screen
 * puts into its field when it resumes.
 */
public class BarCodeScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scanner);
        EditText txtScan = findViewById(R.id.txtScan);
        findViewById(R.id.btnScan).setOnClickListener(view -> {
            // Stored as typed, even when empty; nothing is returned through an activity result.
            ActivityOwnerShip.ResultScan = txtScan.getText().toString();
            finish();
        });
    }
}
