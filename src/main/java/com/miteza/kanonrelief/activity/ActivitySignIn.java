/*
 * Fills the mobile field from the stored "strMobile" and asks for the phone-state permission as
 * soon as the screen opens. A tap on the sign-in button runs the two MyClass checks and then the
 * permission check. Only when all three pass does it write the number to G.strMobile and the
 * preferences, move on to the login, and close this screen.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

/**
 * The mobile-number entry. It checks the number with MyClass, stores it as "strMobile", asks for
 * the phone-state permission the login needs, and goes on to the login (ActivitySignInBackground).
 */
public class ActivitySignIn extends AppCompatActivity {

    Context context;
    MyClass MYC = new MyClass();
    EditText txtMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        context = this;
        txtMobile = findViewById(R.id.txtMobile);
        txtMobile.setText(SharedPrefrencesHelper.getStringPref(context, "strMobile"));
        // Asked here so the user has usually answered before tapping the button; the click checks
        // again because the request may have been refused.
        if (!PermissionHelper.CheckPermissionREAD_PHONE_STATE(context))
            PermissionHelper.RequestPermissionREAD_PHONE_STATE(this);

        findViewById(R.id.btnSignIn).setOnClickListener(view -> {
            // If either MyClass check returns true, the click ends with nothing saved; the message
            // and 11 are passed to checkText as they stand.
            if (MYC.checkText(context, txtMobile, "لطفا شماره تلفن همراه را صحیح وارد نمایید", 11))
                return;
            if (MYC.isPhoneNumber(context, txtMobile.getText().toString()))
                return;
            // Without the permission the request is shown again and the click stops, so the user
            // must tap once more after granting it.
            if (!PermissionHelper.CheckPermissionREAD_PHONE_STATE(context)) {
                PermissionHelper.RequestPermissionREAD_PHONE_STATE(this);
                return;
            }
            G.strMobile = txtMobile.getText().toString();
            SharedPrefrencesHelper.setStringPref(context, "strMobile", G.strMobile);
            MyClass.gotoActivity(context, ActivitySignInBackground.class);
            // Finishing keeps back navigation from returning to the number entry.
            finish();
        });
    }
}
