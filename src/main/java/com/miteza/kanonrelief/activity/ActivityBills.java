/*
 * Shows the signed-in user's bills in a pull-to-refresh list fetched from a SOAP web service.
 * onCreate binds the views, sets up a right-to-left toolbar and a vertical list, then starts a
 * GetBills request, and a swipe repeats it. AsyncCallWS runs ReqFromWS off the main thread;
 * ReqFromWS posts one JSON parameter, reads the data array from the reply and passes it to
 * GetBills. GetBills turns that array into DataBills items, keeps the list both here and in
 * G.dataBills, and swaps in a new adapter on the UI thread, showing an empty-state image instead
 * when no bills come back.
 */
package com.miteza.kanonrelief.activity;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterBills;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataBills;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityBills extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    static MyClass MYC = new MyClass();
    Async async = new Async();
    Context context = this;
    /**
     * When set, onResume re-attaches the current adapter and then clears the flag, so the rebind
     * happens once each time it is set.
     */
    public static boolean back;
    public static int openedItemPos;

    private SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView rvBills;
    RecyclerAdapterBills adapter2;

    List<DataBills> dataBills;
    Toolbar toolbar;
    ImageView imgItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        bindViews();
        applySetting();
        setDataAndListener();
    }


    private void bindViews() {
        swipeRefreshLayout = findViewById(R.id.srlRefreshRequests);
        rvBills = findViewById(R.id.rvBills);
        imgItem = findViewById(R.id.imgItem);
        toolbar = findViewById(R.id.toolbar);
    }

    private void applySetting() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);

        // The toolbar's navigation button opens ActivityMain, while the back key finishes this
        // screen with a fade.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ActivityMain.class));
            }
        });

        setTitle("قبض های شما");

    }

    private void setDataAndListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager LayoutManager1 = new LinearLayoutManager(context);
        LayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvBills.setLayoutManager(LayoutManager1);

        // Loads the list once on creation; any later load comes from onRefresh.
        requstBills("GetBills");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the same adapter again makes the RecyclerView rebind every visible row, so the
        // rows show the current contents of the list.
        if (back) {
            rvBills.setAdapter(adapter2);
            back = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Builds the request body from the device IMEI and the user fields held in G, then runs it on
     * a new AsyncCallWS, where the Request name selects the web method. A failed put only prints
     * its trace, and the task still sends whatever keys were added.
     */
    public void requstBills(String Request) {
        JSONObject strjson = new JSONObject();
        try {
            Log.i(TAG, "requstBills: strImei " + MYC.getDeviceIMEI(context));
            Log.i(TAG, "requstBills: strMobile " + G.strMobile);
            Log.i(TAG, "requstBills: iUserManager_User " + G.iUserManager_User);
            strjson.put("strImei", MYC.getDeviceIMEI(context));
            strjson.put("strMobile", G.strMobile);
            strjson.put("iUserManager_User", G.iUserManager_User);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncCallWS(Request, strjson).execute();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        requstBills("GetBills");
    }

    /**
     * Each instance is created and executed on the UI thread, so its constructor can start the
     * spinner. The one network call runs in doInBackground, and onPostExecute stops the spinner
     * whether or not the call worked, because ReqFromWS catches its own errors.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;

        public AsyncCallWS(String Request, JSONObject strjson) {
            swipeRefreshLayout.setRefreshing(true);
            json = strjson;
            RequestName = Request;
        }

        protected Void doInBackground(String... Request) {
            SendRequesting(RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            swipeRefreshLayout.setRefreshing(false);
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

    /**
     * Runs on the AsyncTask background thread and only forwards to ReqFromWS.
     */
    private void SendRequesting(final String RequestName, final String params) {
        ReqFromWS(RequestName, params);
    }

    /**
     * Sends one SOAP 1.1 call whose only property, RequestParam, holds the JSON text, to the
     * address saved under ServerURL followed by G.AddUrl. The SOAP action is the fixed prefix plus
     * the request name, so GetBills calls the GetBills method. Any failure, from the network to a
     * reply without a data array, is logged with the request name and shown as a toast on the UI
     * thread.
     */
    private void ReqFromWS(final String RequestName, final String params) {
        String SOAP_ACTION;
        String NAMESPACE = "http://tempuri.org/";
        String URL;
        String METHOD_NAME;
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 write the parameters in the namespace-qualified form that .NET services
            // expect.
            envelope.dotNet = true;

            SoapObject Request = new SoapObject(NAMESPACE, RequestName);

            Request.addProperty("RequestParam", params);
            envelope.setOutputSoapObject(Request);

            METHOD_NAME = RequestName;
            URL = SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            SOAP_ACTION = "http://tempuri.org/Bumyar/" + METHOD_NAME;
            androidHttpTransport.call(SOAP_ACTION, envelope);

            if (RequestName.equals("GetBills")) {
                // The empty-state image is shown before parsing, so it stays visible whenever
                // parsing fails; the catch below logs the error and shows a toast.
                runOnUiThread(() -> {
                    imgItem.setVisibility(View.VISIBLE);
                    rvBills.setVisibility(View.GONE);
                });
                // The reply must be JSON object text that holds a data array; malformed text or a
                // missing key throws into the catch.
                JSONObject JoResponse = new JSONObject(envelope.getResponse().toString());
                final JSONArray JaData = JoResponse.getJSONArray("data");
                GetBills(JaData);
            } else {
                MYC.toast(context, "خطا در درخواست سرور، سعی مجدد");
            }
        } catch (Exception E) {
            Log.e(TAG, "ReqFromWS: " + RequestName, E);
            runOnUiThread(() -> MYC.toast(context, "خطا در درخواست سرور، سعی مجدد"));
        }
    }

    /**
     * Parsing runs on the calling background thread, and only the adapter swap and the visibility
     * changes are posted to the UI thread. The same list instance is stored in this activity and
     * in G.dataBills.
     */
    private void GetBills(final JSONArray JaData) {
        G.dataBills = dataBills = fill_with_data_recive_Bills(JaData);
        runOnUiThread(() -> {
            adapter2 = new RecyclerAdapterBills(dataBills, context, ActivityBills.this);
            rvBills.setAdapter(adapter2);
            // Zero items show the empty-state image; one or more show the list.
            if (G.dataBills.size() < 1) {
                imgItem.setVisibility(View.VISIBLE);
                rvBills.setVisibility(View.GONE);
            } else {
                imgItem.setVisibility(View.GONE);
                rvBills.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each element is read as text and parsed as its own object, and its position becomes the
     * item's id. A missing or mistyped field stops filling that item, but the item is still added,
     * so the result has one entry per element. For three elements where the second lacks bPayed,
     * the ids are 0, 1 and 2, and item 1 keeps only its user, bill number and amount.
     */
    public List<DataBills> fill_with_data_recive_Bills(JSONArray JaData) {
        List<DataBills> list = new ArrayList<>();
        for (int i = 0; i < JaData.length(); i++) {
            DataBills item = new DataBills();
            JSONObject JOput;
            try {
                String str = JaData.getString(i);
                JOput = new JSONObject(str);
                item.setId(i);
                item.setiUserManager_User(JOput.getInt("iUserManager_User"));
                item.setiBills(JOput.getInt("iBills"));
                item.setiAmount(JOput.getDouble("iAmount"));
                item.setbPayed(JOput.getBoolean("bPayed"));
                item.setStrBillComment(JOput.getString("strBillComment"));
                item.setStrExpirationBillDate(JOput.getString("strExpirationBillDate"));
                item.setStrBillDate(JOput.getString("strBillDate"));
                item.setStrPayID(JOput.getString("strPayID"));
                item.setStrBillID(JOput.getString("strBillID"));
                item.setStrPayTrackingCode(JOput.getString("strPayTrackingCode"));
                item.setStrPayDate(JOput.getString("strPayDate"));
                item.setbIsDelete(JOput.getBoolean("bIsDelete"));
                item.setStrName(JOput.getString("strName"));
                item.setStrCityName(JOput.getString("strCityName"));
                item.setStrOfficeComment(JOput.getString("strOfficeComment"));
                item.setiCityOffice(JOput.getInt("iCityOffice"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(item);
        }
        return list;
    }

}
