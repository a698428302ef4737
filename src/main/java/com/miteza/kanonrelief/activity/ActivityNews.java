/*
 * Shows the news list for the office that G.sendid selects in G.datagrid1. When G.dataNews already
 * holds items it reuses them; otherwise it fetches them. A fetch starts in requstNews, which
 * builds the JSON body and hands it to AsyncCallWS. That task's background step calls
 * SendRequesting and ReqFromWS, which make the SOAP call. GetNews then parses the "data" array
 * through fill_with_data_recive_news, stores the result in G.dataNews and binds the adapter on the
 * UI thread. Leaving through the home button or back clears G.dataNews, so the next opening
 * fetches again.
 */
package com.miteza.kanonrelief.activity;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterNews;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataNews;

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

/**
 * Registers itself as the pull-to-refresh listener, so every swipe re-sends GetNews even when
 * items are cached.
 */
public class ActivityNews extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    static  MyClass MYC=new MyClass();
    Async async = new Async();
    Context context=this;
    /**
     * Holds the list most recently parsed by GetNews; the same reference is published to
     * G.dataNews.
     */
    List<DataNews> data1;
    RecyclerAdapterNews adapter1;
    RecyclerView recyclerview1;
    Toolbar toolbar;
    ImageView imgItem;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        Log.i(TAG, "onCreate: mai");

        //region init
        bindViews();
        // bindViews must come first, because checkData may create AsyncCallWS, and that
        // constructor calls setRefreshing on swipeRefreshLayout.
        checkData();
        setDataAndListeners();
        // Runs after setDataAndListeners has installed the toolbar, which is the action bar that
        // requireNonNull checks here.
        applySettings();
        //endregion
    }


    //region fun
    private void applySettings() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        //region CustomActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //endregion
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        imgItem = findViewById(R.id.imgItem);
        swipeRefreshLayout = findViewById(R.id.srlRefreshRequests);
        recyclerview1 = findViewById(R.id.recyclerview1);
    }

    private void setDataAndListeners() {
        // Precondition: G.sendid must be a valid index into G.datagrid1, or this throws;
        // requstNews reads the same entry for iOffice.
        setTitle(G.datagrid1.get(G.sendid).strTitle);
        setSupportActionBar(toolbar);
        //pull on refresh
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation icon press
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Emptying the shared list makes checkData fetch again next time, instead of
                // showing these items for another office.
                G.dataNews.clear();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume to whatever G.dataNews holds; on a first open that list may
        // still be empty until GetNews replaces the adapter.
        adapter1 = new RecyclerAdapterNews(G.dataNews, context);
        recyclerview1.setAdapter(adapter1);
    }

    //region check data

    private void checkData() {
        // An empty list means nothing is cached, so the network path runs; otherwise the cached
        // items are shown without a request.
        if (G.dataNews.size() < 1) {
            requstNews("GetNews");
        } else {
            Log.i("checkkkkkkkkkkk", "checkData: " + G.dataNews.size());
            adapter1 = new RecyclerAdapterNews(G.dataNews, context);
            recyclerview1.setAdapter(adapter1);
        }
    }//endregion

    @Override
    public void onBackPressed() {
        finish();
        G.dataNews.clear();
    }

    //region requstNews
    public void requstNews(String requst){
        //create json object
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the request is still sent with the keys added before the failure.
            json.put("ioffice", G.datagrid1.get(G.sendid).iOffice);
            json.put("strMobile", G.strMobile);
            json.put("strImei", MYC.getDeviceIMEI(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //execute Async
        new AsyncCallWS(requst, json).execute();

    }//endregion

    @Override
    public void onRefresh() {
        requstNews("GetNews");
    }

    //region Send Request to Server :: for GetNews
    private void SendRequesting(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {
            final String NAMESPACE = "http://tempuri.org/";
            // The endpoint is the stored ServerURL value followed by G.AddUrl, read again on every
            // request.
            final String URL = SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl;
            final String METHOD_NAME = RequestName;
            final String SOAP_ACTION = "http://tempuri.org/Bumyar/" + METHOD_NAME;

            //Wire up to the web service
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Switches ksoap2 to the encoding that .NET web services expect.
            envelope.dotNet = true;
            //request config
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME).addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(URL);
            // Blocking network call; it runs inside AsyncCallWS.doInBackground, so never on the
            // main thread.
            transport.call(SOAP_ACTION, envelope);

            // Only the GetNews name is parsed; any other request name ends in the retry toast.
            if (RequestName.equals("GetNews")) {
                // Shows the empty-state image first, and GetNews switches back to the list when
                // items arrive. The change is posted because this method runs on the background
                // thread.
                runOnUiThread(() -> {
                    imgItem.setVisibility(View.VISIBLE);
                    recyclerview1.setVisibility(View.GONE);
                });
                JSONObject json = null;
                // The response text must be a JSON object with a "data" array; a malformed body or
                // a missing key throws and lands in the catch below.
                json = new JSONObject(envelope.getResponse().toString());
                //call method GetNews
                GetNews(json.getJSONArray("data"));
            } else MYC.toast(context,"خطا در درخواست سرور، سعی مجدد");
        } catch (Exception e) {
            // Network, SOAP and JSON failures all end here with a connection error toast; the
            // spinner is still cleared by onPostExecute.
            MYC.toast(context,"خطا در برقراری ارتباط با سرور");
        }

    }//endregion

    //region GetNew
    private void GetNews(final JSONArray json) {
        data1 = fill_with_data_recive_news(json);

        Log.i(TAG, "GetNews: " + json.length());
        G.dataNews = data1;
        //set data in adapter
        runOnUiThread(() -> {
            adapter1 = new RecyclerAdapterNews(data1, context);
            recyclerview1.setAdapter(adapter1);

            // Stops the spinner as soon as the data is bound, before onPostExecute runs.
            swipeRefreshLayout.setRefreshing(false);
            if (data1.size() < 1) {
                imgItem.setVisibility(View.VISIBLE);
                recyclerview1.setVisibility(View.GONE);
            } else {
                imgItem.setVisibility(View.GONE);
                recyclerview1.setVisibility(View.VISIBLE);
            }
        });
    }//endregion

    //region fill News request to List<DataNews>
    public List<DataNews> fill_with_data_recive_news(JSONArray json) {

        List<DataNews> data1 = new ArrayList<>();
        Log.i(TAG, "dataaaaaaaaaaaaaa: okkkkk   = " + json.length());

        for (int i = 0; i < json.length(); i++) {
            DataNews daGrid = new DataNews();
            try {
                // getString turns each element into text, so a nested JSON object and a string
                // holding JSON are reparsed the same way.
                String objData = json.getString(i);
                JSONObject jsonObj = new JSONObject(objData);
                daGrid.setStrTitle(jsonObj.getString("strTitle"));
                daGrid.setStrDateTime(jsonObj.getString("strDateTime"));
                daGrid.setStrOffice_strComment(jsonObj.getString("strOffice_strComment"));
                daGrid.setbVisit(jsonObj.getString("bVisit"));
                daGrid.setbArchive(jsonObj.getString("bArchive"));
                daGrid.setStrContent(jsonObj.getString("strContent"));
                daGrid.setiOffice(jsonObj.getString("iOffice"));
                daGrid.setiJournal(jsonObj.getString("iJournal"));
                daGrid.setiCountView(jsonObj.getString("iCountView"));

            } catch (final JSONException e) {
                e.printStackTrace();
            }

            Log.i("dataaaaaaaaaaaaaa", "GetNews: " + data1.size());

            //add object
            data1.add(daGrid);
        }
        return data1;
    }//endregion

    //region AysncCallWS
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;

        public AsyncCallWS(String RequestName, JSONObject getjson) {
            swipeRefreshLayout.setRefreshing(true);
            this.json = getjson;
            this.RequestName = RequestName;
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");

        }

        @Override
        protected Void doInBackground(String... params) {
            // The whole JSON body is serialized and sent as a single RequestParam string.
            SendRequesting(this.RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            // Runs after every request, failed or not, so the spinner does not stay on.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }
    }//endregion
}
