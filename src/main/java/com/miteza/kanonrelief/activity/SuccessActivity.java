/*
 * Shows a success message with the account balance read from G.currentAmount, given in rials, and
 * closes when the close icon is tapped.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;

public class SuccessActivity extends AppCompatActivity {
    Context context = this;
    private ImageView close_success;
    private TextView customToastText;
    private TextView txtSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        close_success = findViewById(R.id.close_success);
        customToastText = findViewById(R.id.customToastText);
        txtSuccess = findViewById(R.id.txtSuccess);
        // The balance is read once when the screen is created and is not refreshed while it stays
        // open.
        String amount = "عملیات موفق \n \n" +
                "موجودی حساب شما " + G.currentAmount + " ریال می باشد" ;
        txtSuccess.setText(amount);
        close_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity started this one.
                finish();
            }
        });
    }
}
