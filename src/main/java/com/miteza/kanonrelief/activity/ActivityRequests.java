/*
 * Shows the user's requests in a list that can be refreshed by swiping down, loaded from a SOAP
 * web service. Both onCreate and onRefresh call requstRequest, which builds a JSON body holding
 * the mobile number and starts AsyncCallWS. That task runs ReqFromWS off the main thread.
 * ReqFromWS turns the response's "data" array into DataRequest objects through
 * fillWithDataReceiveRequest, and GetRequest publishes them to G.dataRequests and to a new adapter
 * on the UI thread. The task constructor turns the swipe spinner on and onPostExecute turns it
 * off.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterRequest;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityRequests extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvRequests;
    LinearLayoutManager layoutManager1;
    SwipeRefreshLayout srlRefreshRequests;
    Context context;
    /**
     * A single static instance shared by every instance of this activity, used only to show
     * toasts.
     */
    static MyClass MYC = new MyClass();
    List<DataRequest> dataRequests;
    RecyclerAdapterRequest adapter2;
    FloatingActionButton fabAddNewRequest;
    Toolbar toolbar;
    ImageView imgItem;
    /**
     * A static flag that other classes can read: true from onResume until onPause, so it tells
     * whether this screen is in the foreground.
     */
    public static Boolean isRun = false;
    private BottomNavigationView bottomNavigationView_emdadsafar;
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requests);
        this.context = this;
        bindViews();
        applySettings();
        setListeners();
        // Marks the second bottom-navigation item as current, because this screen belongs to that
        // item; onBackPressed switches the mark back to the first item.
        bottomNavigationView_emdadsafar.getMenu().getItem(1).setChecked(true);
        // Loads the list as soon as the screen opens; ReqFromWS parses a response only for this
        // operation name.
        requstRequest("GetRequestData");
    }

    private void bindViews() {
        srlRefreshRequests = (SwipeRefreshLayout) findViewById(R.id.srlRefreshRequests);
        fabAddNewRequest = (FloatingActionButton) findViewById(R.id.fabAddNewRequest);
        rvRequests = (RecyclerView) findViewById(R.id.rvRequests);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgItem = (ImageView) findViewById(R.id.imgItem);
        bottomNavigationView_emdadsafar = findViewById(R.id.bottomNavigationView_emdadsafar);

    }

    private void applySettings() {
        this.setTitle("درخواست های شهروندی");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_bill2);

        // The layout manager is only created here; setListeners sets its orientation and attaches
        // it, so it must run after applySettings.
        layoutManager1 = new LinearLayoutManager(this);
    }

    private void setListeners() {
        srlRefreshRequests.setOnRefreshListener(this);
        srlRefreshRequests.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        rvRequests.setLayoutManager(layoutManager1);
        // Opens the new-request screen first and then counts the rows of the local Defecttype
        // table. With fewer than 2 rows it toasts the count and asks the user to update the base
        // data, so the check never stops the navigation.
        fabAddNewRequest.setOnClickListener((View.OnClickListener) view -> {
            try {
                MyClass.gotoActivity(context, ActivityRequestNew.class);

                Cursor cursor = DBHelper.database.rawQuery("SELECT * FROM 'Defecttype'", null);
                if (cursor.getCount() < 2) {
                    Log.d("DEBUG::", String.valueOf(cursor.getCount()));
                    MYC.toast(context, String.valueOf(cursor.getCount()));

                    MYC.toast(context, "اطلاعات پایه را بروز نمایید");
                } else {
                    Log.d("DEBUG::", String.valueOf(cursor.getCount()));
                }

                cursor.close();
            } catch (Exception ex) {
                Log.d("DEBUG::", ex.getMessage().toString());
            }

        });

        // The home item opens the main screen and the emdadsafar item opens this activity again;
        // any other item returns false and is not shown as selected.
        bottomNavigationView_emdadsafar.setOnNavigationItemSelectedListener((menuItem) -> {
            switch (menuItem.getItemId()) {

                case R.id.home:
                    MyClass.gotoActivity(context, ActivityMain.class);

                    return true;
                case R.id.emdadsafar:
                    MyClass.gotoActivity(context, ActivityRequests.class);

                    return true;
            }
            return false;
        });
        rvRequests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (positive dy) hides the add button and the tvNewRequest label,
                // and scrolling up shows them again; a dy of 0 leaves both unchanged.
                if (dy > 0)
                    fabAddNewRequest.hide();
                else if (dy < 0)
                    fabAddNewRequest.show();
                if (dy != 0)
                    findViewById(R.id.tvNewRequest).setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        bottomNavigationView_emdadsafar.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Uses G.strMobile when it is longer than 2 characters, otherwise the number saved in
     * preferences. Both callers run on the main thread, where runOnUiThread runs the block at
     * once, so json is filled before the task is created below. A saved number shorter than 2
     * characters puts 0 in the body and shows an error toast.
     */
    public void requstRequest(String requst) {
        JSONObject json = new JSONObject();
        try {
            if (G.strMobile.length() > 2) {
                json.put("strMobile", G.strMobile);
            } else {
                final String strNo = SharedPrefrencesHelper.getStringPref(context, "strMobile");
                runOnUiThread(() -> {
                    if (strNo.length() < 2) {
                        MYC.toast(context, "خطا در برنامه، سعی مجدد");
                        try {
                            json.put("strMobile", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            json.put("strMobile", strNo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only with a valid saved number are the add button and the frame layout
                        // hidden.
                        fabAddNewRequest.hide();
                        ((RelativeLayout) findViewById(R.id.frame)).setVisibility(View.GONE);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent on every path, including when the JSON could not be filled.
        new AsyncCallWS(requst, json).execute();
    }

    @Override
    public void onRefresh() {
        // Starts the spinner at once; the AsyncCallWS constructor sets it again.
        srlRefreshRequests.setRefreshing(true);
        requstRequest("GetRequestData");
    }

    /**
     * The constructor runs on the caller's main thread, which lets it touch the refresh view. The
     * network call runs in doInBackground, and onPostExecute clears the spinner whether or not the
     * call succeeded, because ReqFromWS catches its own exceptions.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;

        public AsyncCallWS(String RequestName, JSONObject getjson) {
            srlRefreshRequests.setRefreshing(true);
            json = getjson;
            this.RequestName = RequestName;
        }

        @Override
        protected Void doInBackground(String... params) {
            // The execute arguments are ignored; the operation name and body come from the
            // constructor.
            SendRequesting(RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("ContentValues", "onPostExecute");
            srlRefreshRequests.setRefreshing(false);
        }

        @Override
        protected void onPreExecute() {
            Log.i("ContentValues", "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("ContentValues", "onProgressUpdate");
        }

    }

    Async async = new Async();

    private void SendRequesting(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    /**
     * Builds a SOAP 1.1 envelope in .NET style. The operation is named RequestName in the tempuri
     * namespace and carries a single RequestParam property holding the JSON text. It posts the
     * envelope to G.ServerURL plus G.AddUrl, with a SOAPAction made of that namespace, "Bumyar/"
     * and the operation name.
     */
    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            request.addProperty("RequestParam", RequestParams);

            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(G.ServerURL + G.AddUrl);
            httpTransport.call("http://tempuri.org/Bumyar/" + RequestName, envelope);

            if (RequestName.equals("GetRequestData")) {
                // Shows the empty placeholder before parsing; GetRequest shows the list again when
                // data arrives. If the call or the parsing fails, the placeholder stays.
                runOnUiThread(() -> {
                    imgItem.setVisibility(View.VISIBLE);
                    rvRequests.setVisibility(View.GONE);
                });
                JSONObject jsonObject = new JSONObject(envelope.getResponse().toString());
                GetRequest(jsonObject.getJSONArray("data"));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Runs on the background thread. It parses the array there and stores the list in
     * G.dataRequests for other screens, then swaps in a new adapter on the UI thread. An empty
     * array leaves the placeholder image visible.
     */
    private void GetRequest(final JSONArray JSON) {
        dataRequests = fillWithDataReceiveRequest(JSON);
        G.dataRequests = dataRequests;
        runOnUiThread(() -> {
            adapter2 = new RecyclerAdapterRequest(dataRequests, ActivityRequests.this);
            rvRequests.setAdapter(adapter2);
            if (dataRequests.size() < 1) {
                imgItem.setVisibility(View.VISIBLE);
                rvRequests.setVisibility(View.GONE);
            } else {
                imgItem.setVisibility(View.GONE);
                rvRequests.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads each element as text and parses it again as an object. A missing key or a wrong type
     * stops filling that item at that field, but the partly filled item is still added, so the
     * list is as long as the array. Example: with 3 elements where the second lacks "strTime", the
     * result has 3 items and the second has only its defect comment and date set.
     */
    public List<DataRequest> fillWithDataReceiveRequest(JSONArray json) {
        List<DataRequest> retRequest = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            DataRequest ri = new DataRequest();

            JSONObject myjson;
            try {
                myjson = new JSONObject(json.getString(i));
                ri.setStrDefectType_strComment(myjson.getString("strDefectType_strComment"));
                ri.setStrDate(myjson.getString("strDate"));
                ri.setStrTime(myjson.getString("strTime"));
                ri.setStrLastDate(myjson.getString("strLastDate"));
                ri.setStrLastTime(myjson.getString("strLastTime"));
                ri.setStrReqestStatusComment(myjson.getString("strReqestStatusComment"));
                ri.setiUserReqest(myjson.getString("iUserReqest"));

                ri.setStrAddress(myjson.getString("strAddress"));
                ri.setStrReqestCode(myjson.getString("strReqestCode"));
                ri.setStrComment(myjson.getString("strComment"));
                ri.setTiReqestStatus(myjson.getString("tiReqestStatus"));
                ri.setFlat(myjson.getString("fLat"));
                ri.setFlong(myjson.getString("fLong"));
                ri.setStrOfficeComment(myjson.getString("strOfficeComment"));
                ri.setStrCommentRuner(myjson.getString("strRunnerComment"));
                // Only this field is read as a boolean; getString also turns numeric values into
                // text for the other fields.
                ri.setbVoiceFile(myjson.getBoolean("bVoiceFile"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            retRequest.add(ri);
        }
        return retRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
        isRun = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
    }
}
