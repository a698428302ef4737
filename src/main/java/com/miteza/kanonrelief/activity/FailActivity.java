/*
 * Shows a fixed failure message with the current balance from G.currentAmount, and closes when the
 * close icon is tapped.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;

/**
 * The failed outcome of a payment, top-up or transfer that a push reports, with the balance
 * G.currentAmount; the twin of SuccessActivity.
 */
public class FailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail);
        ImageView close_fail = findViewById(R.id.close_fail);
        TextView txtFail = findViewById(R.id.txtFail);
        // The balance is read once when the screen opens, so a later change to G.currentAmount
        // shows only when the screen is opened again.
        txtFail.setText("عملیات ناموفق \n \n" +
                "موجودی حساب شما " + G.currentAmount + " ریال می باشد");
        close_fail.setOnClickListener(v -> finish());
    }
}
