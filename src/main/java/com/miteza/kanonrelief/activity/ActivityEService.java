/*
 * Shows an electronic-services screen with a list of offices in a RecyclerView and action buttons
 * that G.dataAccess flags can hide. onCreate binds views, sets up the toolbar, installs
 * MenuFragment and wires listeners. loadOffice3 then either reuses G.datagrid1 when it already has
 * entries or starts AsyncCallWS. That task runs ReqFromWS off the main thread, which sends a SOAP
 * request whose parameter is the mobile number as JSON. It parses the reply's "data" array into
 * DataGrid rows, stores them in G.datagrid1 and sets the adapter back on the UI thread.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterGridOffice;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataGrid;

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

public class ActivityEService extends AppCompatActivity {
    Button btnServicePay,btnRequestService,btnRequestInquiry,btnRequestService2;
    Toolbar toolbar;
    MyClass MYC = new MyClass();
    /**
     * Captured when the activity is constructed and shared by the button lambdas and the
     * background task.
     */
    Context context = this;
    Spinner  spOffice;

    RecyclerView recyclerview1;
    /**
     * Assigned only after a web response; it stays null when the list came from G.datagrid1.
     */
    List<DataGrid> data1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eservice);
        bindViews();
        applySetting();
        MenuFragment menuFragment = new MenuFragment();
        // Adding the transaction to the back stack makes the first Back press remove the fragment
        // before the activity itself can be left.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, menuFragment, menuFragment.getClass().getSimpleName()).addToBackStack(null).commit();
        setListeners();
        loadOffice3();
        // Runs after setListeners, so hidden buttons keep their listeners but cannot be tapped.
        SetupDataAccess();
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        spOffice = (Spinner) findViewById(R.id.spOffice);
        btnServicePay = (Button)findViewById(R.id.btnServicePay);
        btnRequestService = (Button)findViewById(R.id.btnRequestService);
        btnRequestInquiry = (Button)findViewById(R.id.btnRequestInquiry);
        btnRequestService2 = (Button)findViewById(R.id.btnRequestService2);
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
    }

    private void applySetting() {
        setTitle("\u062e\u062f\u0645\u0627\u062a \u0627\u0644\u06a9\u062a\u0631\u0648\u0646\u06cc\u06a9\u06cc") ;
        setSupportActionBar(toolbar);
        // A missing action bar throws here and is swallowed, so the screen still opens, just
        // without the Up arrow.
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }catch (Exception e){
        }
    }

    private void setListeners()  {
        btnRequestService.setOnClickListener(view ->{
            // The extra is the spinner's position index, not an office value; with nothing
            // selected it is -1.
            MyClass.gotoActivity(context,new Intent(context, ActivityRequestNew.class).putExtra("sndOffice",spOffice.getSelectedItemPosition()));
        });

        btnRequestService2.setOnClickListener(view ->{
            MyClass.gotoActivity(context,new Intent(context, ActivityRequestNew.class).putExtra("sndOffice",spOffice.getSelectedItemPosition()));
        });

        btnRequestInquiry.setOnClickListener(view ->{
            MYC.toast(context,"\u0627\u06cc\u0646 \u062e\u062f\u0645\u062a \u0628\u0647 \u0632\u0648\u062f\u06cc \u0631\u0627\u0647 \u0627\u0646\u062f\u0627\u0632\u06cc \u0645\u06cc \u06af\u0631\u062f\u062f");
        });
        btnServicePay.setOnClickListener(view ->{
            MYC.toast(context,"\u0627\u06cc\u0646 \u062e\u062f\u0645\u062a \u0628\u0647 \u0632\u0648\u062f\u06cc \u0631\u0627\u0647 \u0627\u0646\u062f\u0627\u0632\u06cc \u0645\u06cc \u06af\u0631\u062f\u062f");
        });
    }

    private void loadOffice3() {
        // request the office list only when it is not cached yet
        if (G.datagrid1.size()<1) {
            // The same name serves as the SOAP method, the SOAP action suffix and the switch key
            // in ReqFromWS.
            requstNews("GetOfficeDefect");
        } else {
            recyclerview1.setAdapter(new RecyclerAdapterGridOffice(G.datagrid1, context));
        }
    }

    public void requstNews(String requst) {
        JSONObject json = new JSONObject();
        try {
            // If put fails, the error is only printed and the request is still sent with an empty
            // object.
            json.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new task is built per call because an AsyncTask instance can execute only once.
        AsyncCallWS task = new AsyncCallWS(requst,json);
        task.execute();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;

        public AsyncCallWS(String RequestName,JSONObject getjson) {
            super();
            // The loading indicator opens on the caller's thread here and closes in onPostExecute.
            // That still runs when ReqFromWS fails, because its exceptions are caught inside
            // doInBackground.
            MYC.ShowLoading(context, null, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u0646\u0645\u0627\u06cc\u06cc\u062f ...");
            json = getjson;
            this.RequestName=RequestName;
        }

        @Override
        protected Void doInBackground(String... params) {
            SendRequesting(RequestName,json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("ContentValues", "onPostExecute");
            MYC.HideLoading(context);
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

    private void SendRequesting(final String RequestName, final String RequestParams){
        ReqFromWS(RequestName,RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams){
        try {
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            // SOAP 1.1 request with a single string property, "RequestParam", holding the JSON
            // text.
            SoapObject Request=new SoapObject("http://tempuri.org/",RequestName);
            Request.addProperty("RequestParam",RequestParams);
            envelope.setOutputSoapObject(Request);

            // Endpoint is the stored ServerURL preference with G.AddUrl appended directly, with no
            // separator added.
            String  url = SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl ;
            HttpTransportSE httptransportse=new HttpTransportSE(url);

            // Blocks the background thread until the server replies or the call throws.
            httptransportse.call("http://tempuri.org/Bumyar/" + RequestName, envelope);

            // Only the GetOfficeDefect reply is parsed; for any other name the response is
            // discarded. Network errors or a reply without "data" end up in the catch, leaving the
            // list unchanged.
            switch (RequestName) {
                case "GetOfficeDefect":
                    final JSONObject jsonResponse = new JSONObject(envelope.getResponse().toString());
                    final JSONArray json_data;
                    json_data = jsonResponse.getJSONArray("data");
                    GetOfficeDefect(json_data);
                    break;
            }
        }
        catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    private void GetOfficeDefect(final JSONArray json) {
        G.datagrid1 = fill_with_data_recive_news(json);
        data1 = G.datagrid1;
        // The data is prepared on the background thread, but the adapter must be set on the main
        // thread, hence runOnUiThread.
        runOnUiThread(() -> {
            recyclerview1.setAdapter(new RecyclerAdapterGridOffice(data1, context));
        });
    }

    public List<DataGrid> fill_with_data_recive_news(JSONArray json) {
        String Comment=null, strIProduct=null, Delaillll=null;
        List<DataGrid> ads = new ArrayList<>();

        // Each element is read as a string and reparsed. For example,
        // {"strOfficeComment":"A","iOffice":"5","iCityOffice":"2"} at index 0 becomes
        // DataGrid("A","0","5","2",0,0). If a key is missing, the row is still added with the
        // previous row's values, or nulls for the first. An empty array gives an empty list, so
        // the next loadOffice3 requests again.
        for (int i = 0; i < json.length(); i++) {
            try {
                String row = json.getString(i);
                JSONObject jsonRow = new JSONObject(row);
                Comment = jsonRow.getString("strOfficeComment");

                strIProduct = jsonRow.getString("iOffice");
                Delaillll = jsonRow.getString("iCityOffice");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            ads.add(new DataGrid(Comment,"0",strIProduct,Delaillll, i, 0));
        }
        return ads;
    }

    private void SetupDataAccess() {
        // btnRequestService2 is not checked here and stays visible regardless of the flags.
        if (!G.dataAccess.isbRequest())
            btnRequestService.setVisibility(View.GONE);
        if (!G.dataAccess.isbPayment())
            btnServicePay.setVisibility(View.GONE);
        if (!G.dataAccess.isbInquiry())
            btnRequestInquiry.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
