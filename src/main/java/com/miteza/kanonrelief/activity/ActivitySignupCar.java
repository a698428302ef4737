/*
 * Registers a user's car on the device: the send button checks that car type, car color and the
 * four licence-plate parts are filled, in that order, copies them into one UserCar and inserts it
 * through AppDatabase's userCarDAO, closing the screen when the insert succeeds. Other methods
 * talk to the server through APIClient with asynchronous Retrofit callbacks. Three of them fetch
 * mobile types, GPS types and icons into the public lists, then rebuild the adapters of the
 * auto-complete views and the icon spinner. SendRequestAddMobile posts a Car and reports the
 * integer reply in a toast.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.adapter.AdapterListIconCar;
import com.miteza.kanonrelief.database.AppDatabase;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.GPSType;
import com.miteza.kanonrelief.model.MobileIcon;
import com.miteza.kanonrelief.model.MobileType;
import com.miteza.kanonrelief.model.UserCar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignupCar extends AppCompatActivity {

    private TextView btn_send;
    /**
     * editCarType and editCarColor are bound in onCreate to the ids aaaaaaa and ffffff; the four
     * plate fields are bound in setfindView.
     */
    private EditText  txt1_NPlate_crntDtls, txt2_NPlate_crntDtls, txt3_NPlate_crntDtls, txt4_NPlate_crntDtls,editCarType,editCarColor;

    private ProgressBar progressBar;
    private AutoCompleteTextView auto_NameCar, auto_TypeCar;
    private ImageView img_add;
    private Spinner spinnerIcon;
    private TextInputLayout inputTypeCar, inputNameCar, inputDriverName, inputKilometerCurrent, inputAverage100km, inputDescription, inputNumberMobile, inputMaxSpeed;
    public List<MobileType> mobileTypeList = new ArrayList<>();
    public List<GPSType> mobileNameList = new ArrayList<>();
    public List<MobileIcon> mobileIcons = new ArrayList<>();
    MyClass MYC = new MyClass();
    Retrofit retrofit = new Retrofit();
    private int tiMobileType = 0;
    private int tiGPSType = 0;
    private String IMEI = "";
    public Context context;
    public String newImei = null;
    /**
     * Single reusable object that setData overwrites on each call; it is the same instance that
     * gets inserted.
     */
    UserCar userCar = new UserCar();
    Car mcar = new Car();
AppDatabase appDatabase;
private static final String TAG = "ActivitySignupCar";
    private TextView txttitleapps;

    /**
     * Views must be bound before setData runs, because setData reads all six fields. appDatabase
     * is assigned last, which still works because it is only used when the button is clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_car1);
        txttitleapps= findViewById(R.id.txttitleapps);
        editCarType= findViewById(R.id.aaaaaaa);
        btn_send= findViewById(R.id.btn_send);
        editCarColor= findViewById(R.id.ffffff);
        context = this;
        setfindView();
        setListener();
        setData(userCar);
        appDatabase = AppDatabase.getInstance(getApplicationContext());
    }
    private void setListener() {
        // Checks run top to bottom and stop at the first empty field, which gets a toast and
        // focus. Text is checked untrimmed, so a field holding only spaces passes here but is
        // stored empty after setData trims it.
        btn_send.setOnClickListener(view -> {
            if (editCarType.getText().toString().isEmpty()) {
                setErrorNullAt(editCarType,"نوع خودرو مورد نظر را مشخص کنید");
                return;
            }
            else if (editCarColor.getText().toString().isEmpty()) {
                setErrorNullAt(editCarColor,"نام خودرو مورد نظر را مشخص کنید");
                return;
            }
            else if (txt1_NPlate_crntDtls.getText().toString().isEmpty()) {
                setErrorNullAt(txt1_NPlate_crntDtls,"نام خودرو مورد نظر را مشخص کنید");
                return;
            }
            else if (txt2_NPlate_crntDtls.getText().toString().isEmpty()) {
                setErrorNullAt(txt2_NPlate_crntDtls,"نام خودرو مورد نظر را مشخص کنید");
                return;
            }
            else if (txt3_NPlate_crntDtls.getText().toString().isEmpty()) {
                setErrorNullAt(txt3_NPlate_crntDtls,"نام خودرو مورد نظر را مشخص کنید");
                return;
            }
            else if (txt4_NPlate_crntDtls.getText().toString().isEmpty()) {
                setErrorNullAt(txt4_NPlate_crntDtls,"نام خودرو مورد نظر را مشخص کنید");
                return;
            }
            // Re-reads the fields at click time; without it userCar would still hold the text
            // captured once in onCreate.
            setData(userCar);
            long isSuccess = appDatabase.userCarDAO().insertNewUserCar(userCar) ;
            // The DAO insert returns a long; any value zero or above is shown as success and ends
            // the activity, and anything negative keeps the screen open for a retry.
            if (isSuccess >= 0) {
                Toast.makeText(context, "ثبت خودرو با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                finish();
            }
                else {
                    Toast.makeText(context, "خطا در ثبت خودرو لطفا مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
                }

        });
    }
    /**
     * Replaces the context field with the given activity, so the loading dialog and toasts appear
     * on the caller's screen. The call only goes out if isOnline passes.
     */
    public void SendRequestAddMobile(Activity activity, int iSystemUser, Car car) {
        context=activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context,"","لطفا صبر نمایید ...",15000);
            APIClient.getClient(context).create(APIService.class).AddMobile(iSystemUser, car).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    MYC.HideLoading(context);
                    // A reply body of 1 means the car was recorded; any other number gives the
                    // failure toast. A non-200 code or a null body gives a toast that appends the
                    // HTTP code and the error body.
                    if (response.code() == 200 && response.body()!= null) {
                        Log.i(TAG, "onResponse: "+String.valueOf(response.body()));
                        if (response.body() == 1) {
                            MYC.ToastM(context, "ثبت شد");
                        }
                        else {
                            MYC.ToastM(context, "ثبت با خطا مواجه شد");
                        }
                    }
                    else {
                        MYC.ToastM(context, "خطا در برقراری ارتباط"+ response.code() + String.valueOf(response.errorBody()));
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    MYC.ToastM(context, "خطا در برقراری ارتباط");

                }
            });
        }
        else {
            MYC.ToastM(context , "دستگاه به اینترنت متصل نمی باشد");
        }
        }
    /**
     * Wraps MYC.isOnline and, when offline, shows its own toast and logs before returning false.
     */
    private Boolean isOnline(Activity activity) {
        if (MYC.isOnline(activity)) {
            return true;
        }
        else {
            MYC.ToastM(activity , "دستگاه شما به اینترنت متصل نمی باشد");
            Log.i(TAG, "isOnline: ");
            return false;
        }
    }

    private void setfindView() {

        txt1_NPlate_crntDtls= findViewById(R.id.txt1_NPlate_crntDtls);
        txt2_NPlate_crntDtls= findViewById(R.id.txt2_NPlate_crntDtls);
        txt3_NPlate_crntDtls= findViewById(R.id.txt3_NPlate_crntDtls);
        txt4_NPlate_crntDtls= findViewById(R.id.txt4_NPlate_crntDtls);
    }

    private void setData(UserCar userCar) {
        userCar.setCarColor(editCarColor.getText().toString().trim());
        userCar.setCarType(editCarType.getText().toString().trim());
        userCar.setCarPelak(txt1_NPlate_crntDtls.getText().toString().trim()+","+
                            txt2_NPlate_crntDtls.getText().toString().trim()+","+
                            txt3_NPlate_crntDtls.getText().toString().trim()+","+
                            txt4_NPlate_crntDtls.getText().toString().trim());
    }
    /**
     * Splits on a literal pipe, escaped because String.split takes a regex. For example, "12 B 345
     * | 67" gives a left side of "12 B 345", a right side of "67" and number parts
     * ["12","B","345"]. Input with no pipe makes split[1] throw ArrayIndexOutOfBoundsException.
     */
    private void setSplitPelak(String strVehicleNo) {
        String[] split = strVehicleNo.split("\\|");
        String strLeftSide = split[0].trim();
        String strRightSide = split[1].trim();
        String[] strNumbers = strLeftSide.split(" ");
    }
    private void setErrorNullET(EditText editText, String s) {
        editText.setError(s);
        editText.requestFocus(editText.getHeight());
    }
    /**
     * Reports through a toast rather than setError, so no inline error mark stays on the field.
     */
    private void setErrorNullAt(EditText autoCompleteTextView, String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        autoCompleteTextView.requestFocus(autoCompleteTextView.getHeight());
    }

    /**
     * Each auto-complete view tints its TextInputLayout hint with colorAccent while focused and
     * colorDivider otherwise, so auto_TypeCar, auto_NameCar and both layouts must be bound before
     * this is called.
     */
    private void focusChangeListener() {

        auto_TypeCar.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
            inputTypeCar.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(ActivitySignupCar.this, R.color.colorAccent)));
        } else {
            inputTypeCar.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(ActivitySignupCar.this, R.color.colorDivider)));
        }
    });
        auto_NameCar.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
            inputNameCar.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(ActivitySignupCar.this, R.color.colorAccent)));
        } else {
            inputNameCar.setHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(ActivitySignupCar.this, R.color.colorDivider)));
        }
    });
    }
    /**
     * The listener goes on the spinner that is passed in, but it looks up the selected position in
     * spinnerIcon.
     */
    public void spinnerTripImportancePressed(Spinner spnImportance) {

        spnImportance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                spinnerIcon.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Turns each MobileType into its comment string, keeping list order, and binds them to
     * auto_TypeCar with the list_item layout. An empty list gives an adapter with no suggestions.
     */
    public void getCarTypes() {
        List<String> mobileTypeString = new ArrayList<>();
        for (int i = 0 ; i<mobileTypeList.size() ; i++) {
            mobileTypeString.add(mobileTypeList.get(i).getStrComment());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item, mobileTypeString );
        auto_TypeCar.setAdapter(adapter);
    }
    /**
     * Same as getCarTypes, but for GPSType entries and auto_NameCar.
     */
    public void getCarNames() {
        List<String> mobileName = new ArrayList<>();
        for (int i = 0 ; i<mobileNameList.size() ; i++) {
            mobileName.add(mobileNameList.get(i).getStrComment());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item, mobileName);
        auto_NameCar.setAdapter(adapter);

    }
    /**
     * Builds two parallel lists, icon values and comments, so index i in both comes from the same
     * MobileIcon; AdapterListIconCar receives them in that order.
     */
    public void getIconCar() {

        List<String> rssViewCar = new ArrayList<>();
        List<String> rsIconCar = new ArrayList<>();
        for (int i = 0 ; i<mobileIcons.size() ; i++) {
            rsIconCar.add(mobileIcons.get(i).getStrComment());
            rssViewCar.add(mobileIcons.get(i).getStrMobileIcon());
        }
        AdapterListIconCar adapterListIconCar = new AdapterListIconCar(getApplicationContext() , rssViewCar, rsIconCar);
        spinnerIcon.setAdapter(adapterListIconCar);
    }
    /**
     * Only a 200 reply with a non-null body replaces mobileIcons and rebuilds the spinner; any
     * other reply leaves the old list in place.
     */
    public void RequestGetIconCar(Context context) {
        if (MYC.isOnline(getApplicationContext())) {
            APIClient.getClient(context).create(APIService.class).GetMobileIcon().enqueue(new Callback<List<MobileIcon>>() {
                @Override
                public void onResponse(Call<List<MobileIcon>> call, Response<List<MobileIcon>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        mobileIcons =response.body();
                        getIconCar();
                    }
                    else {
                        MYC.ToastM(context , "مشکلی پیش آمده است بار دیگر امتحان کنید");
                    }
                }
                else {
                    MYC.ToastM(context , "خطا در برقراری ارتباط");
                }
                }

                @Override
                public void onFailure(Call<List<MobileIcon>> call, Throwable t) {
                MYC.ToastM(context , "خطا در برقراری ارتباط");
                }
            });
        }
        else {
            MYC.ToastM(getApplicationContext(), "دستگاه شما به اینترنت متصل نمی باشد");
        }
    }
    /**
     * A 200 reply replaces the whole mobileTypeList and then rebinds the type suggestions.
     */
    private void RequestGetMobileType(final Context context) {
        APIClient.getClient(context).create(APIService.class).GetMobileType().enqueue(new Callback<List<MobileType>>() {
            @Override
            public void onResponse(Call<List<MobileType>> call, Response<List<MobileType>> response) {
                if (response.code() == 200) {
                    mobileTypeList = response.body();
                    getCarTypes();
                } else {
                    MYC.ToastM(context, "اشکال در دریافت اطلاعات !");
                }
            }

            @Override
            public void onFailure(Call<List<MobileType>> call, Throwable throwable) {
                MYC.ToastM(context, "خطا در ارتباط با سرور");
            }

        });
    }
    /**
     * A 200 reply replaces mobileNameList with the GPS types and then rebinds the name
     * suggestions.
     */
    private void RequestGetCarNames(final Context context) {
        APIClient.getClient(context).create(APIService.class).GetGPSType().enqueue(new Callback<List<GPSType>>() {
            @Override
            public void onResponse(Call<List<GPSType>> call, Response<List<GPSType>> response) {
                if (response.code() == 200) {
                    mobileNameList = response.body();
                    getCarNames();
                } else {
                    MYC.ToastM(context, "اشکال در دریافت اطلاعات !");
                }
            }

            @Override
            public void onFailure(Call<List<GPSType>> call, Throwable throwable) {
                MYC.ToastM(context, "خطا در ارتباط با سرور");
            }

        });
    }
}
