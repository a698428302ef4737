/*
 * Shows a bottom sheet form for requesting a trip between two map points. The coordinates for both
 * points arrive through the constructor. While its view exists, the sheet listens for two
 * broadcast actions that carry start and end addresses, and writes them into the origin and
 * destination fields. Submitting validates the form and asks for confirmation. It then fetches a
 * Firebase instance ID token, builds a TripInsert and posts it with Retrofit. tripInsertResult
 * turns the integer result into either a toast or, for codes it does not list, the caller's
 * onSubmit followed by dismissal.
 */
package com.miteza.kanonrelief.bottomsheet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.customs.Time;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.MobileTypeDataModel;
import com.miteza.kanonrelief.model.TripInsert;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles both the submit button and the close button.
 */
public class BottomSheetTaxi extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "BottomSheetSelectCustomer";
    private String origin;
    private View view;
    private int id;
    private EditText et_origin;
    private EditText et_destination;
    private EditText et_description;
    private Spinner spnCarType;
    private Button bt_submit;
    private FloatingActionButton fab_close;
    /**
     * This first holds the constructor argument and is replaced by getContext() in onViewCreated.
     * The receiver is registered and unregistered on that later context.
     */
    private Context context;
    public  Activity m_activity;
    private ProgressBar pb_bottomsheet;
    private Marker originSelectLocation, destinationSelectLocation;
    /**
     * sendData treats a pair of exact zeros as a point not yet chosen on the map.
     */
    private float originLat,originLon,destinationLat,destinationLon;
    MyClass MYC = new MyClass();

    public OnClickSheet onClickSheet;

    /**
     * Only the float coordinates given here reach the server, as the trip's source and
     * destination.
     */
    public BottomSheetTaxi(Context context,Marker originSelectLocation, float originLat, float originLon,
                           Marker destinationSelectLocation, float destinationLat, float destinationLon,
                           OnClickSheet onClickSheet
                           ) {
        this.context = context;
        this.originSelectLocation = originSelectLocation;
        this.originLat = originLat;
        this.originLon = originLon;

        this.destinationSelectLocation = destinationSelectLocation;
        this.destinationLat = destinationLat;
        this.destinationLon = destinationLon;

        this.onClickSheet = onClickSheet;

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so layout params on the layout root are not
        // resolved against the container.
        view = inflater.inflate(R.layout.bottomsheet_taxi, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // With cancelable set to false, back presses and outside touches do not close the sheet.
        // Only fab_close or a successful insert dismisses it.
        this.setCancelable(false);

        // setViews reads the view field stored by onCreateView, so it has to run after inflation.
        setViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // receivedBroadcast handles both actions the same way and reads the same two extras from
        // either.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.map_result_ok");
        filter.addAction("android.intent.action.map_result_fail");

        try {
            // Registering a second time can throw IllegalArgumentException, which is swallowed;
            // the receiver is unregistered when the view is destroyed.
            context.registerReceiver(mBroadcastReceiver, filter);
        } catch (IllegalArgumentException ignored) {
        }

    }

    @Override
    public void onDestroyView() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example when registration had failed. The exception is swallowed so the view can
            // still be torn down.
            context.unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroyView();
    }

    private void setViews() {

        et_origin = view.findViewById(R.id.et_origin);
        et_destination = view.findViewById(R.id.et_destination);
        et_description = view.findViewById(R.id.et_description);
        spnCarType = view.findViewById(R.id.spnCarType);
        bt_submit = view.findViewById(R.id.bt_submit);
        fab_close = view.findViewById(R.id.fab_close);
        pb_bottomsheet = view.findViewById(R.id.pb_bottomsheet);
        // The spinner list keeps the order of G.mobileTypes. Spinner position N is therefore
        // element N, which requestAddTrip relies on.
        setSpnCarType(getSpnTypeCar(G.mobileTypes));
        et_origin.setText(origin);

        bt_submit.setOnClickListener(this);
        fab_close.setOnClickListener(this);

    }

    public void setSpnCarType(List<String> spnTypeCar) {
        // requireActivity throws if the fragment is detached. Here it is reached from
        // onViewCreated, where the fragment is attached.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, spnTypeCar);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCarType.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Each model is mapped to its strComment text in order. An empty list gives an empty spinner,
     * whose selected position is -1.
     */
    public List<String> getSpnTypeCar(List<MobileTypeDataModel> spnTypeCar) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < spnTypeCar.size(); i++) {
            strings.add(spnTypeCar.get(i).getStrComment());
        }
        return strings;
    }

    private void receivedBroadcast(Intent intent) {
        Log.i(TAG, "receivedBroadcast: " + intent.toString());
        if (intent.getAction().matches("android.intent.action.map_result_ok") || intent.getAction().matches("android.intent.action.map_result_fail")) {
            getExtras(intent.getStringExtra("start_address"), intent.getStringExtra("end_address"));
        }
    }

    /**
     * If either address is empty, both strings stay empty and both fields are cleared. A null
     * extra throws on isEmpty, the catch below swallows it, and the fields keep their text.
     */
    private void getExtras(String start_address, String end_address) {

        try {
            String org = "", des = "";

            if (!start_address.isEmpty() && !end_address.isEmpty()) {
                // htmlEncode escapes characters such as < and & so addresses appear literally. The
                // color is written as the signed decimal int that getColor returns.
                org = "<font color='" + ContextCompat.getColor(context, R.color.colorBlack) + "'>" + TextUtils.htmlEncode(start_address) + "</font>";
                des = "<font color='" + ContextCompat.getColor(context, R.color.colorBlack) + "'>" + TextUtils.htmlEncode(end_address) + "</font>";
            }

            // The flags overload of fromHtml exists from API 24. Older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT>=24){
                showOriginText(Html.fromHtml(org,Html.FROM_HTML_MODE_LEGACY),TextView.BufferType.SPANNABLE);
                showDestinationText(Html.fromHtml(des,Html.FROM_HTML_MODE_LEGACY),TextView.BufferType.SPANNABLE);

            }else{
                showOriginText(Html.fromHtml(org),TextView.BufferType.SPANNABLE);
                showDestinationText(Html.fromHtml(des),TextView.BufferType.SPANNABLE);
            }

        } catch (Exception ignored) { }
    }

    public void showOriginText(Spanned origin, TextView.BufferType s) {
        et_origin.setText(origin,s);
    }

    public void showDestinationText(Spanned destination, TextView.BufferType s) {
        et_destination.setText(destination,s);
    }

    /**
     * tabIndex goes to the server as the trip type. The two -1 arguments, the token and the device
     * IMEI are sent alongside the TripInsert body.
     */
    public void requestAddTrip(int tabIndex, int spnCarTypeIndex, String shamsiDate, String sourceAddress, String destinationAddress, String description, String token) {

        TripInsert tripInsert = new TripInsert();
        // spnCarTypeIndex indexes G.mobileTypes directly; sendData refuses a spinner with no
        // selection.
        tripInsert.setMobileType((short) G.mobileTypes.get(spnCarTypeIndex).getTiMobileType());

        Log.e("mobileType",String.valueOf(G.mobileTypes.get(spnCarTypeIndex).getTiMobileType()));
        // This flag is always set to true for trips sent from this sheet.
        tripInsert.setbSAndDBaseCurrentLoc(true);
        // The applicant's name and family come from shared preferences under the keys strName and
        // strFamily.
        tripInsert.setStrApplicantName(SharedPrefrencesHelper.getStringPref(context,"strName"));
        tripInsert.setStrApplicantFamily(SharedPrefrencesHelper.getStringPref(context,"strFamily"));
        tripInsert.setFsLat(originLat);
        tripInsert.setFsLon(originLon);
        tripInsert.setfDLat(destinationLat);
        tripInsert.setfDLon(destinationLon);
        tripInsert.setStrSourceAddress(sourceAddress);
        tripInsert.setStrDestinationAddress(destinationAddress);
        tripInsert.setStrComment(description);
        tripInsert.setStrTripDate(shamsiDate);
        tripInsert.setStrApplicantMobile(G.strMobile);
        Log.e("phone number",G.strMobile);

        // A Retrofit service is created on every call from APIClient's client for this context.
        APIService apiService = APIClient.getClient(context).create(APIService.class);

        Log.e("IMEI",MYC.getDeviceIMEI(context));
        // The instance ID token is not written to the log
        Log.e("token", token == null ? "null" : "<redacted>");

        apiService.InsertTrip4Passenger(tabIndex, tripInsert, -1, -1, token, MYC.getDeviceIMEI(context)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A code other than 200, or a null body, becomes -4. Otherwise the server's
                // integer passes through: a body of 0 reports an already registered trip, and a
                // body of 17 counts as success.
                tripInsertResult(response.code() == 200 && response.body() != null ? response.body() : -4);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // Transport failures such as no connection are reported as -1.
                tripInsertResult(-1);
            }
        });
    }

    private void sendData() {
        // Checks run in order and stop at the first failure: origin text, destination text, origin
        // point, destination point, car type.
        if (et_origin.getText().toString().isEmpty()) {
            et_origin.setError("آدرس مبدا را وارد کنید");
            Toaster.shorter(context,"آدرس مبدا را وارد کنید");
        } else if (et_destination.getText().toString().isEmpty()) {
            et_destination.setError("آدرس مقصد را وارد کنید");
            Toaster.shorter(context,"آدرس مقصد را وارد کنید");
        }
        else if ( originLat == 0 && originLon == 0)
        {
            Toaster.shorter(context,"مبدا مورد نظر را روی نقشه انتخاب کنید ");
        }
        else if ( destinationLat == 0 && destinationLon == 0)
        {
            Toaster.shorter(context,"مقصد مورد نظر را روی نقشه انتخاب کنید ");
        }
        else if (spnCarType.getSelectedItemPosition() < 0)
        {
            Toaster.shorter(context,"نوع خودرو را انتخاب کنید");
        }
        else {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
            mDialog.setMessage("از صحت اطلاعات وارد شده اطمینان دارید؟");
            // Fetching the token is asynchronous, so the insert request starts from its completion
            // listener. A failed fetch reports -5 without contacting the trip API.
            mDialog.setPositiveButton("بله", (loginDialog, which) -> {

                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        tripInsertResult(-5);
                        return;
                    }

                    // Get the Instance ID token
                    String token = task.getResult().getToken();
                    // The trip type is the one chosen in the service menu: 5 taxi, 3 delivery.
                    requestAddTrip(G.appUsage, spnCarType.getSelectedItemPosition(), Time.getNowPersianDate(), et_origin.getText().toString(),
                            et_destination.getText().toString(), et_description.getText().toString(), token);
                });

            });
            mDialog.setNegativeButton("خیر", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog alertDialog = mDialog.create();

            alertDialog.show();
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            receivedBroadcast(intent);
        }
    };

    public void tripInsertResult(Integer i) {

        // The submit button is shown again before any outcome, so the user can retry after an
        // error toast.
        hidePreogressBar();

        // Only -5, -4, -2, -1 and 0 have their own toasts. Every other value, including other
        // negatives such as -3, takes the success branch.
        if (i == -4) {
            Toaster.shorter(context, context.getString(R.string.serverFaield));
        } else if (i == -1) {
            Toaster.shorter(context, context.getString(R.string.connectionFaield));
        } else if (i == 0) {
            Toaster.shorter(context, "سفر شما قبلا ثبت شده است");
        } else if (i == -2) {
            Toaster.longer(context, "بازه ی زمانی درخواست شما به پایان رسیده است، لطفا در بازه مجاز اقدام به ثبت درخواست نمایید");
        } else if (i == -5) {
            Toaster.shorter(context, "خطایی رخ داد : کد");
        } else {
            // The host is notified before dismiss, while the fragment is still attached.
            onClickSheet.onSubmit();
            dismiss();
        }

    }

    public void hidePreogressBar() {
        pb_bottomsheet.setVisibility(View.GONE);
        bt_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_submit:
                sendData();
                break;

            case R.id.fab_close:
                // Closing dismisses the sheet without calling onSubmit or onClose.
                dismiss();
                break;

        }

    }


    /**
     * The host implements this callback. In the code shown, onSubmit runs after a successful
     * insert.
     */
    public interface OnClickSheet{
        void onSubmit();
        void onClose();
    }

}
