/*
 * Bottom sheet where the user fills in origin and destination addresses, a vehicle type and a
 * description for a trip whose map coordinates are passed in at construction. Address text arrives
 * through app-local broadcasts; the receiver is registered once the activity is created and
 * unregistered when the view is destroyed. Submitting runs checks in a fixed order, asks for
 * confirmation, fetches a Firebase instance token, then builds a TripInsert from the form, the
 * coordinates and stored user details. tripInsertResult turns a result code into a message or, on
 * success, notifies the OnClickSheet callback and closes the sheet.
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

public class BottomSheetDelivery extends BottomSheetDialogFragment implements View.OnClickListener {


    private static final String TAG = "BottomSheetSelectCustomer";
    public Activity m_activity;
    MyClass MYC = new MyClass();
    private int id;
    /**
     * Set in onCreateView and read by setViews, so setViews only works after the layout has been
     * inflated.
     */
    private View view;
    private Context context;
    public OnClickSheet onClickSheet;
    private FloatingActionButton fab_close;
    private EditText et_destination, et_origin, et_description;
    private Button bt_submit;
    private Spinner spnCarType;
    private ProgressBar pb_bottomsheet;
    private Marker originSelectLocation;
    /**
     * When both latitude and longitude are exactly 0, sendData treats the point as not picked on
     * the map.
     */
    private float originLat;
    private float originLon;
    private Marker destinationSelectLocation;
    private float destinationLat;
    private float destinationLon;
    private String origin;


    /**
     * Stores both markers, both coordinate pairs and the callback. The context given here is
     * replaced in onViewCreated by the fragment's own context.
     */
    public BottomSheetDelivery(Context context, Marker originSelectLocation, float originLat, float originLon, Marker destinationSelectLocation, float destinationLat, float destinationLon, OnClickSheet onClickSheet) {
        this.context = context;
        this.originSelectLocation = originSelectLocation;
        this.originLat = originLat;
        this.originLon = originLon;
        this.destinationSelectLocation = destinationSelectLocation;
        this.destinationLat = destinationLat;
        this.destinationLon = destinationLon;
        this.onClickSheet = onClickSheet;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottomsheet_taxi, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // With cancel turned off, back and outside touches leave the sheet open. It closes only
        // through fab_close or a success code in tripInsertResult.
        setCancelable(false);
        setViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.map_result_ok");
        intentFilter.addAction("android.intent.action.map_result_fail");
        try {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app. If
            // registration throws IllegalArgumentException, it is ignored and the sheet gets no
            // address updates.
            ContextCompat.registerReceiver(context, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is ignored here so the view can still be torn down.
            context.unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {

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

        // Spinner entries follow G.mobileTypes order, so spinner position i matches G.mobileTypes
        // index i. requestAddTrip depends on that match.
        setSpnCarType(getSpnTypeCar(G.mobileTypes));


        et_origin.setText(origin);


        bt_submit.setOnClickListener(this);
        fab_close.setOnClickListener(this);
    }


    public void setSpnCarType(List<String> typeCars) {
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, typeCars);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCarType.setAdapter(adapter2);
    }

    /**
     * Maps each type to its comment string. An empty list gives an empty spinner, whose selected
     * position is then negative.
     */
    public List<String> getSpnTypeCar(List<MobileTypeDataModel> mobileTypes) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < mobileTypes.size(); i++) {
            stringList.add(mobileTypes.get(i).getStrComment());
        }
        return stringList;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            receivedBroadcast(intent);
        }
    };

    private void receivedBroadcast(Intent intent) {
        Log.i(TAG, "receivedBroadcast: " + intent.toString());
        // Both actions take the same path, reading start_address and end_address from the extras.
        if (intent.getAction().matches("android.intent.action.map_result_ok") || intent.getAction().matches("android.intent.action.map_result_fail")) {
            getExtras(intent.getStringExtra("start_address"), intent.getStringExtra("end_address"));
        }
    }

    /**
     * If either address is empty, both fields are set to empty text. A missing extra gives null,
     * isEmpty then throws, and the catch leaves both fields unchanged.
     */
    private void getExtras(String startAddress, String endAddress) {
        try {
            String strAddress = "", strName = "";
            if (!startAddress.isEmpty() && !endAddress.isEmpty()) {
                // htmlEncode escapes characters such as < and & so the address text is shown
                // literally and not read as tags. The color is the resource's int value written
                // into the font tag.
                strAddress = "<font color='" + ContextCompat.getColor(context, R.color.colorBlack) + "'>" + TextUtils.htmlEncode(startAddress) + "</font>";
                strName = "<font color='" + ContextCompat.getColor(context, R.color.colorBlack) + "'>" + TextUtils.htmlEncode(endAddress) + "</font>";
            }
            // The two-argument fromHtml exists from API 24 on; older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showOriginText(Html.fromHtml(strAddress, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                showDestinationText(Html.fromHtml(strName, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                showOriginText(Html.fromHtml(strAddress), TextView.BufferType.SPANNABLE);
                showDestinationText(Html.fromHtml(strName), TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {

        }
    }

    public void showOriginText(Spanned spanned, TextView.BufferType bufferType) {
        et_origin.setText(spanned, bufferType);
    }

    public void showDestinationText(Spanned spanned, TextView.BufferType bufferType) {
        et_destination.setText(spanned, bufferType);
    }


    /**
     * The applicant's name and family come from shared preferences under strName and strFamily.
     * The coordinates come from the constructor and the mobile number from G.strMobile.
     */
    public void requestAddTrip(int tripType, int spnCarType, String edtDate, String strOrigin, String strDestination, String strComment, String firebaseToken) {
        TripInsert tripInsert = new TripInsert();
        // sendData refuses a spinner with no selection, so the position is in the list.
        tripInsert.setMobileType((short) G.mobileTypes.get(spnCarType).getTiMobileType());
        Log.e("mobileType", String.valueOf(G.mobileTypes.get(spnCarType).getTiMobileType()));
        tripInsert.setbSAndDBaseCurrentLoc(true);
        tripInsert.setStrApplicantName(SharedPrefrencesHelper.getStringPref(context, "strName"));
        tripInsert.setStrApplicantFamily(SharedPrefrencesHelper.getStringPref(context, "strFamily"));
        tripInsert.setFsLat(originLat);
        tripInsert.setFsLon(originLon);
        tripInsert.setfDLat(destinationLat);
        tripInsert.setfDLon(destinationLon);
        tripInsert.setStrSourceAddress(strOrigin);
        tripInsert.setStrDestinationAddress(strDestination);
        tripInsert.setStrComment(strComment);
        tripInsert.setStrTripDate(edtDate);
        tripInsert.setStrApplicantMobile(G.strMobile);
        Log.e("phone number", G.strMobile);
        APIService apiService = APIClient.getClient(context).create(APIService.class);
        Log.e("IMEI", MYC.getDeviceIMEI(context));
        Log.e("token", firebaseToken);
    }

    /**
     * Checks run in this order: origin text, destination text, origin point, destination point,
     * vehicle type. The first that fails shows its message and nothing more runs. For example,
     * originLat 0 with originLon 51.4 passes, since only both being 0 counts as unset.
     */
    private void sendData() {
        if (et_origin.getText().toString().isEmpty()) {
            et_origin.setError("آدرس مبدا را وارد کنید");
            Toaster.shorter(context, "آدرس مبدا را وارد کنید");
        } else if (et_destination.getText().toString().isEmpty()) {
            et_destination.setError("آدرس مقصد را وارد کنید");
            Toaster.shorter(context, "آدرس مقصد را وارد کنید");
        } else if (originLat == 0 && originLon == 0) {
            Toaster.shorter(context, "مبدا مورد نظر را روی نقشه انتخاب کنید ");
        } else if (destinationLat == 0 && destinationLon == 0) {
            Toaster.shorter(context, "مقصد مورد نظر را روی نقشه انتخاب کنید ");
        } else if (spnCarType.getSelectedItemPosition() < 0) {
            Toaster.shorter(context, "نوع خودرو را انتخاب کنید");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("از صحت اطلاعات وارد شده اطمینان دارید؟");
            // The token is fetched asynchronously after Yes is tapped. A failed fetch reports -5
            // to tripInsertResult; otherwise requestAddTrip runs with trip type 3, today's date
            // from Time.getNowPersianDate and the three texts.
            builder.setPositiveButton("بله", (dialog, which) -> {
                FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                instanceId.getInstanceId().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        tripInsertResult(-5);
                        return;
                    }
                    String instanceIdToken = task.getResult().getToken();
                    requestAddTrip(3, spnCarType.getSelectedItemPosition(), Time.getNowPersianDate(), et_origin.getText().toString(), et_destination.getText().toString(), et_description.getText().toString(), instanceIdToken);
                });
            });
            builder.setNegativeButton("خیر", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Each call first hides the progress bar and shows the submit button. Codes -4, -1, 0, -2 and
     * -5 each show a message and leave the sheet open. Any other value, for example 1, calls
     * onSubmit and dismisses the sheet. A null Integer throws when it is unboxed for the first
     * comparison.
     */
    public void tripInsertResult(Integer integer) {
        hidePreogressBar();
        if (integer == -4) {
            Toaster.shorter(context, context.getString(R.string.serverFaield));
        } else if (integer == -1) {
            Toaster.shorter(context, context.getString(R.string.connectionFaield));
        } else if (integer == 0) {
            Toaster.shorter(context, "سفر شما قبلا ثبت شده است");
        } else if (integer == -2) {
            Toaster.longer(context, "بازه ی زمانی درخواست شما به پایان رسیده است، لطفا در بازه مجاز اقدام به ثبت درخواست نمایید");
        } else if (integer == -5) {
            Toaster.shorter(context, "خطایی رخ داد :" + " کد");
        } else {
            onClickSheet.onSubmit();
            this.dismiss();
        }
    }


    public void hidePreogressBar() {
        pb_bottomsheet.setVisibility(View.GONE);
        bt_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only bt_submit and fab_close are handled. Closing through fab_close dismisses the sheet
        // without calling either callback method.
        switch (view.getId()) {
            case R.id.bt_submit:
                sendData();
                break;
            case R.id.fab_close:
                this.dismiss();
                break;
        }
    }


    /**
     * In this class only onSubmit is called, from tripInsertResult on a success code.
     */
    public interface OnClickSheet {
        void onSubmit();

        void onClose();
    }

}
