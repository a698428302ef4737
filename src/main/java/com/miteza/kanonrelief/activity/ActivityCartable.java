/*
 * Shows the user's cartable, a list of items fetched from a SOAP web service, in a pull-to-refresh
 * RecyclerView. When the shared list in G already holds items, the screen shows them without a
 * request. Otherwise, and on every pull to refresh, requstCartable builds a JSON request and
 * starts an AsyncTask. On the background thread the task calls ReqFromWS, which sends the call,
 * parses the "data" array into DataCartable objects and stores them in both G.dataCartable and
 * this activity. UI changes are posted back with runOnUiThread, and the refresh spinner stops in
 * onPostExecute.
 */
package com.miteza.kanonrelief.activity;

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
import com.miteza.kanonrelief.adapter.RecyclerAdapterCartable;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataCartable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityCartable extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    Context context = this;

    ImageView imgItem;
    RecyclerView rvCartable;
    private SwipeRefreshLayout swipeRefreshLayout;
    List<DataCartable> dataCartable;
    /**
     * Static flag read by onBackPressed; when true, going back clears the "cartable" badge and
     * opens the main activity instead of just closing.
     */
    public static Boolean Notify = false;

    static MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartable);

        // Views must be bound first, because applySetting and setDataAndListeners use the fields
        // that bindViews fills.
        bindViews();
        applySetting();
        setDataAndListeners();
    }

    private void bindViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlRefreshRequests);
        rvCartable = findViewById(R.id.rvCartable);
        imgItem = findViewById(R.id.imgItem);

    }

    private void applySetting() {
        setTitle( "کارتابل شما");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    private void setDataAndListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Reuses the list cached in G from an earlier load, so reopening the screen shows the same
        // items without a network call until the user pulls to refresh.
        if (G.dataCartable.size() < 1)
            requstCartable("GetUserCartable");
        else
            rvCartable.setAdapter(new RecyclerAdapterCartable(G.dataCartable));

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
        if (Notify) {
            MYC.removeBadgerView(context, "cartable");
            MyClass.gotoActivity(context, ActivityMain.class);
            finish();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Builds the request body from the device IMEI, an office value of "-1" and the stored mobile
     * number. If a put fails, the exception is only printed and the task still sends whatever keys
     * were added.
     */
    public void requstCartable(String Requsturl) {
        JSONObject getjson = new JSONObject();
        try {
            getjson.put("strImei", ActivityCartable.MYC.getDeviceIMEI(this));
            getjson.put("ioffice", "-1");
            getjson.put("strMobile", G.strMobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncCallWS task = new AsyncCallWS(Requsturl, getjson);
        task.execute();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        requstCartable("GetUserCartable");
    }

    /**
     * The String params of execute are not used; the method name and JSON come in through the
     * constructor instead.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        private String RequestName;
        private JSONObject json;

        public AsyncCallWS(String reqname, JSONObject getjson) {
            // The constructor runs on the calling UI thread, so the spinner shows as soon as the
            // task is created, before it starts.
            swipeRefreshLayout.setRefreshing(true);
            json = getjson;
            RequestName = reqname;
        }

        @Override
        protected Void doInBackground(String... params) {
            SendRequesting(RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("ContentValues", "onPostExecute");
            // Runs after every request, even a failed one, because ReqFromWS catches all
            // exceptions; so the spinner always stops.
            swipeRefreshLayout.setRefreshing(false);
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

    private void SendRequesting(final String methodname, String parameter) {
        ReqFromWS(methodname, parameter);
    }

    /**
     * Runs on the AsyncTask's background thread. The blocking call happens here, and only view
     * changes are posted to the UI thread.
     */
    private void ReqFromWS(String METHOD_NAME, String REQUEST) {
        final String SOAP_ACTION = "http://tempuri.org/Bumyar/" + METHOD_NAME;
        String NAMESPACE = "http://tempuri.org/";
        // The endpoint is the server address saved in preferences with G.AddUrl appended.
        String URL = SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl;
        try {
            // 110 is ksoap2's SOAP 1.1 envelope version, and dotNet makes the request use the form
            // that .NET services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.dotNet = true;
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME).addProperty("RequestParam", REQUEST);
            envelope.setOutputSoapObject(Request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            if (METHOD_NAME.equals("GetUserCartable")) {
                // Shows the empty-state image before parsing, so if parsing throws, the screen is
                // left showing it rather than an old list.
                runOnUiThread(() -> {
                    imgItem.setVisibility(View.VISIBLE);
                    rvCartable.setVisibility(View.GONE);
                });
                // The response is a JSON string whose "data" key holds the array of items. A
                // missing key or invalid JSON jumps to the catch and shows the error toast.
                JSONObject jsonObject = new JSONObject(envelope.getResponse().toString());
                JSONArray json = jsonObject.getJSONArray("data");
                GetCartable(json);
            } else {
                MYC.toast(context, "خطا در درخواست سرور، سعی مجدد");
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            runOnUiThread(() -> MYC.toast(context, "خطا در درخواست سرور، سعی مجدد"));
        }
    }

    private void GetCartable(final JSONArray json) {
        // The new list replaces the shared cache as well, so setDataAndListeners shows it the next
        // time the activity opens.
        G.dataCartable = dataCartable = fill_with_data_recive_Cartable(json);
        runOnUiThread(() -> {
            rvCartable.setAdapter(new RecyclerAdapterCartable(dataCartable));
            // An empty list, such as a "data" of [], shows the image and hides the RecyclerView;
            // one or more items do the reverse.
            if (dataCartable.size() < 1) {
                imgItem.setVisibility(View.VISIBLE);
                rvCartable.setVisibility(View.GONE);
            } else {
                imgItem.setVisibility(View.GONE);
                rvCartable.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Parses each array element in order into one DataCartable and keeps the server's order.
     */
    public List<DataCartable> fill_with_data_recive_Cartable(JSONArray json) {
        List<DataCartable> data = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            DataCartable userarray = new DataCartable();
            try {
                String tmp = json.getString(i);
                // Each element is read as a string and parsed again, so elements may be JSON
                // objects or strings holding JSON.
                JSONObject jObject = new JSONObject(tmp);
                userarray.setStrName(jObject.getString("strName"));

                userarray.setStrTitle(jObject.getString("strTitle"));

                userarray.setiOffice(jObject.getString("iOffice"));

                // iCityOffice is the only field read as an int; a value that cannot be read as an
                // int throws here.
                userarray.setiCityOffice(jObject.getInt("iCityOffice"));

                userarray.setStrDate(jObject.getString("strDate"));

                userarray.setStrTime(jObject.getString("strTime"));

                userarray.setStrOwnershipComment(jObject.getString("strOwnershipComment"));

                userarray.setStrOfficeComment(jObject.getString("strOfficeComment"));

                userarray.setStrMobile(jObject.getString("strMobile"));

                userarray.setStrURL(jObject.getString("strURL"));

                userarray.setTiOwnership(jObject.getString("tiOwnership"));

                // Only the exact text "true" (also what getString returns for a JSON boolean true)
                // sets Payment. For example "True" or "1" gives false.
                if (jObject.getString("Payment").equals("true"))
                    userarray.setPayment(true);
                else
                    userarray.setPayment(false);


            } catch (JSONException e) {
                // A missing key stops filling this item at that field, but the item is still added
                // below with the fields set before it.
                e.printStackTrace();
            }
            data.add(userarray);
        }// End Loop
        return data;
    }
}
