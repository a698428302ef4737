/*
 * Dialog that asks the user to turn on location: the enable button opens the system location
 * settings screen through the context passed to the constructor and then closes the dialog, while
 * the close button only dismisses it. The layout and both buttons are bound in onCreate, so the
 * listeners exist only once the dialog has been created and shown.
 */
package com.miteza.kanonrelief.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.miteza.kanonrelief.R;

public class Dialog_Enable_Gps_provider extends Dialog {
    Button Btn_enable, Btn_close;
    /**
     * Kept from the constructor because the settings intent is started through it rather than
     * through the dialog.
     */
    Context context;

    public Dialog_Enable_Gps_provider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enbale_gpsprovider);
        Btn_enable = findViewById(R.id.Btn_enable);
        Btn_close = findViewById(R.id.Btn_close);

        Btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Btn_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dismiss();
            }
        });

    }
}
