/*
 * Screen for adding wallet credit. Three preset text views put 50000, 100000 or 200000 into a
 * ValueSelector, and the button packs the time, the stored mobile number and the chosen amount
 * into a Wallet and then into JSON. AsyncCallWS sends that JSON to the SOAP operation
 * IncraseCredit on a background thread through SendRequesting and ReqFromWS. GetIncrease then
 * switches to the UI thread and reads Result: 0 shows the failure panel, -1 shows a toast, and any
 * other value becomes the new balance in the view and in G.currentAmount. A ProgressDialog stored
 * in QRCodeActivity.progress covers the request, and a 20-second Handler timeout closes the
 * screen.
 */
package com.miteza.kanonrelief.activity;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.customs.Time;
import com.miteza.kanonrelief.ValueSelector;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.Wallet;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ActivityWallet extends AppCompatActivity {
    ProgressBar pbWallet;
    public ValueSelector valueSelector;
    public Button btn_increase_credite;

    /**
     * These views are static, so they point at the views of the most recent instance that ran
     * init.
     */
    public static TextView txt_walletAmount;

    public static TextView txt_5000;
    public static TextView txt_10000;
    public static TextView txt_20000;

    static MyClass MYC = new MyClass();
    public static RelativeLayout success_increase;
    public static RelativeLayout fail_increase;
    public static ImageView image_close;

    /**
     * One Wallet is reused for every tap; each tap overwrites its time, mobile number and amount.
     */
    private Wallet wallet = new Wallet();

    public static ImageView imageClose;
    private SwipeRefreshLayout swiperefresh_wallet;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        setTitle("افزایش اعتبار");

        // Get current visible View of the current window / activity
        View rootView = getWindow().getDecorView();

        // Set the current right-to-left value.
        rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // init must run before the listeners below, because they use fields that are null until
        // init assigns them.
        init();
        applySetting();

        txt_5000.setOnClickListener(view -> valueSelector.setValue(50000));
        txt_10000.setOnClickListener(view -> valueSelector.setValue(100000));
        txt_20000.setOnClickListener(view -> valueSelector.setValue(200000));

        btn_increase_credite.setOnClickListener(view -> {
            // The time is stored both in G and in the wallet; Increasecredit reads G.strTime when
            // it builds the JSON.
            G.strTime = Time.getNowTime();

            wallet.setStrTime(G.strTime);
            wallet.setStrMobile(SharedPrefrencesHelper.getStringPref(context,"strMobile"));
            wallet.setiAmount(valueSelector.getValue());
            Increasecredit("IncraseCredit", wallet);

        });

    }

    private void applySetting() {
        Toolbar toolbar = findViewById(R.id.wallettoolbar);
        setSupportActionBar(toolbar);
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception ignored) {
        }
        // Get current visible View of the current window / activity
        View rootView = getWindow().getDecorView();

        // Set the current right-to-left value.
        rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    // event back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // event press back key on keyboard
    @Override
    public void onBackPressed() {
        // When ActivityCartable.Notify is set, the wallet badge is removed and the app goes to
        // PayPadActivity; otherwise the screen just closes with a fade.
        if ((ActivityCartable.Notify)) {
            MYC.removeBadgerView(context, "wallet");
            MyClass.gotoActivity(context, PayPadActivity.class);
            finish();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and setData redraws the balance from G.currentAmount, so a value
        // stored by GetIncrease is still shown when the user returns.
        QRCodeActivity.isRun = true;
        setData();
    }

    private void setData() {  //عرض اطلاعات کیف پول
        txt_walletAmount.setText(String.valueOf(G.currentAmount));
    }

    private void init() {
        valueSelector = findViewById(R.id.valueSelector);
        btn_increase_credite = findViewById(R.id.btn_increase_credite);

        txt_walletAmount = findViewById(R.id.txt_walletAmount);
        txt_5000 = findViewById(R.id.txt_5000);
        txt_10000 = findViewById(R.id.txt_10000);
        txt_20000 = findViewById(R.id.txt_20000);

        success_increase = findViewById(R.id.success_increase);
        fail_increase = findViewById(R.id.fail_increase);

        pbWallet = findViewById(R.id.pbWallet);

        imageClose = findViewById(R.id.imageClose);
        image_close = findViewById(R.id.image_close);
    }

    private void Increasecredit(String RequestName, Wallet wallet) {

        JSONObject json = new JSONObject();

        try {
            json.put("strMobile", wallet.getStrMobile());
            json.put("iAmount", wallet.getiAmount());
            json.put("strTime", G.strTime);
            // iTransAction and strComment come from the Wallet's getters; this screen never sets
            // them, so they hold whatever Wallet starts with.
            json.put("iTransAction", wallet.getiTransAction());
            json.put("strComment", wallet.getStrComment());

        } catch (JSONException e) {
            // Even after this error the request is still sent, carrying whichever keys were added
            // before the exception.
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        new AsyncCallWS(RequestName, json).execute();

    }

    private void SendRequesting(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {
            String SOAP_ACTION;

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            request.addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);

            org.ksoap2.transport.HttpTransportSE androidHttpTranport = new org.ksoap2.transport.HttpTransportSE(SharedPrefrencesHelper.getString(context,"ServerURL") + G.AddUrl);
            SOAP_ACTION = "http://tempuri.org/Bumyar/" + RequestName;
            androidHttpTranport.call(SOAP_ACTION, envelope);

            // Only the IncraseCredit reply is parsed; any other request name shows the failure
            // panel.
            if (RequestName.equals("IncraseCredit")) {
                JSONObject json = new JSONObject(envelope.getResponse().toString());

                GetIncrease(json);
            } else {
                fail_increase.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Failures are logged and reported to the user with a message.
            Log.e(TAG, "خطا در برقراری ارتباط با سرور");
            // This runs on the background thread, so the toast is posted to the UI thread.
            runOnUiThread(() -> Toast.makeText(context, "خطا در ارتباط با سرور، لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show());

        }
    }

    private void GetIncrease(final JSONObject json) {  //افزایش اعتبار
        runOnUiThread(() -> {
            try {
                // Re-parses a copy of the reply; if Result is missing or not an int, getInt throws
                // and the error is silently dropped.
                JSONObject jsonRes = new JSONObject(json.toString());
                int resValue = jsonRes.getInt("Result");
                // Result is read as the new balance: for example, 150000 sets the view to "150000"
                // and G.currentAmount to 150000.
                if (resValue == 0) {
                    fail_increase.setVisibility(View.VISIBLE);
                    image_close.setOnClickListener(view -> fail_increase.setVisibility(View.GONE));
                    // The close icon hides the failure panel, and tapping the panel itself opens
                    // ChargingMoneyActivity.
                    fail_increase.setOnClickListener(view -> MyClass.gotoActivity(context, ChargingMoneyActivity.class));
                } else if (resValue == -1) {
                    Toast.makeText(this, "خطا در ارتباط با سرور، لطفا دوباره سعی کنید", Toast.LENGTH_LONG).show();
                } else {
                    txt_walletAmount.setText(String.valueOf(resValue));
                    G.currentAmount = resValue;
                    success_increase.setVisibility(View.VISIBLE);
                    imageClose.setOnClickListener(view -> success_increase.setVisibility(View.GONE));
                }
            } catch (Exception ignored) {
            }
        });
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private String RequestName;
        private JSONObject json;
        private Handler handler;

        public AsyncCallWS(String RequestName, JSONObject getjson) {
            json = getjson;
            // The constructor runs on the UI thread inside the click handler, so the button is
            // hidden at once.
            btn_increase_credite.setVisibility(View.GONE);
            pbWallet.setVisibility(View.VISIBLE);
            this.RequestName = RequestName;
        }

        @Override
        protected Void doInBackground(String... params) {

            SendRequesting(RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cancels the 20-second timeout so a completed request does not close the screen.
            // handler is set in onPreExecute, which runs before this.
            handler.removeCallbacksAndMessages(null);
            QRCodeActivity.progress.dismiss();
            pbWallet.setVisibility(View.GONE);

            btn_increase_credite.setVisibility(View.VISIBLE);
            Log.i(TAG, "onPostExecute");
        }

        @Override
        protected void onPreExecute() {

            // The dialog is kept in QRCodeActivity's static field, so the timeout and
            // onPostExecute both dismiss the same one. Because it is not cancelable, back cannot
            // close it early.
            QRCodeActivity.progress = new ProgressDialog(ActivityWallet.this);
            QRCodeActivity.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            QRCodeActivity.progress.setCancelable(false);
            QRCodeActivity.progress.setMessage("لطفا منتظر بمانید...");
            QRCodeActivity.progress.show();
            handler = new Handler();
            // After 20000 ms the dialog is dismissed and this screen finishes, unless the
            // request has completed first.
            handler.postDelayed(() -> {
                QRCodeActivity.progress.dismiss();
                finish();
            }, 20000);
            // Resets the selector to 50000 for the next tap. This request's amount was already
            // copied into its JSON before execute, so it is not affected.
            valueSelector.setValue(50000);

            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }
    }
}
