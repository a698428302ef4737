/*
 * Lists the educational contents of one city office, chosen earlier and placed in the static field
 * `data`. onCreate sets up the right-to-left toolbar and calls GetEducationalContents, which
 * builds a JSON body with the office id, city code, mobile number and device IMEI. AsyncCallWS
 * shows a loading dialog, sends the SOAP call on a background thread and hides the dialog when
 * done. The response's "data" array becomes EducationModel items shown in a vertical list, and an
 * empty result only shows a toast.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterCourses;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataCourse;
import com.miteza.kanonrelief.model.EducationModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityCourseList extends AppCompatActivity {
    Context context = this;
    static MyClass MYC = new MyClass();

    RecyclerView recyclerview2;
    RecyclerAdapterCourses adapter2;
    Toolbar toolbar;
    /**
     * Must be set before launch. Its Id selects the office to query and its strTitle becomes the
     * screen title.
     */
    public static DataCourse data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_season);
        toolbar = findViewById(R.id.toolbar);
        setupSettings();
        recyclerview2 = findViewById(R.id.recyclerview2);
        if (data == null) return;
        GetEducationalContents("GetEducationalContentsByiCityOfficeAndstrCityCode");
    }

    private void setupSettings() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        // Set after setSupportActionBar, this listener takes over the toolbar arrow, which opens
        // the office grid instead of calling onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), ActivityCourseCityOffices.class));
        });
        if (data == null) {
            MYC.toast(context, "خطا در پردازش اطلاعات");
            // finish() does not stop onCreate, so onCreate checks data again before sending the
            // request.
            finish();
        }
        else setTitle(data.strTitle);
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
        finish();
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;

        public AsyncCallWS(String Requstname, JSONObject getjson) {
            json = getjson;
            RequestName = Requstname;
            // The loading dialog opens on the UI thread when the task is constructed and stays up
            // until onPostExecute, whether the call succeeds or fails.
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...");
        }
        @Override
        protected void onPreExecute() {
            Log.i("ContentValues", "onPreExecute");
        }
        @Override
        protected Void doInBackground(String... params) {
            SendRequesting(RequestName, json.toString());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Log.i("ContentValues", "onPostExecute");
            MYC.HideLoading(context);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("ContentValues", "onProgressUpdate");
        }

    }

    /**
     * Collects the office id, the global city code and mobile number, and the device IMEI from
     * MYC. A JSONException only prints a stack trace before the request is sent.
     */
    public void GetEducationalContents(String requst) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iCityOffice", data.Id);
            jsonObject.put("strCityCode", G.strCityCode);
            jsonObject.put("strMobile", G.strMobile);
            jsonObject.put("strImei",MYC.getDeviceIMEI(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncCallWS(requst, jsonObject).execute();
    }


    private void SendRequesting(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            request.addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);
            // The endpoint and SOAPAction are built the same way as in the office grid: the stored
            // ServerURL plus G.AddUrl, and the namespace path plus the method name.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl);
            String URL = "http://tempuri.org/Bumyar/" + RequestName;
            androidHttpTransport.call(URL, envelope);
            if (RequestName.equals("GetEducationalContentsByiCityOfficeAndstrCityCode")) {
                JSONObject obj = new JSONObject(envelope.getResponse().toString());
                GetEducationalContentsByiCityOfficeAndstrCityCode(obj.getJSONArray("data"));
            } else {
                MYC.toast(context, "خطا در درخواست سرور، سعی مجدد");
            }
        } catch (Exception e) {
            // Failures are only printed to standard output, so the user sees no message and the
            // list stays as it was.
            System.out.println(e.getMessage());
        }
    }

    private void GetEducationalContentsByiCityOfficeAndstrCityCode(final JSONArray json) {
        // The items are parsed off the UI thread. The lambda captures this local list, which
        // shadows the static `data` field.
        final List<EducationModel> data = fill_with_data_recive_course(json);
        runOnUiThread(() -> {

            if (data.size() < 1) {
                MYC.toast(context, "موردی یافت نشد");

            } else {
                adapter2 = new RecyclerAdapterCourses(data, context);
                // The layout manager is attached only when items arrive, together with a new
                // adapter, so each response replaces the whole list.
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                layoutManager2.setOrientation(RecyclerView.VERTICAL);
                recyclerview2.setLayoutManager(layoutManager2);
                recyclerview2.setAdapter(adapter2);

            }
        });
    }

    public List<EducationModel> fill_with_data_recive_course(JSONArray json) {
        List<EducationModel> data = new ArrayList<>();
        int iEducationalContent = -1;
        String strContentPath = null;
        String strTitle = null;
        int type = -1;
        for (int i = 0; i < json.length(); i++) {
            try {
                // Elements may be JSON objects or JSON-encoded strings, since both are read as
                // text and parsed again. If an element fails to parse, an entry is still added
                // with the previous element's values, or -1 and null for the first element.
                String get = json.getString(i);
                JSONObject object = new JSONObject(get);
                iEducationalContent = object.getInt("iEducationalContent");
                strContentPath = object.getString("strContentPath");
                strTitle = object.getString("strTitle");
                type = object.getInt("tiContentType");


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // tiContentType is passed through as the model's content type, next to the id, title
            // and content path.
            data.add(new EducationModel(iEducationalContent, strTitle, strContentPath, type));
        }
        return data;
    }



}
