/*
 * Collects an advertising request from the user and sends it through Async under the name
 * InsertRequestAds. onCreate inflates the layout, binds the views, fills the name, family and
 * mobile fields from shared preferences, then attaches the submit listener. When tapped, the
 * listener checks the phone-state permission, the device identifier and each field in turn. Only
 * if every check passes does it build a JSONObject and send it.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRequestAds extends AppCompatActivity {

    /**
     * One helper instance shared by the click handler for the IMEI lookup and all field checks.
     */
    MyClass MYC = new MyClass();
    Activity activity = this;
    Context context = this;
    EditText txtname, txtfamily, txtmob, txtText;
    Button btnsignup;
    JSONObject json;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_ads);


        bindViews();
        setData();


        setListeners();
    }

    private void bindViews() {
        txtname = findViewById(R.id.txtname);
        txtfamily = findViewById(R.id.txtfamily);
        txtmob = findViewById(R.id.txtmob);
        txtText = findViewById(R.id.txtText);
        btnsignup = findViewById(R.id.btnsignup);
    }

    /**
     * Prefills from the keys strName, strFamily and strMobile so the user can reuse or edit stored
     * details; only txtText starts empty.
     */
    private void setData() {
        txtname.setText(SharedPrefrencesHelper.getStringPref(context, "strName"));
        txtfamily.setText(SharedPrefrencesHelper.getStringPref(context, "strFamily"));
        txtmob.setText(SharedPrefrencesHelper.getStringPref(context, "strMobile"));
    }

    private void setListeners() {
        btnsignup.setOnClickListener(view -> {
            // Without the permission the handler only asks for it and returns, so the user must
            // tap again after granting it.
            if (!PermissionHelper.CheckPermissionREAD_PHONE_STATE(context)) {
                PermissionHelper.RequestPermissionREAD_PHONE_STATE(ActivityRequestAds.this);
                return;
            }

            String strIMEI = MYC.getDeviceIMEI(context);

            // An empty identifier or one shorter than 8 characters is rejected with the same
            // toast; a 7-character value stops here.
            if (strIMEI.matches("")) {
                Toast.makeText(context, "گوشی شما نامعتبر است", Toast.LENGTH_SHORT).show();
                return;
            }
            if (strIMEI.length() < 8) {
                Toast.makeText(context, "گوشی شما نامعتبر است", Toast.LENGTH_SHORT).show();
                return;
            }

            // Checks run in order and the first one returning true ends the handler, so each later
            // field is checked only when the earlier ones pass.
            if (MYC.checkText(context, txtname, "لطفا نام را وارد نمایید", 0))
                return;
            if (MYC.checkText(context, txtfamily, "لطفا نام خانوادگی را وارد نمایید", 0))
                return;
            if (MYC.checkText(context, txtmob, "لطفا شماره تلفن همراه را صحیح وارد نمایید", 11))
                return;
            if (MYC.checkText(context, txtText, "لطفا متن درخواست را وارد نمایید", 0))
                return;
            if (MYC.isPhoneNumber(context, txtmob.getText().toString()))
                return;


            // ایجاد json
            json = new JSONObject();
            // The mobile text fills both strPhone and strMobile; for example, a name field of "A"
            // and a family field of "B" give strFullName "A B".
            try {
                json.put("strFullName", txtname.getText().toString() + " " + txtfamily.getText().toString());
                json.put("strPhone", txtmob.getText().toString());
                json.put("strMobile", txtmob.getText().toString());
                json.put("strRequest", txtText.getText().toString());
                json.put("strImei", strIMEI);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // دریافت نتیجه از سایت
            new Async().SendRequest(activity, context, "InsertRequestAds", json);


        });
    }


}
