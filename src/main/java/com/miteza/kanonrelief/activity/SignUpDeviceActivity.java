/*
 * Registers a tracking device for the logged-in user through a form screen. On create, the views
 * are bound and three spinners are filled from lists held in App, each list mapped from its id to
 * a label. A button click first copies the form into a shared Car object with setValues, which
 * sets chStatus. The request is sent only if chStatus is true, and only while the device is
 * online. The server's integer reply then picks either a toast or a success dialog, and the dialog
 * clears the text fields.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Car;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpDeviceActivity extends AppCompatActivity {
    private static final String TAG = "SignUpDeviceActivity";
    MyClass MYC = new MyClass();
    Toolbar toolbar;
    Button signUpDeviceButton;
    /**
     * The plate is typed into four separate fields, which getNumberPlate checks one by one and
     * joins into a single string.
     */
    EditText imeiEditText, driverNameEditText, tellNumberEditText, currentKmEditText, descriptionEditText , numberPlateFir,numberPlateSe , numberPlateTh , numberPlateFo;
    Spinner spinnerDevType,spinnerDevName,spinnerDevGroup;
    /**
     * Each map goes from a server id to its display label, and the spinners show only the labels.
     * The chosen label is mapped back to its id with getKey.
     */
    HashMap<Integer,String> devGroup , devType , devName;
    ArrayAdapter<String> dataAdapter ;
    /**
     * A single Car instance is reused across clicks, so fields set by an earlier attempt stay when
     * a later attempt returns early.
     */
    Car car ;
    /**
     * Set by setValues and read by the click listener right after it, to decide whether to send.
     */
    boolean chStatus = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_device);
        setupViews();
        setupToolbar();
        // The Car must exist before any click, because setValues writes into it and never creates
        // it.
        car = new Car();
        setupspinnerDevName();
        setupspinnerDevType();
        setupspinnerMobileGroup();
        signUpDeviceButton.setOnClickListener(v -> {
            setValues();
            if (chStatus){
                sendRequest();
            }
        });
    }

    /**
     * Validates the form in order and stops at the first failing required field: IMEI, then plate,
     * then current km. The order matters, because chStatus ends up with the value from the last
     * check that ran. An exception is only logged, which leaves chStatus as it was.
     */
    private void setValues() {
        try {
            car.setStrUserId(String.valueOf(App.user.getId()));
            if (imeiEditText.getText().toString().length() <= 0) {
                chStatus = false;
                imeiEditText.setError("این فیلد نمیتواند خالی باشد ");
                return;
            } else {
                car.setStrUnitId(imeiEditText.getText().toString());
                chStatus = true;
            }
            getDeviceName();
            getDeviceType();
            getDeviceGroup();
            // The mobile number is kept only when it is exactly 11 characters; any other length
            // sends an empty string.
            if (tellNumberEditText.getText().toString().length() > 0 && tellNumberEditText.getText().toString().length() == 11){
                car.setStrMobile(tellNumberEditText.getText().toString());
            }else {
                car.setStrMobile("");
            }

            car.setStrFullName(driverNameEditText.getText().toString());
            // getNumberPlate shows its own toast on failure, so no field error is set here.
            if (getNumberPlate().equals("")){
                chStatus = false;
                return;
            }else {
                chStatus = true;
                car.setStrVehicleNo(getNumberPlate());
            }
            if (currentKmEditText.getText().toString().length() <= 0) {
                currentKmEditText.setError("این فیلد نمیتواند خالی باشد ");
                chStatus = false;
                return;
            } else {
                car.setfStartKm(currentKmEditText.getText().toString());
                chStatus = true;
            }
            car.setStrComment(descriptionEditText.getText().toString());

        }catch (Exception e){
            Log.e(TAG, "setValues: "+e.toString() );
        }



    }

    /**
     * Each field is accepted only at a set length: the first field needs more than 1 character,
     * the second any length except 2, the third exactly 3 and the fourth exactly 2. A field that
     * fails stays as an empty string. For example, "12", one Persian letter, "345" and "67" give
     * "12 <letter> 345|67".
     */
    private String getNumberPlate() {
        String str1 = "", str2 = "", str3 = "", str4 = "", str5 = "";

        if (numberPlateFir.getText().toString().length() > 1) {
            str1 = numberPlateFir.getText().toString();
        }

        if (numberPlateSe.getText().toString().length() < 2 | numberPlateSe.getText().toString().length() > 2) {
            str2 = numberPlateSe.getText().toString();
        }

        if (numberPlateTh.getText().toString().length() == 3) {
            str3 = numberPlateTh.getText().toString();
        }

        if (numberPlateFo.getText().toString().length() == 2) {
            str4 = numberPlateFo.getText().toString();
        }

        // The second part must be non-empty and contain a character matched by App.RTL_CHARACTERS.
        // Otherwise an error is shown and "" is returned.
        if (!(str2.length() > 0 & checkIsPersian(str2))) {
            showErrorMessageNumberPlate();
            return "";
        } else if (str1.equals("") || str2.equals("") || str3.equals("") || str4.equals("")) {
            showErrorMessageNumberPlate();
            str5 = "";
        } else {
            str5 = str1 + " " + str2 + " " + str3 + "|" + str4;
        }
        return str5;
    }

    /**
     * Casts the context to an Activity so the toast runs on the UI thread. Messages of 2
     * characters or fewer, and any exception, produce nothing.
     */
    public void ToastM(final Context mContext, final String message) {
        ((Activity) mContext).runOnUiThread(() -> {
            try {
                if (message != null && message.length() > 2) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {

            }
        });
    }

    private boolean checkIsPersian(String text) {
        // find() succeeds if any part of the text matches, so a single RTL character anywhere is
        // enough.
        if (App.RTL_CHARACTERS.matcher(text).find()) {
            return true;
        } else {
            return false;
        }
    }
    private void showErrorMessageNumberPlate() {
        MYC.toast(SignUpDeviceActivity.this, "لطفا شماره پلاک را صحیح وارد نمایید !");
    }
    /**
     * Both the positive button and dismissing the dialog call clearViews.
     */
    public void showDialog(Context context){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);
        dialog.setMessage("با موفقیت ثبت گردید").setPositiveButton("انجام شد", (dialog1, which) ->
                clearViews());
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(dialog1 -> clearViews());
    }
    /**
     * Each of these three getters converts the selected spinner label back to its id with getKey.
     * When nothing matches, getKey returns null and the stored string becomes "null".
     */
    private void getDeviceGroup() {
        String keyValue = (String) spinnerDevGroup.getSelectedItem();
        car.setStrMobileGroup_strComment(String.valueOf(getKey(devGroup, keyValue)));
    }

    private void getDeviceType() {
        String keyValue = (String) spinnerDevType.getSelectedItem();
        car.setStriMobileType(String.valueOf(getKey(devType, keyValue)));
    }

    private void getDeviceName() {
        String keyValue = (String) spinnerDevName.getSelectedItem();
        car.setStriMobileName(String.valueOf(getKey(devName, keyValue)));
    }

    //todo this method is used if the values are unique
    public <K, V> K getKey(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Forces the whole window into right-to-left layout.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        // The back arrow closes this screen.
        toolbar.setNavigationOnClickListener(v -> finish());

    }
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar_signUpLayout);
        signUpDeviceButton = findViewById(R.id.btn_signUpDevice_signUpLayout);
        imeiEditText = findViewById(R.id.editText_strImei_signUpLayout);
        spinnerDevName = findViewById(R.id.spinner_mobileName_signUpActivity);
        spinnerDevType = findViewById(R.id.spinner_mobileType_signUpActivity);
        spinnerDevGroup = findViewById(R.id.spinner_mobileGroup_signUpActivity);
        driverNameEditText = findViewById(R.id.editText_strDriverName_signUpLayout);
        tellNumberEditText = findViewById(R.id.editText_strMobileNumber_signUpLayout);
        currentKmEditText = findViewById(R.id.editText_strCurrentKiloMeter_signUpLayout);
        descriptionEditText = findViewById(R.id.editText_strDescription_signUpLayout);
        numberPlateFir = findViewById(R.id.editText_strVePlateFi_signUpLayout);
        numberPlateSe = findViewById(R.id.editText_strVePlateSe_signUpLayout);
        numberPlateTh = findViewById(R.id.editText_strVePlateTh_signUpLayout);
        numberPlateFo = findViewById(R.id.editText_strVePlateFo_signUpLayout);
    }

    /**
     * A repeated id overwrites the earlier label. The spinner order follows HashMap iteration, not
     * the order of App.mobileNameList.
     */
    private void setupspinnerDevName() {
        devName = new HashMap<>();
        ArrayList<String > list;
        // The same pattern is used for the group and type spinners below.
        for (int i = 0; i <App.mobileNameList.size(); i++) {
            devName.put(App.mobileNameList.get(i).getTiGPSType() , App.mobileNameList.get(i).getStrComment());
        }
        list = new ArrayList<>(devName.values());
        spinnerDevName.setAdapter(getAdapter(list));
        spinnerDevName.setSelection(0);
    }

    private void setupspinnerMobileGroup() {
        devGroup = new HashMap<>();
        ArrayList<String > list;
        for (int i = 0; i <App.mobileGroupList.size(); i++) {
            devGroup.put(App.mobileGroupList.get(i).getTiMobileGroup() ,App.mobileGroupList.get(i).getStrComment());
        }
        list = new ArrayList<>(devGroup.values());
        spinnerDevGroup.setAdapter(getAdapter(list));
        spinnerDevGroup.setSelection(0);
    }

    private void setupspinnerDevType() {
        devType = new HashMap<>();
        ArrayList<String > list;
        for (int i = 0; i <App.mobileTypeList.size(); i++) {
            devType.put(App.mobileTypeList.get(i).getTiMobileType() , App.mobileTypeList.get(i).getStrComment());
        }
        list = new ArrayList<>(devType.values());
        spinnerDevType.setAdapter(getAdapter(list));
        spinnerDevType.setSelection(0);
    }

    /**
     * Only the five free-text fields are emptied; the plate fields and spinner selections keep
     * their values.
     */
    private void clearViews(){
        imeiEditText.setText("");
        tellNumberEditText.setText("");
        driverNameEditText.setText("");
        currentKmEditText.setText("");
        descriptionEditText.setText("");
    }

    private ArrayAdapter<String> getAdapter(ArrayList<String> list) {
        // Also stores the adapter in dataAdapter, which each spinner setup overwrites in turn.
        return dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_items_layout, list);
    }
    public void sendRequest() {
        // A loading indicator is shown before the call, and both callbacks in signUpDevice hide
        // it.
        if (MYC.isOnline(this)) {
            MYC.ShowLoading(this, "",
                    "لطفا صبر نمایید ...", 15000);
            signUpDevice();
        } else {
            Log.i(TAG, "isOnline: ");
            MYC.toast(this, "دستگاه به اینترنت متصل نمی باشد");
        }
    }

    private void signUpDevice(){
        APIService service = APIClient.getClient(getApplicationContext()).create(APIService.class);
        Call<Integer> registerCar = service.InsertCarRecord(car);
        // Retrofit's enqueue runs the call asynchronously, and on Android its callbacks arrive on
        // the main thread, so the toasts and the dialog can touch views directly.
        registerCar.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                MYC.HideLoading(SignUpDeviceActivity.this);
                // Only HTTP 200 is parsed. A 200 with an empty body returns silently once the
                // loading indicator has been hidden.
                if (response.code() == 200) {
                    if (response.body() == null)
                        return;
                    // The body codes are -1, which shows a toast mentioning IMEI; -2, which shows
                    // an invalid-data toast; and 1, which opens the success dialog. Any other
                    // number shows a generic server-data error.
                    switch (response.body()) {
                        case -1:
                            MYC.toast(SignUpDeviceActivity.this," IMEI تکراری است ");
                            break;
                        case -2:
                            MYC.toast(SignUpDeviceActivity.this,"اطلاعات نامعتبر است!");
                            break;
                        case 1:
                            showDialog(SignUpDeviceActivity.this);
                            break;
                        default:
                            MYC.toast(SignUpDeviceActivity.this, "خطا در اطلاعات دریافتی از سرور");
                            break;
                    }
                } else {
                    MYC.toast(SignUpDeviceActivity.this,"خطا در درخواست ، سعی مجدد");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                MYC.HideLoading(SignUpDeviceActivity.this);
                MYC.toast(SignUpDeviceActivity.this,"خطا در برقراری ارتباط");
            }
        });
    }
}
