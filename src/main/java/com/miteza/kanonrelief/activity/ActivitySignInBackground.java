/*
 * Runs an automatic login when the screen opens. It first checks the phone-state permission and
 * the network, then sends the stored mobile number, the device IMEI and the Firebase token to a
 * SOAP service. Depending on the reply it opens the main, verify, signup or a
 * notification-specific screen. autoLogin fills the shared json field, AsyncCallWS sends it off
 * the UI thread through SendRequest and ReqFromWS, and WebDataReceived parses the reply on that
 * same worker thread. Every visibility change goes through AutoLoginVisibility, which posts to the
 * UI thread, so either thread can call it.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivitySignInBackground extends AppCompatActivity {

    ImageView img_icon;
    TextView txtChangeMobile, txtLoading, txtTitle,txtOwner;
    Button btnTry;
    ProgressBar pb;

    Context context;

    /**
     * Request body built by autoLogin and serialized by ReqFromWS; it must be filled before
     * AsyncCallWS runs, because ReqFromWS calls json.toString() directly.
     */
    JSONObject json;

    MyClass MYC = new MyClass();
    Async async = new Async();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_background);

        bindViews();
        applySettingAndListeners();
    }

    private void bindViews() {
        txtChangeMobile = findViewById(R.id.txtChangeMobile);
        txtLoading = findViewById(R.id.txtLoading);
        txtTitle = findViewById(R.id.txtTitle);
        txtOwner = findViewById(R.id.txtOwner);
        img_icon = findViewById(R.id.img_icon);
        btnTry = findViewById(R.id.btnTry);
        pb = findViewById(R.id.pb);

        TextView txtVersion = findViewById(R.id.txtVersion);

        txtVersion.setText(" نسخه 1.2.5");
    }

    private void applySettingAndListeners(){
        // Assigned before the permission check and autoLogin because both read it, as does every
        // later method.
        context = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Without READ_PHONE_STATE, autoLogin is skipped: a toast is shown, ActivitySignIn opens
        // and this screen finishes.
        if (!PermissionHelper.CheckPermissionREAD_PHONE_STATE(context)) {
            MyClass.gotoActivity(context, new Intent(context, ActivitySignIn.class));
            Toast.makeText(context, "لطفا دسترسی های لازم را بدهید", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            autoLogin();
        }

        // Retry reruns every check and the request; the button is only visible in the idle state,
        // since the loading state hides it.
        btnTry.setOnClickListener(view -> autoLogin());

        // finish() removes this screen from the back stack, so pressing back from ActivitySignIn
        // does not return to the auto-login.
        txtChangeMobile.setOnClickListener(view -> {
            MyClass.gotoActivity(context, ActivitySignIn.class);
            finish();
        });
    }

    private void loadDataSet(){
        String AppName = MYC.getAppName(context);
        txtTitle.setText(AppName);

        String Owner = MYC.getOwner(context);
        txtOwner.setText(Owner);

        String strCityCode = SharedPrefrencesHelper.getStringPref(context,"strCityCode");
        MYC.getLogoApp(context,img_icon,strCityCode);
    }

    /**
     * Shows the loading state first, then returns to the idle state with a toast when the device
     * is offline or the IMEI is empty or shorter than 8 characters (a 7-character value fails, an
     * 8-character one passes). Otherwise it fills json and starts AsyncCallWS, and the screen
     * stays in loading state until ReqFromWS or WebDataReceived decides the outcome.
     */
    private void autoLogin() {
        AutoLoginVisibility(true);
        if (MYC.isOnline(context)) {
            String strImei = MYC.getDeviceIMEI(context);
            if (strImei.matches("")) {
                Toast.makeText(context, "گوشی شما نامعتبر است", Toast.LENGTH_SHORT).show();
                AutoLoginVisibility(false);
                return;
            } else if (strImei.length() < 8) {
                Toast.makeText(context, "گوشی شما نامعتبر است", Toast.LENGTH_SHORT).show();
                AutoLoginVisibility(false);
                return;
            }
            json = new JSONObject();
            try {
                json.put("strMobile", G.strMobile);
                json.put("strImei", strImei);
                // Coordinates are sent as the string "0"; no location is read here.
                json.put("fLat", "0");
                json.put("fLong", "0");
                // getToken can return null before a token has been generated, and JSONObject.put
                // with a null value removes the key instead of failing.
                json.put("strToken", FirebaseInstanceId.getInstance().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new ActivitySignInBackground.AsyncCallWS().execute();

        } else {
            Toast.makeText(context, "دستگاه شما به اینترنت متصل نمی باشد", Toast.LENGTH_SHORT).show();
            AutoLoginVisibility(false);
        }
    }

    /**
     * Switches between the loading state (progress bar and loading text) and the idle state (retry
     * button and change-number link). It goes through runOnUiThread because
     * AsyncCallWS.doInBackground and WebDataReceived call it from the worker thread.
     */
    private void AutoLoginVisibility(final Boolean logining) {
        ((Activity) context).runOnUiThread(() -> {
            if (logining) {
                btnTry.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.VISIBLE);
                txtChangeMobile.setVisibility(View.INVISIBLE);
                txtLoading.setVisibility(View.VISIBLE);
            } else {
                btnTry.setVisibility(View.VISIBLE);
                pb.setVisibility(View.INVISIBLE);
                txtChangeMobile.setVisibility(View.VISIBLE);
                txtLoading.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void SendRequest(final String RequestName) {
        ReqFromWS(RequestName);
    }

    /**
     * Runs on the worker thread. Sends json as the single RequestParam string of a SOAP 1.1 call
     * with dotNet set, to the ServerURL preference followed by G.AddUrl. The request name serves
     * both as the operation and as the suffix of the SOAP action. Any exception shows a toast and
     * restores the idle state.
     */
    private void ReqFromWS(final String RequestName) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            request.addProperty("RequestParam", json.toString());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl);
            transport.call("http://tempuri.org/Bumyar/" + RequestName, soapEnvelope);//ServiceCall

            final Object resultRequestSOAP = soapEnvelope.getResponse();

            WebDataReceived(resultRequestSOAP);

        } catch (Exception e) {
            MYC.toast(context, "اشکال در برقراری ارتباط ، سعی مجدد");
            AutoLoginVisibility(false);
        }
    }

    /**
     * Called on the worker thread with the SOAP result, whose string form must be a JSON object
     * containing strRequest, RegisterUserActive and dtLastUserUpadte (spelled that way). Only a
     * LoginUser reply is handled. RegisterUserActive picks the path: 1 logs in, 2 or 0 go to
     * verification, -1 goes to signup, and anything else shows a server-error toast. Any throw
     * lands in the catch, which shows a toast and restores retry.
     */
    public void WebDataReceived(final Object response) {
        try {

            JSONObject joMain = new JSONObject(response.toString());
            String strRequest = joMain.getString("strRequest");
            String RegisterUser = joMain.getString("RegisterUserActive");
            String dtLastUserUpdate = joMain.getString("dtLastUserUpadte");
            // Keeps the loading state while the branches below navigate away.
            AutoLoginVisibility(true);

            if (strRequest.equals("LoginUser")) {
                if (RegisterUser.equals("1")) {
                    
                    // Profile fields are persisted one by one; a key missing from the reply throws
                    // at that point, so the writes before it are kept and the rest are skipped.
                    SharedPrefrencesHelper.setStringPref(context, "strName", joMain.getString("strName"));
                    SharedPrefrencesHelper.setStringPref(context, "strFamily", joMain.getString("strFamily"));
                    SharedPrefrencesHelper.setStringPref(context, "strMobile", joMain.getString("strMobile"));
                    SharedPrefrencesHelper.setStringPref(context, "strStateName", joMain.getString("strStateName"));
                    SharedPrefrencesHelper.setStringPref(context, "strCityName", joMain.getString("strCityName"));
                    SharedPrefrencesHelper.setStringPref(context, "strImageURL", joMain.getString("strImageURL"));
                    SharedPrefrencesHelper.setStringPref(context, "strAppName", joMain.getString("strAppName"));
                    SharedPrefrencesHelper.setStringPref(context, "strOwner", joMain.getString("strOwner"));
                    SharedPrefrencesHelper.setStringPref(context, "strCityCode", joMain.getString("strCityCode"));
                    SharedPrefrencesHelper.setStringPref(context, "strAbout", joMain.getString("strAbout"));
                    G.iUserManager_User = joMain.getString("iUserManager_User");

                    G.PersionDate = joMain.getString("strDate");
                    // Integer.valueOf throws NumberFormatException on a non-numeric srVersionCode,
                    // which the outer catch turns into the connection-error toast.
                    G.VersionCode = Integer.valueOf(joMain.getString("srVersionCode"));
                    G.DownloadLinkApp = joMain.getString("strUrl");
                    G.VersionName = joMain.getString("strVersionName");

                    MYC.setDataAccess(joMain);
                    G.strCityCode = joMain.getString("strCityCode");
                    G.CityName = joMain.getString("strCityName");

                    // Concatenates G.ImageURL, G.cfg.getCity(), the city code and
                    // G.cfg.getImageType() with no separators between them.
                    String imageURL = G.ImageURL +
                            G.cfg.getCity() +
                            joMain.getString("strCityCode") +
                            G.cfg.getImageType();

                    MYC.setLogoApp(context, G.strCityCode, imageURL, true);

                    G.dataSlider1 = MYC.getAds(joMain,"00");
                    G.dataSlider2 = MYC.getAds(joMain,"00");


                    //-----------------------------  Get Package And Go Page  ----------------------------
                    if (getIntent().getExtras() != null) {
                        // Any extras at all lead here. "data" must be a list of at least eight
                        // strings in the order title, message, background flag, timestamp, action,
                        // sound, icon, type. A missing list or a shorter one throws and falls to
                        // the outer catch.
                        DataMessage dataMessage = new DataMessage();
                        ArrayList<String> data = new ArrayList<>();
                        data.clear();

                        data = getIntent().getExtras().getStringArrayList("data");
                        dataMessage.setTitle(data.get(0));
                        dataMessage.setMessage(data.get(1));
                        dataMessage.setIsBackground(data.get(2));
                        dataMessage.setTimestamp(data.get(3));
                        dataMessage.setAction(data.get(4));
                        dataMessage.setSound(data.get(5));
                        dataMessage.setIcon(data.get(6));
                        dataMessage.setType(data.get(7));

                        // Any other type (Status, message, payfree, request1, request2) goes home
                        // as a start without a notification does.
                        switch (dataMessage.getType()) {
                            // The request, bills and news cases fetch through Async.SendRequest,
                            // passing the notification action, and do not finish this screen here;
                            // cartable and the default case finish at once.
                            case "request":
                                JSONObject inputReq = new JSONObject();

                                inputReq.put("strMobile", joMain.getString("strMobile"));

                                async.SendRequest(this, "GetRequestData", "request", dataMessage.getAction(), inputReq, false);
                                break;
                            case "cartable":
                                finish();
                                // The static flag is set before gotoActivity, so it is already
                                // true when ActivityCartable is launched; finish() only schedules
                                // closing, so the calls after it still run.
                                ActivityCartable.Notify = true;
                                MyClass.gotoActivity(context, ActivityCartable.class);
                                break;
                            case "bills":
                                JSONObject inputBills = new JSONObject();
                                inputBills.put("strMobile", joMain.getString("strMobile"));
                                inputBills.put("iUserManager_User", joMain.getString("iUserManager_User"));

                                async.SendRequest(this, "GetBills", "bills", dataMessage.getAction(), inputBills, false);
                                break;
                            case "news":
                                JSONObject inputNews = new JSONObject();
                                // The sound slot of the notification carries the value sent as
                                // ioffice.
                                inputNews.put("ioffice", dataMessage.getSound());
                                inputNews.put("strMobile", joMain.getString("strMobile"));

                                async.SendRequest(this, "GetNews", "news", dataMessage.getAction(), inputNews, false);
                                break;
                            default:
                                // Passes the server's dtLastUserUpadte value through unchanged.
                                MyClass.gotoActivity(context, new Intent(context, ActivityMain.class).putExtra("dtLastUserUpadte", dtLastUserUpdate));
                                finish();
                                break;
                        }

                    } else if (dtLastUserUpdate.equals("1")) {
                        // Without extras, only "1" or "0" navigates, and each forwards its own
                        // value to ActivityMain; any other value leaves the screen in the loading
                        // state.
                        AutoLoginVisibility(true);
                        MyClass.gotoActivity(context, new Intent(context, ActivityMain.class).putExtra("dtLastUserUpadte", "1"));
                        finish();
                    } else if (dtLastUserUpdate.equals("0")) {
                        AutoLoginVisibility(true);
                        MyClass.gotoActivity(context, new Intent(context, ActivityMain.class).putExtra("dtLastUserUpadte", "0"));
                        finish();
                    }

                } else if (RegisterUser.equals("2") | RegisterUser.equals("0")) {
                    // Both 2 and 0 open verification with an empty tell extra; the
                    // non-short-circuit | evaluates both comparisons but gives the same result as
                    // ||.
                    AutoLoginVisibility(true);
                    MyClass.gotoActivity(context, new Intent(context, ActivityVerify.class).putExtra("tell", ""));
                    finish();
                } else
                    if (RegisterUser.equals("-1")) {
                        AutoLoginVisibility(true);
                        MYC.toast(context, "این شماره در سامانه ثبت نشده لطفا ثبت نام نمایید");

                        // Passes the number used in the request as tell, which ActivitySignup
                        // shows in a locked mobile field.
                        String strMobile = G.strMobile;
                        MyClass.gotoActivity(context, new Intent(context, ActivitySignup.class).putExtra("tell", strMobile));
                        finish();
                    } else {
                        MYC.toast(context, "اشکال در سرور ، سعی مجدد");
                        AutoLoginVisibility(false);
                    }
            }
        } catch (Exception e) {
            MYC.toast(context, "اشکال در برقراری ارتباط ، سعی مجدد");
            AutoLoginVisibility(false);
        }
    }

    /**
     * Runs the login call off the UI thread. onPostExecute does nothing, so every UI outcome comes
     * from ReqFromWS or WebDataReceived.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            AutoLoginVisibility(true);
            SendRequest("LoginUser");
            return null;
        }

        @Override
        protected void onPreExecute() {
            Log.i("", "onPreExecute");
        }

        @Override
        protected void onPostExecute(Void result) {


        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("", "onProgressUpdate");
        }
    }

}
