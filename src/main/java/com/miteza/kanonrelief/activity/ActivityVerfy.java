/*
 * Login screen: it pre-fills the saved user name and moves focus to the password. The login button
 * runs its checks in order: phone-state permission, connectivity, a device IMEI of at least eight
 * characters, and then the user name and password fields. When all pass, it sends a "login"
 * request with a UserPaysepar through the Retrofit helper. The settings button opens
 * ActivitySetting with the extra setSetting set to "1".
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.UserPaysepar;

public class ActivityVerfy extends AppCompatActivity {
    EditText txtUserName,txtPassword;
    Button btnlogin;
    TextView btnSetting,txt_wev;
    MyClass MYC = new MyClass();
    Context context;
    private static final String TAG = "ActivityVerfy";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_verfy);

        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        btnlogin = findViewById(R.id.btnlogin);
        btnSetting = findViewById(R.id.btnSetting);

        String strUserName = SharedPrefrencesHelper.getStringPref(context ,"UserName");
        // Pre-fills only when a saved name exists, so a returning user starts typing the password.
        if (strUserName.length()>0){
            txtUserName.setText(strUserName);
            txtPassword.setFocusable(true);
            txtPassword.setFocusable(true);
            txtPassword.requestFocus();
        }


        btnlogin.setOnClickListener(view -> {
            // Without the permission, it asks for it and stops; the user has to press login again
            // after granting it.
            if (!PermissionHelper.CheckPermissionREAD_PHONE_STATE(context)) {
                PermissionHelper.RequestPermissionREAD_PHONE_STATE(ActivityVerfy.this);
                return;
            }
            if (MYC.isOnline(ActivityVerfy.this)) {
                String IMEI = MYC.getDeviceIMEI(context);

                // An empty IMEI and one under eight characters get the same rejection; for
                // example, seven characters fail and fifteen pass.
                if (IMEI.matches("")) {
                    Toast.makeText(context, "گوشی شما نامعتبر است", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (IMEI.length() < 8) {
                    Toast.makeText(context, "گوشی شما نامعتبر است", Toast.LENGTH_SHORT).show();
                    return;
                }

                // checkText returning true means the field failed its check; each check stops at
                // the first failing field.
                if (MYC.checkText(context, txtUserName, "لطفا نام کاربری را صحیح وارد نمایید", 1)) {
                    return;
                }
                if (MYC.checkText(context, txtPassword, "لطفا رمز عبور را صحیح وارد نمایید", 1)) {
                    return;
                }

                // Both fields are sent as typed, without trimming.
                UserPaysepar oUserPaysepar = new UserPaysepar();
                oUserPaysepar.setStrUserName(txtUserName.getText().toString());
                oUserPaysepar.setStrPassword(txtPassword.getText().toString());
                APIClient.retrofit = null;
                new Retrofit().SendRequest(ActivityVerfy.this, "login", oUserPaysepar);

            } else {
                Toast.makeText(context, "دستگاه شما به اینترنت متصل نمی باشد", Toast.LENGTH_SHORT).show();
            }

        });
        btnSetting.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityVerfy.this, ActivitySetting.class);
            intent.putExtra("setSetting","1");
            startActivity(intent);
        });
    }
}
