/*
 * Shows a three-column grid of offices fetched with the SOAP GetOfficeNews request, along with a
 * banner slider and a MenuFragment. The office list is cached in G.datagrid1, which ActivityNews
 * reads by G.sendid, so it is fetched only when empty or on pull-to-refresh. A fetch starts in
 * requstNews and goes to AsyncCallWS, whose background step calls SendRequesting and ReqFromWS.
 * GetOfficeNews then parses the "data" array through fill_with_data_recive_news, stores it in
 * G.datagrid1 and binds the adapter on the UI thread. Slider taps open the link stored for that
 * slide in G.dataSlider2.
 */
package com.miteza.kanonrelief.activity;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterGrid;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.DataGrid;
import com.miteza.kanonrelief.slider.PageSliderAdapter;
import com.miteza.kanonrelief.slider.PicassoImageLoadingService;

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

import ss.com.bannerslider.Slider;

public class ActivityNewsGrid extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    Context context;
    /**
     * Static and reassigned on every onCreate, so all instances share the one created last.
     */
    static MyClass MYC;
    Async async = new Async();
    List<DataGrid> data1;
    RecyclerAdapterGrid adapter1;
    RecyclerView recyclerview1;
    private SwipeRefreshLayout swipeRefreshLayout;
    Slider slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_grid);
        // Set early because ReqFromWS and the slider setup below both read it.
        context = this;
        setTitle("اخبار");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Any failure configuring the home button is ignored, and the screen continues without it.
        try {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }

        //find view
        swipeRefreshLayout = findViewById(R.id.srlRefreshRequests);
        // Must be bound before requstNews below, because AsyncCallWS's constructor calls
        // setRefreshing on this view.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerview1 = findViewById(R.id.recyclerview1);
        // Three columns per row.
        recyclerview1.setLayoutManager(new GridLayoutManager(this, 3));

        MYC = new MyClass();
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // An empty cache means nothing has been fetched yet; otherwise the cached offices are
        // shown with no request.
        if (G.datagrid1.size() < 1) {
            requstNews("GetOfficeNews");
        } else {
            adapter1 = new RecyclerAdapterGrid(G.datagrid1, this);
            recyclerview1.setAdapter(adapter1);
        }

        //SET SLIDER
        SetupBannerSlider();

        //apply menu
        MenuFragment fragment = new MenuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added to the back stack, but onBackPressed here finishes the activity
        // directly, so the back key never pops it.
        fragmentManager.beginTransaction().replace(R.id.fragment_frame, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
    }

    //region Activity Stuff
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation icon press
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home delegates to onBackPressed, so both exits share the fade transition.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the fade applies to this activity's exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }//endregion

    //region Request Fun
    public void requstNews(String requst) {
        //create json object
        JSONObject json = new JSONObject();
        try {
            Log.i(TAG, "requstNews: json.put=" + json.length());
            // Only the mobile number is sent with this request.
            json.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //execute Async
        new AsyncCallWS(requst, json).execute();

    }//endregion

    @Override
    public void onRefresh() {
        // Pull-to-refresh always fetches again and replaces the cached list.
        requstNews("GetOfficeNews");
    }

    //region Send Request to Server :: for GetOfficeNews
    private void SendRequesting(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {
            final String NAMESPACE = "http://tempuri.org/";
            // Same endpoint rule as ActivityNews: the stored ServerURL followed by G.AddUrl.
            final String URL = SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl;
            final String METHOD_NAME = RequestName;
            final String SOAP_ACTION = "http://tempuri.org/Bumyar/" + METHOD_NAME;

            //Wire up to the web service
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            //request config
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME).addProperty("RequestParam", RequestParams);
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(URL);
            // Blocking call; it runs on the AsyncCallWS background thread.
            transport.call(SOAP_ACTION, envelope);

            // Only GetOfficeNews responses are parsed; any other name is silently ignored.
            if (RequestName.equals("GetOfficeNews")) {
                JSONObject json = null;
                // A malformed response, a missing "data" array or a network failure is swallowed
                // by the empty catch below. The old grid stays, and onPostExecute still stops the
                // spinner.
                json = new JSONObject(envelope.getResponse().toString());
                //call method GetOfficeNews
                GetOfficeNews(json.getJSONArray("data"));
            }
        } catch (Exception e) {}

    }//endregion

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private JSONObject json;
        private String RequestName;

        public AsyncCallWS(String RequestName, JSONObject getjson) {
            // Turns the spinner on when the task is created, on the calling thread.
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
            // The whole JSON body travels as one RequestParam string.
            SendRequesting(this.RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            // Runs after success or failure, so the spinner is always cleared.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }
    }

    //region GetOfficeNews
    private void GetOfficeNews(final JSONArray json) {
        Log.i(TAG, "GetOfficeNews: json.sizeeeeeee" + json.length());
        data1 = fill_with_data_recive_news(json);
        // Published here, on the background thread; this is what later lets onCreate and
        // ActivityNews reuse the list.
        G.datagrid1 = data1;
        runOnUiThread(() -> {
            Log.i(TAG, "GetOfficeNews: data111111111111" + data1.size());

            // Inside the lambda, this still means the activity, since lambdas do not rebind it.
            adapter1 = new RecyclerAdapterGrid(data1, this);
            recyclerview1.setAdapter(adapter1);
            swipeRefreshLayout.setRefreshing(false);
        });
    }//endregion

    //region fill News request to List<DataGrid>
    public List<DataGrid> fill_with_data_recive_news(JSONArray json) {

        // Declared outside the loop, so a failed element keeps values from the previous one. If
        // element 2 lacks "iBadge", it gets its own strOfficeComment but iBadge, iOffice and
        // iCityOffice from element 1; a failing first element leaves nulls.
        String strOfficeComment = null, iBadge = null, iOffice = null, iCityOffice = null;

        List<DataGrid> data1 = new ArrayList<DataGrid>();
        Log.i(TAG, "fill_with_data_recive_news: jsooooooooooooon" + json.length());

        for (int i = 0; i < json.length(); i++) {
            try {
                String objData = json.getString(i);
                // getString turns each element, whether an object or a JSON string, into text that
                // is parsed again.
                JSONObject jsonObj = new JSONObject(objData);
                strOfficeComment = jsonObj.getString("strOfficeComment");
                iBadge = jsonObj.getString("iBadge");
                iOffice = jsonObj.getString("iOffice");
                iCityOffice = jsonObj.getString("iCityOffice");

            } catch (final JSONException e) {
                e.printStackTrace();
            }
            // Always adds one entry per array element, passing the loop index i and a constant 0.
            DataGrid dataGri = new DataGrid(strOfficeComment, iBadge, iOffice, iCityOffice, i, 0);
            data1.add(dataGri);
        }
        return data1;
    }//endregion

    //region Setup Slider Fun
    private void SetupBannerSlider() {
        // The loading service must be registered before the slider view is used.
        Slider.init(new PicassoImageLoadingService());
        slider = findViewById(R.id.Slider);
        //Clear data
        slider.removeAllViews();
        //apply images
        slider.setAdapter(new PageSliderAdapter());

        //indicator style
        slider.setIndicatorStyle(0);
        slider.setSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_selected_slide));
        slider.setUnSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_unselected_slide));
        //auto slide
        slider.setInterval(6000);
        // Slides advance every 6000 ms, that is 6 seconds, as set above.
        slider.setIndicatorSize(20);
        // Stops at the last slide instead of wrapping to the first.
        slider.setLoopSlides(false);
        slider.setAnimateIndicators(true);
        slider.showIndicators();

        // position indexes G.dataSlider2; an index past its end throws and is swallowed by the
        // empty catch.
        slider.setOnSlideClickListener(position -> {
            try {
                if (G.dataSlider2!=null) {
                    String strURL = G.dataSlider2.get(position).getStrURL();
                    // Null, empty, a single space and "." count as no link and are only logged.
                    if (strURL != null && !strURL.equals("") && !strURL.equals(" ") && !strURL.equals(".")) {
                        if (!strURL.startsWith("http://") && !strURL.startsWith("https://")) strURL = "http://" + strURL;
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                        // ACTION_VIEW lets the system pick an app, such as a browser, to open the
                        // link.
                        MyClass.gotoActivity(context, in);
                    } else {
                        Log.i("", "*********************************>>" + strURL);
                    }
                }
            } catch (Exception e) {
            }
        });
    }//endregion
}
