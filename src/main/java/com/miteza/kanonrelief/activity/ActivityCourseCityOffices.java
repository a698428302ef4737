/*
 * Fetches the city offices that offer citizen training from a SOAP web service and shows them in a
 * two-column grid. The flow runs onCreate or a swipe refresh, then requstTrainingCourseGroup
 * builds a JSON body holding G.strCityCode, then AsyncCallWS. That task sends the call on a
 * background thread, turns the response's "data" array into DataCourse items, and posts the result
 * to the UI thread. The refresh spinner is switched on when the task is constructed and off in
 * onPostExecute. An empty result shows the no-item image instead of the list.
 */
package com.miteza.kanonrelief.activity;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterGridGroup;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataCourse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityCourseCityOffices extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    MyClass MYC = new MyClass();
    LinearLayoutManager layoutManager2;
    RecyclerView rvCourseCityOffice;
    Context context = this;
    /**
     * Replaced as a whole on each successful response. It is written on the background thread and
     * then read inside runOnUiThread.
     */
    List<DataCourse> dataGridCourse;
    RecyclerAdapterGridGroup adapter2;
    SwipeRefreshLayout swipeRefresh;
    ImageView ivNoItem;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        bindViews();
        setListeners();
        setupSettings();
        // The first load passes false for the DeleteCash flag, which travels unchanged to the grid
        // adapter.
        requstTrainingCourseGroup("GetOwnerContentCityOffices", false);
    }

    private void bindViews() {
        rvCourseCityOffice = findViewById(R.id.rvCourseCityOffice);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        ivNoItem = findViewById(R.id.ivNoItem);
        toolbar = findViewById(R.id.toolbar);
    }

    private void setListeners() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        // The list is laid out as a two-column grid.
        rvCourseCityOffice.setLayoutManager(new GridLayoutManager(context,2));
    }

    private void setupSettings() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        // Set after setSupportActionBar, this listener replaces the action bar's own navigation
        // handling. The toolbar arrow therefore opens ActivityMain instead of reaching
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> startActivity(new Intent(getApplicationContext(), ActivityMain.class)));
        setTitle("آموزش شهروندی");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Ends the activity with a fade transition instead of the default animation.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Wraps the current G.strCityCode in a JSON object and starts a new background task. A
     * JSONException only prints a stack trace, and the request still goes out with whatever the
     * object holds.
     */
    public void requstTrainingCourseGroup(String requst, Boolean DeleteCash) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("strCityCode", G.strCityCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncCallWS(requst, jsonObject,DeleteCash).execute();
    }

    @Override
    public void onRefresh() {
        requstTrainingCourseGroup("GetOwnerContentCityOffices", false);
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;
        private Boolean DeleteCash;

        public AsyncCallWS(String Requstname, JSONObject getjson,Boolean DeleteCash) {
            json = getjson;
            RequestName = Requstname;
            this.DeleteCash=DeleteCash;
            // Runs on the calling UI thread at construction, so the spinner is visible before the
            // background work begins.
            swipeRefresh.setRefreshing(true);
        }
        @Override
        protected void onPreExecute() {
            Log.i("ContentValues", "onPreExecute");
        }
        @Override
        protected Void doInBackground(String... params) {
            // Runs off the UI thread, so the network call here does not block the screen.
            SendRequesting(RequestName, json.toString(),DeleteCash);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("ContentValues", "onPostExecute");
            swipeRefresh.setRefreshing(false);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("ContentValues", "onProgressUpdate");
        }
    }
    private void SendRequesting(final String RequestName, final String RequestParams,Boolean DeleteCash) {
        ReqFromWS(RequestName, RequestParams, DeleteCash);
    }
    private void ReqFromWS(final String RequestName, final String RequestParams, Boolean DeleteCash) {
        Log.i("ContentValues", "ReqFromWS: RequestName ");
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the envelope the way .NET SOAP services expect.
            envelope.dotNet = true;
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            // The whole JSON body travels as one string property named RequestParam.
            request.addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);
            // The endpoint is the ServerURL stored in shared preferences followed by G.AddUrl. The
            // SOAPAction is the namespace path plus the method name.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl);

            String URL = "http://tempuri.org/Bumyar/" + RequestName;
            androidHttpTransport.call(URL, envelope);
            // Only this method name is parsed. Its response is a JSON object whose "data" array
            // holds the offices.
            if (RequestName.equals("GetOwnerContentCityOffices")) {
                JSONObject obj = new JSONObject(envelope.getResponse().toString());
                GetTrainingCourseGroup(obj.getJSONArray("data"),DeleteCash);
            } else {
                MYC.toast(context, "خطا در درخواست سرور، سعی مجدد");
            }

        } catch (Exception e) {
            // Any failure, including network errors, SOAP faults and unparsable JSON, shows a
            // connection-error toast. In that case the list is not replaced.
            MYC.toast(context, "خطا در برقراری ارتباط با سرور");
        }
    }

    private void GetTrainingCourseGroup(final JSONArray json, final Boolean DeleteCash) {
        // The list is built on the background thread, and only the view changes are posted to the
        // UI thread.
        dataGridCourse = fill_with_data_recive_course(json);
        runOnUiThread(() -> {

            if (dataGridCourse.size() == 0) {
                ivNoItem.setVisibility(View.VISIBLE);

            } else {
                ivNoItem.setVisibility(View.GONE);
                // A new adapter is created for each response, so a refresh replaces the whole
                // grid.
                adapter2 = new RecyclerAdapterGridGroup(dataGridCourse, context,DeleteCash);
                rvCourseCityOffice.setAdapter(adapter2);

            }
        });
    }

    /**
     * Each element is read as a string and parsed again as an object, so elements work whether
     * they are JSON objects or JSON-encoded strings. If an element fails to parse, an entry is
     * still added using the previous element's values, or -1 and an empty string for the first
     * element.
     */
    public List<DataCourse> fill_with_data_recive_course(JSONArray json) {
        List<DataCourse> data = new ArrayList<>();
        int iCityOffice = -1;
        String strOfficeComment = "";
        for (int i = 0; i < json.length(); i++) {
            try {
                String get = json.getString(i);
                JSONObject object = new JSONObject(get);
                iCityOffice = object.getInt("iCityOffice");
                strOfficeComment = object.getString("strOfficeComment");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The image URL is derived from the office id. For example, iCityOffice 7 becomes
            // G.ImageURL + "ownership/7.png", with "7" also passed as the id text and i as the
            // position.
            data.add(new DataCourse(strOfficeComment, "", String.valueOf(iCityOffice),i,G.ImageURL + "ownership/" + iCityOffice + ".png"));
        }
        return data;
    }

}
