/*
 * Shows one relief trip taken from the shared static G.trip3 and lets the user cancel it, call the
 * driver, or open the driver's location screen. onCreate binds the views, fills the conditions
 * panel and the detail toggle, then copies the trip's fields into text views and picks which
 * controls show for the trip status. Cancelling runs through a long press, a confirm dialog, an
 * asynchronous Retrofit call and cencelTripResult, which turns the outcome code into a toast or a
 * return to ActivityMain. getDriverLocation fetches the driver's last position into
 * G.driverLocation. bindView must run first, because every other method uses the views it looks
 * up.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.muddzdev.styleabletoast.StyleableToast;
import com.miteza.kanonrelief.Dialog.DialogConfirmCancelTtrip;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.customs.Time;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.StringHelper;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.model.UserInfo;

import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views, the displayed trip and the toggle flag for one trip-details screen; all of this
 * state is instance fields filled during onCreate.
 */
public class CurrentTripDetailsActivity extends AppCompatActivity {

    /**
     * Comma-separated plate text from the relief services record, split into four parts in
     * onCreate.
     */
    private String numberPlak;
    private static final String TAG = "CurrentTripDetailsActiv";
    Toolbar toolbar;
    TextView txtColor_currntDtls, txtColor_label, txtPursuitCode_currntDtls, txtTripStatus_currntDtls, txtRequestDate_Time_currntDtls,
            txtPassengerNames_currntDtls, txtSupposedDate_Time_currntDtls, txtOriginName_currntDtls,
            txtDestinatioName_currntDtls, labeledOrigin, txtVehicleType_currentTrip, txtComment_currntDtls, txtDriverName_currentTrip,
            txtCarModel_currntDtls, txtArrivingTimeCalculate_currntDtls, txtTripPreparationTime_currntDtls, txtStartTripTime_currntDtls,
            txtFinishTripDateTime_currntDtls, txtTripDurationTime_currntDtls;
    /**
     * Filled from getStrVehicleNo by fixed character positions when the driver card is shown.
     */
    TextView txt1_NPlate_crntDtls, txt2_NPlate_crntDtls, txt3_NPlate_crntDtls, txt4_NPlate_crntDtls;
    /**
     * Filled from the comma-separated getStrPlak value.
     */
    TextView txt11_NPlate_crntDtls, txt22_NPlate_crntDtls, txt33_NPlate_crntDtls, txt44_NPlate_crntDtls;
    TextView btnCancelCurrentTripDetails;
    ImageView DD_emdadkhah_detail;
    LinearLayout llCarType, layoutDestination, emdadkhah_detail;
    Context context;
    FloatingActionButton fabCall_currntDtls, fabDriverLocation;
    ProgressBar pbCancelCurrentTripDetails;
    RatingBar rate_currntDtls;
    CardView cvDriverInfo_currntDtls, cvDateTime__currntDtls;
    TextView txtCarKind_currntDtls, txtCarName_currntDtls, ReliefRequestType, Reason4Request,
            strEshterak, iBuildYear, strColor, strInsuranceCode, strChassis;
    ConstraintLayout emdad_conditions;
    TextView txt_lableName;
    TextView txt_lable_tripType;
    TextView emdad_holiday, emdad_mountain_road, emdad_traffic_area, emdad_bad_weather, emdad_even_odd, emdad_special_conditions;
    TextView tv_emdad_fixed_amount_trip;
    /**
     * Boxed flags copied from the trip in showEmdadConditions; each must be non-null there,
     * because the if conditions unbox them.
     */
    Boolean bPublicHoliday, bMountainRoad, bInTrafficZone, bBadWeather, bEvenOdd, bSpecialConditions;

    /**
     * Placeholder until onCreate or showEmdadConditions replaces it with G.trip3; the cancel
     * dialog and the call button read this field when tapped.
     */
    Trip model = new Trip();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_trip_details2);

        // Kept so that lambdas and callbacks can start activities and read string resources with
        // the activity as context.
        this.context = this;
        // Must come first, since showEmdadConditions and ShowDD_emdadkhah_detail touch views that
        // bindView looks up.
        bindView();
        showEmdadConditions();
        ShowDD_emdadkhah_detail();
        // Everything below reads G.trip3 directly; showEmdadConditions above returns early when
        // G.trip3 is null, so this check decides whether the fields are filled.
        if (G.trip3 != null) {
            model = G.trip3;
            // Any exception inside this try stops the filling at that point and leaves later views
            // as the layout defines them; the date-time card and the listeners below sit outside
            // it and are still set.
            try {
                Log.d(TAG, "onCreate22: " + model.getStrDriverName());
                // Copies the trip id into the shared static G.
                G.iOfficialTrip = model.getiOfficialTrip();

                txtPursuitCode_currntDtls.setText(Utils.convertToPersian(String.valueOf(model.getiOfficialTrip())));
                txtTripStatus_currntDtls.setText(Utils.convertToPersian(model.getStrOfficialStatus_strComment()));
                // The request time is trimmed before joining, so the text reads "time - date".
                txtRequestDate_Time_currntDtls.setText(Utils.convertToPersian(model.getStrRequestTime().trim() + " - " + model.getStrRequestDate()));
                txtPassengerNames_currntDtls.setText((model.getStrPassengers()));
                txtSupposedDate_Time_currntDtls.setText(Utils.convertToPersian((model.getStrTripTime() + " - " + model.getStrTripDate())));
                txtOriginName_currntDtls.setText((model.getStrOriginAddress()));
                txtDestinatioName_currntDtls.setText((model.getStrDestinationAddress()));
                // getReliefServices must be non-null for this and the later relief fields;
                // otherwise the catch below ends the filling here.
                ReliefRequestType.setText(model.getReliefServices().getStrReliefRequestType_strComment());

                // Trip type "6" has a single address: the origin label becomes "Address:" and the
                // destination row is hidden.
                if (model.getStrTripType().equals("6")) {
                    labeledOrigin.setText("آدرس:");
                    layoutDestination.setVisibility(View.GONE);
                }

                txtVehicleType_currentTrip.setText(model.getReliefServices().getStrGPSType_strComment());
                txtCarName_currntDtls.setText(model.getReliefServices().getStrGPSType_strComment());

                if (model.getStrComment().length() != 0) {
                    txtComment_currntDtls.setText((model.getStrComment()));
                } else
                    txtComment_currntDtls.setText("");

                Log.i("CurrentActivity", "onCreate: +CarModeeeeeellll" + model.getStrMobileType());

                txtDriverName_currentTrip.setText((model.getStrDriverName()));
                txtCarModel_currntDtls.setText((model.getStrMobileType()));

                txtTripPreparationTime_currntDtls.setText((model.getStrRedy4TrimpTime()));

                txtStartTripTime_currntDtls.setText((model.getStrTripTime()));
                txtFinishTripDateTime_currntDtls.setText((model.getStrFinishDate() + "-" + model.getStrTrimpFinishTime()));
                Reason4Request.setText(model.getReliefServices().getStrReason4Request_strComment());

                strEshterak.setText(Utils.convertToPersian(model.getReliefServices().getStrEshterak()));
                iBuildYear.setText(Utils.convertToPersian(String.valueOf(model.getReliefServices().getiBuildYear())));
                strColor.setText((model.getReliefServices().getStrColor()));
                strInsuranceCode.setText(Utils.convertToPersian((model.getReliefServices().getStrInsuranceCode())));
                strChassis.setText(Utils.convertToPersian((model.getReliefServices().getStrChassis())));

                numberPlak = model.getReliefServices().getStrPlak();
                // Expects at least four comma-separated parts, so "12,B,345,67" puts 12, B, 345
                // and 67 in the four boxes and any parts past the fourth are ignored. A null
                // string or fewer parts throw, the catch leaves only these boxes unfilled, and the
                // rest of onCreate goes on.
                try {

                    String s2 = numberPlak;
                    String[] stringArray = s2.split(",");
                    String s3 = stringArray[0];
                    String s4 = stringArray[1];
                    String s5 = stringArray[2];
                    String s6 = stringArray[3];
                    txt11_NPlate_crntDtls.setText(Utils.convertToPersian(s3));
                    txt22_NPlate_crntDtls.setText(Utils.convertToPersian(s4));
                    txt33_NPlate_crntDtls.setText(Utils.convertToPersian(s5));
                    txt44_NPlate_crntDtls.setText(Utils.convertToPersian(s6));


                } catch (Exception ignored) {
                }


                // A null estimate shows a fixed "0 minutes" text instead of calling
                // Time.minutesToHours.
                if (model.getStrTrimTimeEstimate() != null) {
                    txtTripDurationTime_currntDtls.setText(Utils.convertToPersian(Time.minutesToHours(model.getStrTrimTimeEstimate())));
                } else txtTripDurationTime_currntDtls.setText("0 دقیقه");

                if (model.getStrEstRedy4TrimpTime() != null) {
                    model.getStrEstRedy4TrimpTime().split("");
                    txtArrivingTimeCalculate_currntDtls.setText((Utils.convertToPersian(model.getStrEstRedy4TrimpTime())));
                } else
                    txtArrivingTimeCalculate_currntDtls.setText(Utils.convertToPersian("0 دقیقه"));

                // The satisfaction value is cast to float before dividing, so 70 gives 3.5 stars
                // and 100 gives 5.
                rate_currntDtls.setRating((float) model.getiSatisfication() / 20);

                // The parent of the driver-location button is shown only for status 3 or 5.
                if (model.getTiTripStatus() == 3 || model.getTiTripStatus() == 5) {
                    ((View) fabDriverLocation.getParent()).setVisibility(View.VISIBLE);
                } else
                    ((View) fabDriverLocation.getParent()).setVisibility(View.GONE);

                // Cancel is offered for statuses 0 to 3 and hidden for 5, 6 and 7; any other
                // status, such as 4, leaves the button as the layout defines it.
                if (model.getTiTripStatus() == 0 || model.getTiTripStatus() == 1 || model.getTiTripStatus() == 2 || model.getTiTripStatus() == 3) {
                    btnCancelCurrentTripDetails.setVisibility(View.VISIBLE);
                } else if (model.getTiTripStatus() == 6 || model.getTiTripStatus() == 7 || model.getTiTripStatus() == 5) {
                    btnCancelCurrentTripDetails.setVisibility(View.GONE);
                }

                // Statuses 0 and 1 hide the driver card; every other status shows it and splits
                // the vehicle number by position.
                if (model.getTiTripStatus() == 0 || model.getTiTripStatus() == 1) {
                    cvDriverInfo_currntDtls.setVisibility(View.GONE);
                } else {
                    cvDriverInfo_currntDtls.setVisibility(View.VISIBLE);
                    // The number needs at least 11 characters. For "12-B-345 - 67" the parts are
                    // [0,2) "12", [3,4) "B", [5,8) "345" and from index 11 "67", and the
                    // characters at 2, 4 and 8 to 10 are skipped. A shorter or null value throws
                    // into the outer catch.
                    String VehicleNo = model.getStrVehicleNo();
                    txt1_NPlate_crntDtls.setText(Utils.convertToPersian(VehicleNo.substring(0, 2)));
                    txt2_NPlate_crntDtls.setText(Utils.convertToPersian(VehicleNo.substring(3, 4)));
                    txt3_NPlate_crntDtls.setText(Utils.convertToPersian(VehicleNo.substring(5, 8)));
                    txt4_NPlate_crntDtls.setText(Utils.convertToPersian(VehicleNo.substring(11)));
                }
            } catch (Exception e) {
            }


            // The date-time card appears only for status 7.
            if (model.getTiTripStatus() == 7) {
                cvDateTime__currntDtls.setVisibility(View.VISIBLE);
            } else {
                cvDateTime__currntDtls.setVisibility(View.GONE);
            }

            fabDriverLocation.setOnClickListener(view -> {
                ShowDriverLocation1(context);
            });
            // A plain tap only shows a toast asking the user to hold the button; cancelling needs
            // the long press below.
            btnCancelCurrentTripDetails.setOnClickListener(view -> {
                StyleableToast.makeText(context, "دکمه را نگه دارید", R.style.exampleToast).show();
            });

            // Returning true consumes the long press, so the plain click listener does not fire as
            // well.
            btnCancelCurrentTripDetails.setOnLongClickListener(view -> {
                showDialogConfirm("آیا از لغو درخواست خود مطمئن هستید؟");
                return true;
            });
            // Reads model at tap time and passes its driver mobile to the dialer.
            fabCall_currntDtls.setOnClickListener(view -> {
                btnCallPressed(model.getDriverMobile());
            });
        }
    }


    /**
     * Shows the extra-condition labels and then either the fixed trip cost or the conditions
     * panel.
     */
    public void showEmdadConditions() {

        // Overwrites the field with G.trip3 and reads it; this method must run before the guarded
        // block in onCreate, and a null trip leaves the conditions panel untouched.
        if (G.trip3 == null) return;
        model = G.trip3;
        bPublicHoliday = model.getReliefServices().getBPublicHoliday();
        bMountainRoad = model.getReliefServices().getBMountainRoad();
        bBadWeather = model.getReliefServices().getBBadWeather();
        bEvenOdd = model.getReliefServices().getBEvenOdd();
        bSpecialConditions = model.getReliefServices().getBSpecialConditions();


        bInTrafficZone = model.getbInTrafficZone();


        // bEvenOdd is not part of this test. The panel may be shown here, but the fixed-amount
        // branch below sets it again in both cases and so decides its final state.
        if (bPublicHoliday ||
                bMountainRoad ||
                bInTrafficZone ||
                bBadWeather ||
                bSpecialConditions
        ) {
            emdad_conditions.setVisibility(View.VISIBLE);
        }


        // A zero cost hides the fixed-amount text and shows the panel. Any other value hides the
        // panel and shows, for example, 150000 as the fixed-amount label plus
        // StringHelper.moneySeperate("150000") plus the currency word.
        int fixedAmount = model.getReliefServices().getiFixCost();
        if (fixedAmount == 0 || String.valueOf(fixedAmount) == null) {
            tv_emdad_fixed_amount_trip.setVisibility(View.GONE);
            emdad_conditions.setVisibility(View.VISIBLE);
        } else {
            emdad_conditions.setVisibility(View.GONE);
            tv_emdad_fixed_amount_trip.setVisibility(View.VISIBLE);
            tv_emdad_fixed_amount_trip.setText("مبلغ ثابت : " + StringHelper.moneySeperate(fixedAmount + "") + " تومان");
        }

        Log.i("bPublicHoliday", String.valueOf(bPublicHoliday));
        Log.i("bMountainRoad", String.valueOf(bMountainRoad));
        Log.i("inTrafficZone", String.valueOf(bInTrafficZone));
        Log.i("bBadWeather", String.valueOf(bBadWeather));
        Log.i("bEvenOdd", String.valueOf(bEvenOdd));
        Log.i("bSpecialConditions", String.valueOf(bSpecialConditions));


        // Each of the six labels is shown or hidden by its own flag, bEvenOdd included, apart from
        // the panel decision above.
        if (bPublicHoliday) {
            emdad_holiday.setVisibility(View.VISIBLE);
        } else emdad_holiday.setVisibility(View.GONE);

        if (bMountainRoad) {
            emdad_mountain_road.setVisibility(View.VISIBLE);
        } else emdad_mountain_road.setVisibility(View.GONE);

        if (bInTrafficZone) {
            emdad_traffic_area.setVisibility(View.VISIBLE);
        } else emdad_traffic_area.setVisibility(View.GONE);

        if (bBadWeather) {
            emdad_bad_weather.setVisibility(View.VISIBLE);
        } else emdad_bad_weather.setVisibility(View.GONE);

        if (bEvenOdd) {
            emdad_even_odd.setVisibility(View.VISIBLE);
        } else emdad_even_odd.setVisibility(View.GONE);

        if (bSpecialConditions) {
            emdad_special_conditions.setVisibility(View.VISIBLE);
        } else emdad_special_conditions.setVisibility(View.GONE);


    }




    /**
     * Attaches a watcher to the first plate box that stores its text in the default
     * SharedPreferences under "autoSave".
     */
    private void savedData() {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        txt1_NPlate_crntDtls.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // commit writes synchronously on every change, so the stored value tracks the
                // latest text; the other two callbacks do nothing.
                prefs.edit().putString("autoSave", s.toString()).commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Opens the cancel confirmation; an earlier dialog with the same tag is removed first, so only
     * one is shown.
     */
    private void showDialogConfirm(String strMessage) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag("dialogConfirm");  // شناسه فرقمنت تایید لغو
        if (prev != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(prev).commit();
        }
        // The dialog's callback passes the current model to btnCanceledPressed, which starts the
        // cancel request.
        DialogConfirmCancelTtrip dialogConfirmCancelTtrip = new DialogConfirmCancelTtrip(strMessage, btnf -> btnCanceledPressed(model));
        dialogConfirmCancelTtrip.show(fragmentManager, "dialogConfirm");
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    public void btnCallPressed(String PhoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + PhoneNumber));
        context.startActivity(intent);
    }


    /**
     * When scheduled on a java.util.Timer, run executes on that timer's thread and asks for the
     * driver's position through sendRequest.
     */
    class secondTask extends TimerTask {
        @Override
        public void run() {
            sendRequest();
        }
    }

    /**
     * Exceptions from building or enqueuing the request are logged and not thrown, so a timer
     * running this task keeps its thread alive.
     */
    private void sendRequest() {
        try {
            getDriverLocation(context, model.getiOfficialTrip());
        } catch (Exception e) {
            Log.e("DriverLocation", "sendRequest: " + e.toString());
        }

    }

    /**
     * Finds every view field and sets up the toolbar; onCreate calls it before any method that
     * touches views.
     */
    private void bindView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // setSupportActionBar comes before setTitle, so the title goes to this toolbar.
        setSupportActionBar(toolbar);
        setTitle("جزییات درخواست");
        txtColor_currntDtls = findViewById(R.id.txtColor_currntDtls);
        txtColor_label = findViewById(R.id.txtColor_label);
        txtPursuitCode_currntDtls = findViewById(R.id.txtPursuitCode_currntDtls);
        txtTripStatus_currntDtls = findViewById(R.id.txtTripStatus_currntDtls);
        txtRequestDate_Time_currntDtls = findViewById(R.id.txtRequestDate_Time_currntDtls);
        txtPassengerNames_currntDtls = findViewById(R.id.txtPassengerNames_currntDtls);
        txtSupposedDate_Time_currntDtls = findViewById(R.id.txtSupposedDate_Time_currntDtls);
        txtOriginName_currntDtls = findViewById(R.id.txtOriginName_currntDtls);
        txtDestinatioName_currntDtls = findViewById(R.id.txtDestinatioName_currntDtls);
        labeledOrigin = findViewById(R.id.labeledOrigin);
        txtVehicleType_currentTrip = findViewById(R.id.txtVehicleType_currentTrip);
        txtComment_currntDtls = findViewById(R.id.txtComment_currntDtls);
        txtDriverName_currentTrip = findViewById(R.id.txtDriverName_currentTrip);
        txtCarModel_currntDtls = findViewById(R.id.txtCarModel_currntDtls);
        txtArrivingTimeCalculate_currntDtls = findViewById(R.id.txtArrivingTimeCalculate_currntDtls);
        txtTripPreparationTime_currntDtls = findViewById(R.id.txtTripPreparationTime_currntDtls);
        txtStartTripTime_currntDtls = findViewById(R.id.txtStartTripTime_currntDtls);
        txtFinishTripDateTime_currntDtls = findViewById(R.id.txtFinishTripDateTime_currntDtls);
        txtTripDurationTime_currntDtls = findViewById(R.id.txtTripDurationTime_currntDtls);
        txt1_NPlate_crntDtls = findViewById(R.id.txt1_NPlate_crntDtls);
        txt2_NPlate_crntDtls = findViewById(R.id.txt2_NPlate_crntDtls);
        txt3_NPlate_crntDtls = findViewById(R.id.txt3_NPlate_crntDtls);
        txt4_NPlate_crntDtls = findViewById(R.id.txt4_NPlate_crntDtls);
        DD_emdadkhah_detail = findViewById(R.id.DD_emdadkhah_detail);
        txt11_NPlate_crntDtls = findViewById(R.id.txt11_NPlate_crntDtls);
        txt22_NPlate_crntDtls = findViewById(R.id.txt22_NPlate_crntDtls);
        txt33_NPlate_crntDtls = findViewById(R.id.txt33_NPlate_crntDtls);
        txt44_NPlate_crntDtls = findViewById(R.id.txt44_NPlate_crntDtls);
        emdadkhah_detail = findViewById(R.id.emdadkhah_detail);

        rate_currntDtls = findViewById(R.id.rate_currntDtls);
        btnCancelCurrentTripDetails = findViewById(R.id.btnCancelCurrentTripDetails);
        pbCancelCurrentTripDetails = findViewById(R.id.pbCancelCurrentTripDetails);
        llCarType = findViewById(R.id.llCarType);
        layoutDestination = findViewById(R.id.layoutDestination);

        fabCall_currntDtls = findViewById(R.id.fabCall_currntDtls);
        fabDriverLocation = findViewById(R.id.fabDriverLocation);
        cvDriverInfo_currntDtls = findViewById(R.id.cvDriverInfo_currntDtls);
        cvDateTime__currntDtls = findViewById(R.id.cvDateTime__currntDtls);
        txtCarKind_currntDtls = findViewById(R.id.txtCarKind_currntDtls);
        txtCarName_currntDtls = findViewById(R.id.txtCarName_currntDtls);
        ReliefRequestType = findViewById(R.id.ReliefRequestType);
        Reason4Request = findViewById(R.id.Reason4Request);
        strEshterak = findViewById(R.id.strEshterak);

        iBuildYear = findViewById(R.id.iBuildYear);
        strColor = findViewById(R.id.strColor);
        strInsuranceCode = findViewById(R.id.strInsuranceCode);
        strChassis = findViewById(R.id.strChassis);

        emdad_conditions = findViewById(R.id.emdad_conditions_ConstL);
        emdad_holiday = findViewById(R.id.emdad_holiday);
        emdad_mountain_road = findViewById(R.id.emdad_mountain_road);
        emdad_traffic_area = findViewById(R.id.emdad_traffic_area);
        emdad_bad_weather = findViewById(R.id.emdad_bad_weather);
        emdad_even_odd = findViewById(R.id.emdad_even_odd);
        emdad_special_conditions = findViewById(R.id.emdad_special_conditions);

        tv_emdad_fixed_amount_trip = findViewById(R.id.tv_emdad_fixed_amount_trip);

        // The back arrow finishes this activity.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Swaps the cancel button for the spinner while the request is in flight, which blocks a
     * second cancel.
     */
    public void showProgressBar() {
        pbCancelCurrentTripDetails.setVisibility(View.VISIBLE);
        btnCancelCurrentTripDetails.setVisibility(View.GONE);
    }

    /**
     * Restores the cancel button; it runs for every result, including success just before finish.
     */
    public void hideProgressBar() {
        pbCancelCurrentTripDetails.setVisibility(View.GONE);
        btnCancelCurrentTripDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point from the confirm dialog: shows the spinner, then sends the request.
     */
    public void btnCanceledPressed(Trip trip) {
        showProgressBar();
        cancelTripRequest(trip);
    }

    public void cancelTripRequest(Trip trip) {
        // HTTP 200 passes the server's integer body on, any other status becomes -1 and a network
        // failure becomes -5. All three paths end in cencelTripResult on Retrofit's callback
        // thread, which on Android is the main thread.
        APIClient.getClient(this).create(APIService.class).CancelTrip4Passenger(trip).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.code() == 200) {
                    cencelTripResult(response.body());
                } else {
                    cencelTripResult(-1);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                cencelTripResult(-5);
            }
        });
    }

    /**
     * 1 means cancelled: show a toast, open ActivityMain and close this screen. 0 means the user
     * may not cancel, -1 is a server error and -5 a connection error; any other value only hides
     * the spinner.
     */
    public void cencelTripResult(Integer result) {
        hideProgressBar();
        if (result == 1) {
            Toaster.shorter(this, "سفر با موفقیت لغو شد");
            startActivity(new Intent(this, ActivityMain.class));
            finish();
        } else if (result == 0) {
            Toaster.shorter(this, "شما قادر به لغو سفر نیستید");
        } else if (result == -1) {
            Toaster.shorter(this, context.getString(R.string.serverFaield));
        } else if (result == -5) {
            Toaster.shorter(this, context.getString(R.string.connectionFaield));
        }
    }

    public void getDriverLocation(Context context, int trip) {
        // The request body is a Trip that carries only the trip id.
        Trip tripParam = new Trip();
        tripParam.setiOfficialTrip(trip);
        // Both response branches pass the body to resultOfDriverLocation; only a transport failure
        // shows the connection toast.
        APIClient.getClient(this).create(APIService.class).GetLastPosition(tripParam).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    resultOfDriverLocation(response.body());
                } else {
                    resultOfDriverLocation(response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Toaster.shorter(CurrentTripDetailsActivity.this, "خطا در اتصال اینترنت");
            }
        });
    }

    /**
     * Result 1 stores the latitude and longitude in the shared G.driverLocation; any other result
     * shows the server's comment as a toast.
     */
    public void resultOfDriverLocation(UserInfo userInfo) {
        if (userInfo.getResult() == 1) {
            G.driverLocation = new LatLng(userInfo.getfLat(), userInfo.getfLon());
        } else {
            Toaster.shorter(this, userInfo.getStrComment());
        }
    }

    /**
     * Opens DriverLocationActivity with no extras.
     */
    public void ShowDriverLocation(Context context) {
        Intent intent = new Intent(context, DriverLocationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the route screen with the trip's unit id under the "strUnitID" extra.
     */
    public void ShowDriverLocation1(Context context) {
        Log.i(TAG, "ShowDriverLocation1: unitiiiiddd" + model.getStrUnitID());
        Intent intent = new Intent(context, DriverLocationAndRoutionActivity.class);
        intent.putExtra("strUnitID", model.getStrUnitID());
        context.startActivity(intent);
    }


    /**
     * Records whether the emdadkhah_detail section was last collapsed by the toggle.
     */
    boolean clicked = false;

    /**
     * Called once from onCreate while clicked is false, so it installs the first listener; the
     * else branch runs only on a later call with clicked true and collapses the section with the
     * down arrow.
     */
    private void ShowDD_emdadkhah_detail() {

        if (!clicked) {

            // The first tap collapses the section, shows the up arrow and replaces this listener
            // with one that expands the section and shows the down arrow.
            DD_emdadkhah_detail.setOnClickListener(view -> {
                emdadkhah_detail.setVisibility(View.GONE);
                DD_emdadkhah_detail.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24);

                clicked = true;

                DD_emdadkhah_detail.setOnClickListener(view1 -> {
                    emdadkhah_detail.setVisibility(View.VISIBLE);
                    DD_emdadkhah_detail.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);

                    clicked = false;
                });
            });
        } else {
            emdadkhah_detail.setVisibility(View.GONE);
            DD_emdadkhah_detail.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
        }

    }
}
