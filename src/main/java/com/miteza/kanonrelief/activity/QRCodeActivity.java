/*
 * Shows the QR payment screen with a back toolbar. It prepares a non-cancelable waiting dialog in
 * the shared static field, so code outside this screen can show and dismiss it while the payment
 * outcome arrives.
 */
package com.miteza.kanonrelief.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;

/**
 * Pay by QR code: the buyer holds the seller's code to the camera, and the outcome comes back as a
 * "Sell" push. The camera is a device, so the layout shows a plain view in its place.
 */
public class QRCodeActivity extends AppCompatActivity {

    /**
     * True while a screen waits on {@link #progress}; the push service then dismisses it before it
     * opens SuccessActivity or FailActivity.
     */
    public static boolean isRun;
    /**
     * The waiting dialog of the screen that last sent a payment (this one, or ActivityWallet's top-up).
     */
    public static ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("پرداخت با کد QR");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Replaced each time the screen is created, so the static field holds the dialog of the
        // latest instance. This screen only creates the dialog and never shows it.
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage("لطفا منتظر بمانید...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; nothing here sets it back to false.
        isRun = true;
    }
}
