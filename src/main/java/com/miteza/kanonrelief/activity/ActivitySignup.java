/*
 * Collects a new user's name, family name, mobile number and sex, validates them, and registers
 * the user with the same SOAP service, opening ActivityVerify on success. signUp fills the shared
 * json field and starts AsyncCallWS. That task hides the button, calls SendRequest and ReqFromWS
 * on a worker thread, and restores the button in onPostExecute whatever the outcome. A mobile
 * number passed as the "tell" extra is shown and locked, and onResume shows the city chosen on the
 * map screen.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivitySignup extends AppCompatActivity {

    TextView requestAddress;
    TextView tvChangeNumber;
    EditText txtfamily;
    RadioButton radio_men;
    RadioButton radio_wom;
    Button btnsignup;
    ProgressBar pbsignup;
    EditText txtname;
    EditText txtmob;
    Button BtnMap;


    Context context;
    MyClass MYC = new MyClass();
    JSONObject json;

    /**
     * Holds "1" or "2" from the last submit. As a field, it keeps that value if neither radio is
     * checked on a later attempt, and it stays empty if neither is ever checked.
     */
    String sextype = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        bindViews();

        setData();

        setListeners();
    }

    private void bindViews() {
        requestAddress = findViewById(R.id.request_address);
        tvChangeNumber = findViewById(R.id.tvChangeNumber);
        txtfamily = findViewById(R.id.txtfamily);
        radio_men = findViewById(R.id.radio_men);
        radio_wom = findViewById(R.id.radio_wom);
        btnsignup = findViewById(R.id.btnsignup);
        pbsignup = findViewById(R.id.pbsignup);
        txtname = findViewById(R.id.txtname);
        txtmob = findViewById(R.id.txtmob);
        BtnMap = findViewById(R.id.BtnMap);
    }

    private void setData(){
        context = this;
        // Cleared so that onResume shows an empty name, not an earlier city, when
        // ActivityMap.bln_map is already true.
        G.CityName = "";

        try {
            // A tell extra fills in and disables the mobile field; with no extras, or if reading
            // them throws, the field stays editable.
            if (getIntent().getExtras() != null) {
                txtmob.setText(getIntent().getExtras().getString("tell"));
                txtmob.setEnabled(false);
            } else {
                txtmob.setEnabled(true);
            }
        } catch (Exception e) {
            txtmob.setEnabled(true);
        }
    }
    private void setListeners(){
        tvChangeNumber.setOnClickListener(view -> {
            // Clears the stored mobile before opening ActivitySignIn; this screen is not finished,
            // so back returns to it.
            SharedPrefrencesHelper.setStringPref(context,"strMobile","");
            MyClass.gotoActivity(context,ActivitySignIn.class);
        });

        btnsignup.setOnClickListener(view -> signUp());

        BtnMap.setOnClickListener(view -> MyClass.gotoActivity(context, ActivityMap.class));
    }
    /**
     * Stops at the first failing check: an IMEI that is empty or shorter than 8 characters, then
     * each MYC check, which returns true to abort. Only after every check passes is json built and
     * the request started.
     */
    private void signUp(){
        String strImei = MYC.getDeviceIMEI(context);

        if (strImei.matches("") || strImei.length() < 8){
            Toast.makeText(context,"گوشی شما نامعتبر است",Toast.LENGTH_SHORT).show();
            return;
        }
        if (MYC.checkText(context, txtname, "لطفا نام را وارد نمایید", 0))
            return;
        if (MYC.checkText(context, txtfamily, "لطفا نام خانوادگی را وارد نمایید", 0))
            return;
        if (MYC.checkText(context, txtmob, "لطفا شماره تلفن همراه را صحیح وارد نمایید", 11))
            return;
        if (MYC.isPhoneNumber(context, txtmob.getText().toString()))
            return;

        if (radio_men.isChecked()) {
            sextype = "1";
        } else if (radio_wom.isChecked()) {
            sextype = "2";
        }

        G.sexType = sextype;

        json = new JSONObject();
        try {
            json.put("strName", txtname.getText().toString());
            json.put("strFamily", txtfamily.getText().toString());
            json.put("strMobile", txtmob.getText().toString());
            // Coordinates are fixed numbers here, not values from the map screen.
            json.put("fLat", 89);
            json.put("fLong", 89);
            json.put("tiSex", sextype);
            json.put("strNationalCode", "0");
            json.put("strImei", MYC.getDeviceIMEI(context));
            json.put("strToken", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new AsyncCallWS().execute();
    }
    /**
     * Also runs on return from ActivityMap, so the address label shows G.CityName only while the
     * static bln_map flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ActivityMap.bln_map) {
            requestAddress.setText(G.CityName);
        } else {
            requestAddress.setText("انتخاب نشده");
        }
    }

    public void SendRequest(final String RequestName) {
        ReqFromWS(RequestName);
    }

    /**
     * The SOAP operation is always RegisterUser, while RequestName only sets the action suffix.
     * Any exception ends the call with no message, and onPostExecute still brings the button back.
     */
    private void ReqFromWS(final String RequestName) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "RegisterUser");
            request.addProperty("RequestParam", json.toString());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl);
            transport.call("http://tempuri.org/Bumyar/" + RequestName, soapEnvelope);//ServiceCall

            final Object resultRequestSOAP = soapEnvelope.getResponse();
            WebDataRecived(resultRequestSOAP);
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the worker thread and needs the strRequest and RegisterUser keys. A value of 1 opens
     * ActivityVerify and closes this screen, and -1 shows the server's Msg text. Any other value,
     * or a parse failure, shows a generic toast.
     */
    public void WebDataRecived(final Object resultRequestSOAP) {
        Log.i("LG", "++++" + resultRequestSOAP.toString());
        try {
            JSONObject joMain = new JSONObject(resultRequestSOAP.toString());
            String strRequest = joMain.getString("strRequest");
            String RegisterUser = joMain.getString("RegisterUser");

            if (strRequest.equals("RegisterUser")) {
                if (RegisterUser.equals("1")) {
                    MyClass.gotoActivity(context, ActivityVerify.class);
                    finish();
                } else if (RegisterUser.equals("-1")) {
                    String msg = joMain.getString("Msg");
                    MYC.toast(context, msg);
                } else {
                    MYC.toast(context, "اشکال در سرور ، سعی مجدد");
                }
            }
        } catch (Exception e) {
            MYC.toast(context, "اشکال در برقراری ارتباط ، سعی مجدد");
        }
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * The constructor runs on the thread that creates the task, here the click handler on the
         * UI thread, so the button is gone before the request starts and cannot be tapped again.
         */
        public AsyncCallWS() {
            btnsignup.setVisibility(View.GONE);
            pbsignup.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {
            SendRequest("RegisterUser");
            return null;
        }

        @Override
        protected void onPreExecute() {
            Log.i("ContentValues", "onPreExecute");
        }

        /**
         * Restores the button whether registration succeeded, failed or threw.
         */
        @Override
        protected void onPostExecute(Void result) {
            Log.i("ContentValues", "onPostExecute");
            pbsignup.setVisibility(View.GONE);
            btnsignup.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("ContentValues", "onProgressUpdate");
        }
    }

}
