/*
 * Lets the user add an ownership record. The user picks a city from the local city table, then an
 * office from the cityoffice rows that share that city's parent value, then an ownership type from
 * the OwnerShip table, and enters an ID by typing it or from ResultScan. Save checks the ID, and
 * InsertOwnerShip builds a JSON body and starts AsyncCallWS, whose background thread sends it as a
 * SOAP SaveProperty call. WebDataRecived parses the reply and, on success, appends a Property to
 * G.properties and notifies the list. selectedParentID and iCityOffice carry lookup results from
 * the pickers to the request.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.ComboAdapter;
import com.miteza.kanonrelief.adapter.RecyclerAdapterOwnership;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityOwnerShip extends AppCompatActivity {
    public static ImageView ivNoItem;
    Activity activity;
    Context context;
    AppCompatAutoCompleteTextView actvCity, actvOffice;
    EditText txtInsert;
    Spinner sp_OwnerShip;
    ImageView ivBarcode;
     LinearLayout llOwner;
    RecyclerView recyclerview;
    Button btnInsert;
    ProgressBar pbInsert;
    RelativeLayout layout_OwnerShip;
    /**
     * Static so that another screen can leave a scanned value here. onResume copies it into the ID
     * field when it is non-empty, and since it is not cleared here, the same value is written
     * again on each resume.
     */
    public static String ResultScan = "";
    /**
     * selectedParentID is set when a city is picked, and iCityOffice when a request is built. Each
     * keeps its earlier value when a lookup finds no row.
     */
    String selectedParentID, iCityOffice;
    /**
     * Ownership titles in OwnerShip row order, so a spinner position indexes both this list and
     * ownershipParentIds.
     */
    List<String> ListLoad = new ArrayList<>();
    /**
     * Filled on each InsertOwnerShip call and never cleared, so repeated saves append the rows
     * again. Lookups by spinner position stay within the first block, so the value read does not
     * change.
     */
    List<String> ownershipParentIds = new ArrayList<>();
     Button btAdd;
     LinearLayout llCity;
    public static RecyclerAdapterOwnership ownerShipAdapter;
    MyClass MYC =new MyClass();
    /**
     * Whether the city panel is open. It is flipped by showOrHideCityAndOffice and set back to
     * false after a successful save.
     */
    boolean add=false;
    @Override
    protected void onResume() {
        super.onResume();
        // An empty string means nothing was scanned, so the typed ID is left alone.
        if (!ResultScan.equals("")) {
            txtInsert.setText(ResultScan);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(R.layout.activity_ownership1);
        BindView();
        DataSetter();
    }

    private void BindView() {
        layout_OwnerShip = findViewById(R.id.layout_OwnerShip);
        sp_OwnerShip = findViewById(R.id.sp_OwnerShip);
        recyclerview = findViewById(R.id.recyclerview);
        actvOffice = findViewById(R.id.actvOffice);
        txtInsert = findViewById(R.id.txtInsert);
        ivBarcode = findViewById(R.id.ivBarcode);
        btnInsert= findViewById(R.id.btnInsert);
        actvCity = findViewById(R.id.actvCity);
        pbInsert =findViewById(R.id.pbInsert);
        ivNoItem =findViewById(R.id.ivNoItem);
        llOwner =findViewById(R.id.llOwner);
        llCity =findViewById(R.id.llCity);
        btAdd =findViewById(R.id.btAdd);
        llCity.setVisibility(View.GONE);
    }

    private void DataSetter() {
        try {
            // Missing extras make requireNonNull throw. The catch swallows it, and the no-item
            // icon keeps its layout visibility.
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            boolean noItem = extras.getBoolean("noItem");
            if (noItem){
                ivNoItem.setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
        }

        btAdd.setOnClickListener(view -> {
             showOrHideCityAndOffice();


        });

        //Bind City To AutoComplete
        List<String> cityList = new ArrayList<>();
        try {
            // Every title in the city table becomes an autocomplete choice. A query failure leaves
            // the list empty.
            Cursor cursor = DBHelper.database.rawQuery("SELECT * FROM 'city'", null);
            while (cursor.moveToNext()) {
                String text = cursor.getString(cursor.getColumnIndex("title"));
                cityList.add(text);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cityList);
        actvCity.setAdapter(cityAdapter);
        // Touching the city field resets everything chosen after it: the office and ID are
        // cleared, the spinner goes back to 0, the office field is disabled and the ownership
        // panels are hidden. Returning false leaves the touch to the view's normal handling.
        actvCity.setOnTouchListener((view, motionEvent) -> {
            actvCity.showDropDown();
            actvOffice.setText("");
            txtInsert.setText("");
            actvOffice.setEnabled(false);
            llOwner.setVisibility(View.GONE);
            layout_OwnerShip.setVisibility(View.GONE);
            sp_OwnerShip.setSelection(0);
            Toast.makeText(context, "یکی از شهر های لیست را انتخاب نمایید", Toast.LENGTH_LONG).show();
            return false;
        });
        actvCity.setOnItemClickListener((adapterView, view, i, l) -> {
            List<String> cityOfficeList = new ArrayList<>();
            try {
                // If several city rows share the title, the last row's parent wins. With no match,
                // selectedParentID keeps the previous city's value.
                Cursor cursor = DBHelper.database.rawQuery("SELECT parent FROM 'city' WHERE title = ?", new String[]{actvCity.getText().toString()});
                while (cursor.moveToNext()) {
                    selectedParentID = cursor.getString(cursor.getColumnIndex("parent"));
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // selectedParentID is joined into the SQL text. While it is still null the
                // condition reads parent = null, which matches no row, so the office list is
                // empty.
                Cursor cursor = DBHelper.database.rawQuery("SELECT * FROM 'cityoffice' WHERE parent = " + selectedParentID, null);
                while (cursor.moveToNext()) {
                    String text = cursor.getString(cursor.getColumnIndex("title"));
                    cityOfficeList.add(text);

                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The office adapter and its listeners are set 300 ms later on this thread's looper.
            // Until then the office field stays disabled from the city touch.
            new Handler().postDelayed(() -> {
                ArrayAdapter<String> officeAdapter = new ArrayAdapter<>(ActivityOwnerShip.this, android.R.layout.simple_dropdown_item_1line, cityOfficeList);
                actvOffice.setAdapter(officeAdapter);
                actvOffice.setEnabled(true);
                actvOffice.setOnTouchListener((view1, motionEvent) -> {
                    actvOffice.showDropDown();
                    return false;
                });
                // The ownership spinner and ID panels are shown only after an office is picked.
                actvOffice.setOnItemClickListener((adapterView1, view1, i12, l1) -> {

                    layout_OwnerShip.setVisibility(View.VISIBLE);
                    llOwner.setVisibility(View.VISIBLE);

                });
            },300);
        });
        //fill spinner Ownership
        String [] array =new String[ListLoad.size()];
        try {
            Cursor cursor = DBHelper.database.rawQuery("SELECT * FROM 'OwnerShip'", null);
            while (cursor.moveToNext()) {
                String text = cursor.getString(cursor.getColumnIndex("title"));
                ListLoad.add(text);
                array = ListLoad.toArray(array);

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ComboAdapter OwnerAdapter=new ComboAdapter(context,array);
        sp_OwnerShip.setAdapter(OwnerAdapter);
        sp_OwnerShip.setSelection(0);
        sp_OwnerShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 4, 5 and 6 get a number hint and no barcode button, while every other
                // position gets an identifier hint. Choosing any item clears the ID field.
                switch (i) {
                    case 4:
                        txtInsert.setText("");
                        llOwner.setVisibility(View.VISIBLE);
                        txtInsert.setHint("شماره");
                        ivBarcode.setVisibility(View.GONE);
                        break;
                    case 5:
                        txtInsert.setText("");
                        llOwner.setVisibility(View.VISIBLE);
                        txtInsert.setHint("شماره");
                        ivBarcode.setVisibility(View.GONE);
                        break;
                    case 6:
                        txtInsert.setText("");
                        llOwner.setVisibility(View.VISIBLE);
                        txtInsert.setHint("شماره");
                        ivBarcode.setVisibility(View.GONE);
                        break;
                    default:
                        txtInsert.setText("");
                        llOwner.setVisibility(View.VISIBLE);
                        txtInsert.setHint("شناسه");
                        // The barcode button is shown only above API level 19.
                        if(Build.VERSION.SDK_INT>19)
                            ivBarcode.setVisibility(View.VISIBLE);
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //bind recycleview
        ownerShipAdapter = new RecyclerAdapterOwnership(context, activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityOwnerShip.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(ownerShipAdapter);
    }

    private void showOrHideCityAndOffice() {
       // The assignment flips add and then tests its new value. The first press opens the city
       // panel and turns the button into a cancel button. The next press closes the panel and
       // clears the city, office and ownership panels.
       if (add=!add){
           llCity.setVisibility(View.VISIBLE);
            actvOffice.setEnabled(false);
           btAdd.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
           btAdd.setText("انصراف");
           btAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_cancel), null, null, null);
            }else {
           llCity.setVisibility(View.GONE);
           llOwner.setVisibility(View.GONE);
           actvOffice.setText("");
           actvCity.setText("");
           btAdd.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
           btAdd.setText("افزودن مالکیت جدید");
           layout_OwnerShip.setVisibility(View.GONE);
           btAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_plus), null, null, null);
             }

    }

    /**
     * The View parameter matches the signature Android requires for layout onClick handlers.
     */
    public void OpenBarcodeReader(View view) {
        MyClass.gotoActivity(context, BarCodeScannerActivity.class);
    }

    public void Save(View view) {
        String strID=txtInsert.getText().toString();
        // Only an empty string is refused, so an ID of spaces alone is sent as it is.
        if (strID.isEmpty()){
            txtInsert.setError("این قسمت را پر نمایید");
            txtInsert.requestFocus();

        }else{
            InsertOwnerShip(strID);
        }
    }

    private void InsertOwnerShip(String strID) {
        // The button is hidden while the body is built. It comes back as soon as the task starts,
        // because execute returns without waiting, and the loading dialog shown by AsyncCallWS
        // covers the wait.
        btnInsert.setVisibility(View.GONE);
        pbInsert.setVisibility(View.VISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("strMobile", G.strMobile);
            object.put("strID", strID);
            String [] array =new String[ownershipParentIds.size()];
            // The OwnerShip table is read again for its parent column, in the same row order as
            // ListLoad, so the spinner position picks the matching code.
            Cursor cursor = DBHelper.database.rawQuery("SELECT * FROM 'OwnerShip'", null);
            while (cursor.moveToNext()) {
                String text = cursor.getString(cursor.getColumnIndex("parent"));
                ownershipParentIds.add(text);
                array = ownershipParentIds.toArray(array);
            }
            cursor.close();
            // The office code is looked up by both the city's parent and the office title. The
            // last matching row wins, and no match keeps the earlier iCityOffice.
            Cursor cursor1 = DBHelper.database.rawQuery("SELECT code FROM 'cityoffice' WHERE parent = ? AND title = ?", new String[]{String.valueOf(selectedParentID), actvOffice.getText().toString()});
            while (cursor1.moveToNext()) {
                iCityOffice = cursor1.getString(cursor1.getColumnIndex("code"));
            }
            cursor1.close();
            object.put("iCityOffice", iCityOffice);
            // With the spinner at position 2, tiOwnership is the parent value of the third
            // OwnerShip row.
            object.put("tiOwnership", ownershipParentIds.get(sp_OwnerShip.getSelectedItemPosition()));
            object.put("iUserManager_User", G.iUserManager_User);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        new AsyncCallWS(object).execute();
        pbInsert.setVisibility(View.GONE);
        btnInsert.setVisibility(View.VISIBLE);
    }
    /**
     * Runs on AsyncCallWS's background thread, since the SOAP call blocks until the server
     * answers.
     */
    public void SendRequest(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams) {

        String SOAP_ACTION, METHOD_NAME, NAMESPACE, URL;

        try {

            // Builds a SOAP 1.1 envelope with dotNet set, carrying one RequestParam string that
            // holds the JSON body. The action is the namespace plus Bumyar/ plus the method name,
            // for example SaveProperty, and the endpoint is the stored ServerURL followed by
            // G.AddUrl.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            NAMESPACE = "http://tempuri.org/";
            METHOD_NAME = RequestName;
            SOAP_ACTION = "http://tempuri.org/Bumyar/" + RequestName;
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            Request.addProperty("RequestParam", RequestParams);

            envelope.setOutputSoapObject(Request);
            URL = SharedPrefrencesHelper.getString(context,"ServerURL")
                    + G.AddUrl;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object RESPONSE = envelope.getResponse();

            WebDataRecived(RESPONSE);
        } catch (Exception e) {
            // Any failure in building, sending or reading the call ends here and shows its message
            // as a toast, and WebDataRecived is not called.
            MYC.toast(context,e.getMessage());
        }
    }

    /**
     * Called from ReqFromWS on the background thread, so UI changes are posted with runOnUiThread.
     * A reply with strRequest SaveProperty, SaveProperty 0 and iProperty 12 adds a Property that
     * carries 12. If parsing stops early, the keys not yet read keep their defaults: an empty
     * strRequest leads to the server-data error toast, and an empty SaveProperty leads to the
     * connection error toast.
     */
    public void WebDataRecived(Object Data) {
        Log.i("LG", "++++" + Data.toString());
        JSONObject js = null;
        String strRequest = "", SaveProperty = "";
        int iProperty = 0;
        try {
            js = new JSONObject(Data.toString());
            strRequest = js.getString("strRequest");
            SaveProperty = js.getString("SaveProperty");
            iProperty = js.getInt("iProperty");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (strRequest.equals("SaveProperty")) {
            // "0" counts as success; the new item is added to G.properties on the UI thread, just
            // before the adapter is told about the last position.
            if (SaveProperty.equals("0")) {

                // The ownership title and the city, office and ID texts are read here, before the
                // form is cleared on the UI thread.
                String StrOwnership= ListLoad.get(sp_OwnerShip.getSelectedItemPosition());
         final Property property = new Property(StrOwnership, txtInsert.getText().toString(), 0,iProperty, 0,actvCity.getText().toString(),actvOffice.getText().toString(),iCityOffice);

                runOnUiThread(() -> {
                    G.properties.add(property);
                    llOwner.setVisibility(View.GONE);
                    layout_OwnerShip.setVisibility(View.GONE);
                    actvCity.setText("");
                    actvOffice.setText("");
                    llCity.setVisibility(View.GONE);
                    btAdd.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    btAdd.setText("افزودن مالکیت جدید");
                    btAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_plus), null, null, null);
                    // Reset together with the plus label so that the next btAdd press opens the
                    // panel again.
                    add=false;
                    // With three properties after the add, position 2 is reported.
                    Objects.requireNonNull(recyclerview.getAdapter()).notifyItemInserted(G.properties.size()-1);
                    MYC.toast(context, "ثبت موفق");
                    ivNoItem.setVisibility(View.GONE);
                });
            } else {
                MYC.toast(context,"خطا در برقراری ارتباط با سرور");
            }
        } else {
            MYC.toast(context,"خطا در اطلاعات دریافتی از سرور");
        }
    }

    /**
     * Shows a loading dialog from its constructor, on the thread that creates it. It sends the
     * save in doInBackground and hides the dialog in onPostExecute.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        public JSONObject json ;

        public AsyncCallWS(JSONObject getjson) {
            MYC.ShowLoading(context, null, "لطفا صبر نمایید ...");
            json=getjson;
        }

        @Override
        protected Void doInBackground(String... params) {
            SendRequest("SaveProperty", json.toString());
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
}
