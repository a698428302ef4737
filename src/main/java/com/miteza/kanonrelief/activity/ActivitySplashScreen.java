/*
 * Runs once at launch. It fills the shared G fields that later screens read (application context,
 * stored mobile, a fresh DataAbillity and CFG), then picks the next screen and closes itself.
 */
package com.miteza.kanonrelief.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.CFG;
import com.miteza.kanonrelief.model.DataAbillity;

import java.util.ArrayList;

/**
 * The launcher. Sets what the other screens read at the start, then goes to the mobile entry when
 * no mobile is stored or the phone-state permission is missing, otherwise to the automatic login,
 * handing on a push message's "data".
 */
public class ActivitySplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        G.context = getApplicationContext();
        G.strMobile = SharedPrefrencesHelper.getStringPref(this, "strMobile");
        G.dataAccess = new DataAbillity();
        G.cfg = new CFG();

        // An empty stored mobile or a missing permission sends the user to manual entry, so the
        // automatic login starts only when both are in place.
        if (G.strMobile.length() == 0 || !PermissionHelper.CheckPermissionREAD_PHONE_STATE(this)) {
            MyClass.gotoActivity(this, ActivitySignIn.class);
        } else {
            Intent intent = new Intent(this, ActivitySignInBackground.class);
            ArrayList<String> data = getIntent().getStringArrayListExtra("data");
            // The push payload is forwarded only when the launching intent carried one; a plain
            // launch passes no "data" extra.
            if (data != null)
                intent.putStringArrayListExtra("data", data);
            MyClass.gotoActivity(this, intent);
        }
        // Finished in both branches so that back never lands on the splash.
        finish();
    }
}
