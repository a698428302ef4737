/*
 * Handles the code-entry step of sign-in: the user types the code received by SMS, and the screen
 * sends it to a SOAP web service together with the device IMEI, the mobile number held in G and
 * the Firebase token. The login button and the keyboard Enter key both call login, which checks
 * the phone-state permission and the network and then starts AsyncCallWS. That task's background
 * thread runs SendRequest, then ReqFromWS, then WebDataReceived. A matching reply saves the user's
 * fields to shared preferences and G and moves on to the next screen. A 120-second CountDownTimer
 * gates the retry link through blnRetry.
 */
package com.miteza.kanonrelief.activity;

import static android.content.ContentValues.TAG;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityVerify extends AppCompatActivity {

    MyClass MYC = new MyClass();
    Async async = new Async();
    JSONObject json;

    /**
     * Time in milliseconds of the last back press. It is static, so it is kept across instances of
     * this screen, and it starts at 0, so the first press always shows the toast.
     */
    private static long back_pressed;
    Button btnLogin;
    ProgressBar pbLogin;
    EditText txtPassword;
    TextView btn_sigenup, txtRetry, txtRetryTimer;
    /**
     * False while the retry countdown runs. onFinish sets it to true, and the retry link's
     * listener reads it.
     */
    Boolean blnRetry = false;
    Activity activity = this;
    Context context = this;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        bindViews();

        // Sets the button label in code, replacing whatever text the layout gives it.
        btnLogin.setText("ورود");

        setListeners();
        // Starts the countdown as soon as the screen opens, so the retry link is blocked for the
        // first 120 seconds.
        timerSetSMS();
    }

    // region bind compontes
    private void bindViews() {
        txtRetryTimer = findViewById(R.id.txt_retry_timer);
        txtPassword = findViewById(R.id.lblVerifyCode);
        btn_sigenup = findViewById(R.id.btn_sigenup);
        txtRetry = findViewById(R.id.txt_retry);
        btnLogin = findViewById(R.id.btnLogin);
        pbLogin = findViewById(R.id.pbLogin);
    }
    // endregion

    // region set listeners
    private void setListeners() {
        // SignIn btn listener
        btnLogin.setOnClickListener(v -> login());

        // SignIn just for enter btn of keyboard
        txtPassword.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_DOWN makes one key press call login once instead of again on
            // key up; returning false for every other key lets normal typing reach the EditText.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    login();
                    return true;
                }
            }
            return false;
        });

        btn_sigenup.setOnClickListener(v -> MyClass.gotoActivity(context, ActivitySignup.class));
        txtRetry.setOnClickListener(v -> {
            // A retry resends LoginUser with only the mobile number through Async, then restarts
            // the timer, which sets blnRetry back to false.
            if (blnRetry) {
                JSONObject jsonLogin = new JSONObject();
                try {
                    jsonLogin.put("strMobile", G.strMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                async.SendRequest(activity, context, "LoginUser", jsonLogin);
                // Start 120 seconds CountDownTimer for retry
                timerSetSMS();
            } else {
                Toast.makeText(context, "بعد از زمان مورد نظر می توانید درخواست دهید", Toast.LENGTH_SHORT).show();
            }

        });


    }
    // endregion

    private void login() {

        // The IMEI cannot be read without READ_PHONE_STATE. onRequestPermissionsResult calls login
        // again when request code 2 comes back granted.
        if (!PermissionHelper.CheckPermissionREAD_PHONE_STATE(context)) {
            PermissionHelper.RequestPermissionREAD_PHONE_STATE((Activity) this);
            return;
        }

        if (MYC.isOnline(this)) {
            JSONObject jsonVerify = new JSONObject();
            try {
                jsonVerify.put("strImei", MYC.getDeviceIMEI(context));
                jsonVerify.put("strActivateCode", txtPassword.getText().toString());
                jsonVerify.put("strMobile", G.strMobile);
                jsonVerify.put("strToken", FirebaseInstanceId.getInstance().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The AsyncCallWS constructor runs here on the UI thread and hides the button behind
            // the progress bar before the task starts.
            new AsyncCallWS(jsonVerify).execute();
        } else {

            Toast.makeText(context, "دستگاه شما به اینترنت متصل نمی باشد", Toast.LENGTH_SHORT).show();
        }

    }

    // region click on back button
    @Override
    public void onBackPressed() {

        // Double-press exit: for example, a press at 10,000 ms followed by one at 11,500 ms gives
        // 10,000 + 2,000 > 11,500, so the screen finishes; a press outside that window only shows
        // the toast.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            finish();

            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "برای خروج مجدد دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT).show();
        }

        // Recorded in both branches, so each press opens a new 2-second window for the next one.
        back_pressed = System.currentTimeMillis();
    }
    // endregion


    // region run asynctask
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Shadows the activity's own json field; only this copy is sent.
         */
        public JSONObject json;

        public AsyncCallWS(JSONObject getjson) {

            btnLogin.setVisibility(View.GONE);
            pbLogin.setVisibility(View.VISIBLE);

            json = getjson;
        }

        @Override
        protected Void doInBackground(String... params) {

            // The SOAP call is synchronous on the background thread, so onPostExecute brings the
            // button back only after WebDataReceived has handled the reply.
            SendRequest("RegisterUserActive", json.toString());

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");

            pbLogin.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }
    }
    // endregion

    private static final int TIME_DELAY = 2000;


    // region Methode for get Request
    public void SendRequest(final String RequestName, final String RequestParams) {
        // Thin wrapper that forwards straight to ReqFromWS.
        ReqFromWS(RequestName, RequestParams);
    }
    // endregion


    // region WS Methode
    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {

            // Builds a SOAP 1.1 envelope; dotNet is the ksoap2 flag for services in .NET style.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            // The operation name is RequestName, and its single property RequestParam carries the
            // whole JSON as a string.
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            request.addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);

            // The endpoint is the ServerURL preference with G.AddUrl appended.
            HttpTransportSE androidHttpTranport = new HttpTransportSE(SharedPrefrencesHelper.getString(context,"ServerURL") + G.AddUrl);
            androidHttpTranport.call("http://tempuri.org/Bumyar/" + RequestName, envelope);

            // The response's toString is expected to be JSON text, which WebDataReceived parses.
            WebDataReceived(envelope.getResponse());

        } catch (Exception e) {
            // Any failure, whether transport, SOAP fault or an exception from WebDataReceived's
            // caller path, ends in this toast.
            MYC.toast(context, "خطا در برقراری ارتباط با سرور");
        }

    }
    // endregion

    // region WebDataReceived Methode
    public void WebDataReceived(Object result) {
        Log.i("LG", "++++" + result.toString());

        try {
            // The reply must hold both strRequest and RegisterUserActive; a missing key throws and
            // lands in the final catch.
            JSONObject json = new JSONObject(result.toString());
            String strRequest = json.getString("strRequest");
            String strRegisterUserActive = json.getString("RegisterUserActive");

            // Success needs both string matches, strRequest equal to "RegisterUserActive" and the
            // flag equal to "1"; any other reply shows the invalid-code toast.
            if ((strRequest.equals("RegisterUserActive")) && (strRegisterUserActive.equals("1"))) {

                // Fields are saved in this order. A missing field throws, so the fields before it
                // stay saved while the rest, and the navigation below, are skipped.
                SharedPrefrencesHelper.setStringPref(context,"strName", json.getString("strName"));
                SharedPrefrencesHelper.setStringPref(context,"strFamily", json.getString("strFamily"));
                SharedPrefrencesHelper.setStringPref(context,"strMobile", json.getString("strMobile"));
                SharedPrefrencesHelper.setStringPref(context,"strStateName", json.getString("strStateName"));
                SharedPrefrencesHelper.setStringPref(context,"strCityName", json.getString("strCityName"));
                SharedPrefrencesHelper.setStringPref(context,"strNationalCode", json.getString("strNationalCode"));
                SharedPrefrencesHelper.setStringPref(context,"tiSex", json.getString("tiSex"));
                SharedPrefrencesHelper.setStringPref(context,"strImei", json.getString("strImei"));
                SharedPrefrencesHelper.setStringPref(context,"strAppName", json.getString("strAppName"));
                SharedPrefrencesHelper.setStringPref(context,"strOwner", json.getString("strOwner"));
                SharedPrefrencesHelper.setStringPref(context,"strCityCode", json.getString("strCityCode"));
                SharedPrefrencesHelper.setStringPref(context,"strAbout", json.getString("strAbout"));

                // region setControl and Ads
                MYC.setDataAccess(json);

                G.CityName = json.getString("strCityName");

                // Both sliders are loaded with the same key, "00".
                G.dataSlider1 = MYC.getAds(json, "00");
                G.dataSlider2 = MYC.getAds(json, "00");

                // Builds the logo URL by plain concatenation: G.ImageURL, then the city part from
                // G.cfg, the city code and the image type.
                String imgUrl = G.ImageURL + G.cfg.getCity() + json.getString("strCityCode") + G.cfg.getImageType();

                MYC.setLogoApp(context, json.getString("strCityCode"), imgUrl, true);
                // endregion

                MYC.toast(context, "به " + getResources().getString(R.string.app_name2) + " خوش آمدید.");
                // region Move to SignIn and finish
                MyClass.gotoActivity(context, ActivitySignInBackground.class);
                // Finishing removes this screen from the back stack, so back does not return to
                // code entry.
                finish();
                // endregion

            } else {
                MYC.toast(context, "کد نامعتبر است");

            }

        } catch (Exception e) {
            MYC.toast(context, "اشکال در برقراری ارتباط ، سعی مجدد");

        }
    }
    // endregion

    public void timerSetSMS() {

        // Puts the retry link in its disabled colour and blocks retry until the timer finishes.
        txtRetry.setTextColor(getResources().getColor(R.color.colorsecondarytext));
        blnRetry = false;

        // Counts down 120,000 ms in 1,000 ms ticks; each tick shows the time left, and onFinish
        // clears it and re-enables retry.
        new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtRetryTimer.setText(convertTimeTString(millisUntilFinished));
            }

            public void onFinish() {
                txtRetryTimer.setText("");
                txtRetry.setTextColor(getResources().getColor(R.color.color_green));

                blnRetry = true;
            }
        }.start();
    }

    public String convertTimeTString(long milli) {
        // Example: 95,400 ms gives 95 s, so Minutes = 1 and Seconds = 35, which yields "01:35"; 62
        // s yields "01:02". Minutes is taken mod 60, so whole hours are dropped.
        int seconds = (int) (milli / 1000);

        int Minutes = seconds / 60 % 60;
        int Seconds = seconds % 60;

        // Each branch left-pads whichever part is below 10; at 10 minutes or more the text begins
        // with "0:".
        return ((Minutes >= 10) ? ((Seconds >= 10) ? "0:" + Minutes + ":" + Seconds : "0:" + Minutes + ":" + "0" + Seconds) : ((Seconds >= 10) ? "0" + Minutes + ":" + Seconds : "0" + Minutes + ":" + "0" + Seconds));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only request code 2 is handled. login runs again when the first result is granted; a
        // denial does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    login();
                }
                break;
        }
    }
}
