/*
 * Shows the details of one relief trip and lets the passenger cancel it, call the driver, open the
 * driver's location or open the invoice. onCreate binds the views, fills the relief-condition
 * badges from the global trip G.trip3, then fills the rest from the Trip parcel under the
 * "MyModel" extra. It also shows or hides the cards and buttons by the trip status. Cancelling
 * goes through a confirmation dialog, a Retrofit call and cencelTripResult, which turns the
 * outcome into a toast. The driver-position request stores a successful result in
 * G.driverLocation.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import retrofit2.Retrofit;

public class CurrentTripDetailsPrevieosActivity extends AppCompatActivity {
    private static final String TAG = "CurrentTripDetailsActiv";
    /**
     * Set to this activity in onCreate; the listeners and network callbacks use it to start
     * activities, show toasts and finish.
     */
    Context context;
    Toolbar toolbar;
    TextView txtPursuitCode_currntDtls, txtTripStatus_currntDtls, txtRequestDate_Time_currntDtls,
            txtSupposedDate_Time_currntDtls, txtPassengerNames_currntDtls, txtFinishTripDateTime_currntDtls,
            txtOriginName_currntDtls, txtArrivingTimeCalculate_currntDtls, txtTripDurationTime_currntDtls;
    TextView txtDestinatioName_currntDtls, txtStartTripTime_currntDtls, txtDriverName_currentTrip, txtTripPreparationTime_currntDtls,
            txtVehicleType_currentTrip, txtComment_currntDtls, txtCarKind_currntDtls, txtCarName_currntDtls, txtCarModel_currntDtls;
    TextView txt1_NPlate_crntDtls, txt2_NPlate_crntDtls, txt3_NPlate_crntDtls, txt4_NPlate_crntDtls;
    TextView txt11_NPlate_crntDtls, txt22_NPlate_crntDtls, txt33_NPlate_crntDtls, txt44_NPlate_crntDtls;
    TextView emdad_holiday, emdad_even_odd, emdad_bad_weather, emdad_mountain_road,
            emdad_traffic_area, emdad_special_conditions, tv_emdad_fixed_amount_trip;

    RatingBar rate_currntDtls;
    RelativeLayout btnCancelCurrentTripDetails;
    ProgressBar pbCancelCurrentTripDetails;

    CardView cvDriverInfo_currntDtls, cvDateTime__currntDtls;
    Button invoiceBtn;
    FloatingActionButton fabCall_currntDtls, fabDriverLocation;
    TextView ReliefRequestType, Reason4Request, labeledOrigin, strEshterak, iBuildYear, strColor, strInsuranceCode, strChassis;
    LinearLayout llCarType, layoutDestination;
    /**
     * The trip on screen. showEmdadConditions replaces it with G.trip3, then onCreate replaces it
     * with the bundled trip if there is one; the invoice button sets it back to G.trip3.
     */
    Trip model = new Trip();

    /**
     * Boxed flags copied from the relief services in showEmdadConditions; the if tests unbox them,
     * so each must be non-null there.
     */
    Boolean bPublicHoliday, bMountainRoad, bInTrafficZone, bBadWeather, bEvenOdd, bSpecialConditions;
    ConstraintLayout emdad_conditions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_trip_details_prevois);
        context = this;
        bindView();

        // Must run before the bundle is read: it assigns model from G.trip3, so calling it later
        // would overwrite the bundled trip.
        showEmdadConditions();
        Bundle getBundle = getIntent().getExtras();
        if (getBundle != null) {
            model = (Trip) getBundle.getParcelable("MyModel");
            // Publishes the trip id in the shared G holder.
            G.iOfficialTrip = model.getiOfficialTrip();
            txtPursuitCode_currntDtls.setText(Utils.convertToPersian(String.valueOf(model.getiOfficialTrip())));
            txtTripStatus_currntDtls.setText(Utils.convertToPersian(model.getStrOfficialStatus_strComment()));
            txtRequestDate_Time_currntDtls.setText(Utils.convertToPersian(model.getStrRequestTime().trim() + " - " + model.getStrRequestDate()));
            txtPassengerNames_currntDtls.setText(model.getStrPassengers());
            txtSupposedDate_Time_currntDtls.setText(Utils.convertToPersian(model.getStrTripTime() + " - " + model.getStrTripDate()));
            txtOriginName_currntDtls.setText(model.getStrOriginAddress());
            txtDestinatioName_currntDtls.setText(model.getStrDestinationAddress());
            ReliefRequestType.setText(model.getReliefServices().getStrReliefRequestType_strComment());

            // For trip type "6" the origin label is swapped and the destination row hidden, so
            // only one address is shown.
            if (model.getStrTripType().equals("6")) {
                labeledOrigin.setText("آدرس:");
                layoutDestination.setVisibility(View.GONE);
            }

            txtVehicleType_currentTrip.setText(model.getReliefServices().getStrGPSType_strComment());
            txtCarName_currntDtls.setText(model.getStrGPSType_strComment());
            if (model.getStrComment().length() != 0) {
                txtComment_currntDtls.setText(model.getStrComment());
            } else {
                txtComment_currntDtls.setText("");
            }

            Log.i("CurrentActivity", "onCreate: +CarModeeeeeellll" + model.getStrMobileType());
            txtDriverName_currentTrip.setText(model.getStrDriverName());
            txtCarModel_currntDtls.setText(model.getStrMobileType());
            txtTripPreparationTime_currntDtls.setText(model.getStrRedy4TrimpTime());
            txtStartTripTime_currntDtls.setText(model.getStrTripTime());
            txtFinishTripDateTime_currntDtls.setText(model.getStrFinishDate() + "-" + model.getStrTrimpFinishTime());
            Log.i("Reason", "onCreate: +Reason44444" + model.getReliefServices().getStrReason4Request_strComment());
            Reason4Request.setText(model.getReliefServices().getStrReason4Request_strComment());
            strEshterak.setText(Utils.convertToPersian(model.getReliefServices().getStrEshterak()));
            iBuildYear.setText(Utils.convertToPersian(String.valueOf(model.getReliefServices().getiBuildYear())));
            strColor.setText(model.getReliefServices().getStrColor());
            strInsuranceCode.setText(Utils.convertToPersian(model.getReliefServices().getStrInsuranceCode()));
            strChassis.setText(Utils.convertToPersian(model.getReliefServices().getStrChassis()));
            // plate parts are comma separated
            String strPlak = model.getReliefServices().getStrPlak();
            // strPlak is split on commas into four plate parts. With fewer than four parts the
            // index error is caught, so earlier parts stay set; e.g. "12,B" fills only the first
            // two fields. A null strPlak fills none.
            try {
                String[] emploters = strPlak.split(",");
                txt11_NPlate_crntDtls.setText(Utils.convertToPersian(emploters[0]));
                txt22_NPlate_crntDtls.setText(Utils.convertToPersian(emploters[1]));
                txt33_NPlate_crntDtls.setText(Utils.convertToPersian(emploters[2]));
                txt44_NPlate_crntDtls.setText(Utils.convertToPersian(emploters[3]));
            } catch (Exception e) {
            }


            // Without an estimate both time fields fall back to a fixed zero-minutes text.
            if (model.getStrTrimTimeEstimate() != null) {
                String timeS1 = Time.minutesToHours(model.getStrTrimTimeEstimate());
                txtTripDurationTime_currntDtls.setText(Utils.convertToPersian(timeS1));
            } else {
                txtTripDurationTime_currntDtls.setText("0 دقیقه");
            }
            if (model.getStrEstRedy4TrimpTime() != null) {
                String[] splits = model.getStrEstRedy4TrimpTime().split("");
                txtArrivingTimeCalculate_currntDtls.setText(Utils.convertToPersian(model.getStrEstRedy4TrimpTime()));
            } else {
                txtArrivingTimeCalculate_currntDtls.setText(Utils.convertToPersian("0 دقیقه"));
            }
            // The score is divided by 20 after the float cast, so 100 gives 5 stars and 90 gives
            // 4.5.
            rate_currntDtls.setRating((float) model.getiSatisfication() / 20);


            Log.i(TAG, "onCreate: getTiTripStatus " + model.getTiTripStatus());
            // Hides or shows the button's parent, so its whole container follows the status:
            // visible only for statuses 3 and 5.
            if (model.getTiTripStatus() == 3 || model.getTiTripStatus() == 5) {
                ((View) fabDriverLocation.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) fabDriverLocation.getParent()).setVisibility(View.GONE);
            }


            // Statuses 0–3 and 5–7 hide the cancel button; any other status keeps the visibility
            // set in the layout.
            if (model.getTiTripStatus() == 0 || model.getTiTripStatus() == 1 || model.getTiTripStatus() == 2 || model.getTiTripStatus() == 3) {
                btnCancelCurrentTripDetails.setVisibility(View.GONE);
            } else if (model.getTiTripStatus() == 6 || model.getTiTripStatus() == 7 || model.getTiTripStatus() == 5) {
                btnCancelCurrentTripDetails.setVisibility(View.GONE);
            }


            // The driver card, with its plate, is shown from status 2 onward; statuses 0 and 1
            // have no driver info to show.
            if (model.getTiTripStatus() == 0 || model.getTiTripStatus() == 1) {
                cvDriverInfo_currntDtls.setVisibility(View.GONE);
            } else {
                cvDriverInfo_currntDtls.setVisibility(View.VISIBLE);


                // The plate fields take fixed substrings of the vehicle number: characters 0–1,
                // character 3, characters 5–7, and everything from index 11. The characters at 2,
                // 4 and 8–10 are skipped. A shorter string throws at the first out-of-range
                // substring; the catch keeps the fields already filled.
                String vehicleNumber = model.getStrVehicleNo();
                try {
                    txt1_NPlate_crntDtls.setText(Utils.convertToPersian(vehicleNumber.substring(0, 2)));
                    txt2_NPlate_crntDtls.setText(Utils.convertToPersian(vehicleNumber.substring(3, 4)));
                    txt3_NPlate_crntDtls.setText(Utils.convertToPersian(vehicleNumber.substring(5, 8)));
                    txt4_NPlate_crntDtls.setText(Utils.convertToPersian(vehicleNumber.substring(11)));
                } catch (Exception e) {
                }
            }


            // The date/time card appears only for status 7.
            if (model.getTiTripStatus() == 7) {
                cvDateTime__currntDtls.setVisibility(View.VISIBLE);
            } else {
                cvDateTime__currntDtls.setVisibility(View.GONE);
            }


            fabDriverLocation.setOnClickListener(view -> {
                ShowDriverLocation1(context);
            });

            // A plain click only shows a hint toast; cancelling needs a long press.
            btnCancelCurrentTripDetails.setOnClickListener(view -> StyleableToast.makeText(context, "دکمه را نگه دارید", R.style.exampleToast).show());

            // Returning true consumes the long press, so the click listener's toast does not also
            // fire.
            btnCancelCurrentTripDetails.setOnLongClickListener(v -> {
                String messege = "آیا از لغو درخواست خود مطمئن هستید؟";
                showDialogConfirm(messege);
                return true;
            });
            // Opens the dialer with the driver's number; ACTION_DIAL only fills in the number and
            // does not place the call.
            fabCall_currntDtls.setOnClickListener(view -> btnCallPressed(model.getDriverMobile()));
        }


        // Set outside the bundle check, so it works even without extras; it reads the trip id from
        // G.trip3, not from the bundled trip.
        invoiceBtn.setOnClickListener(v -> {
            model = G.trip3;
            Intent intent = new Intent(context, InvoiceActivity.class);
            intent.putExtra("iOfficialTrip", model.getiOfficialTrip());
            context.startActivity(intent);
        });
    }


    /**
     * Shows the cancel confirmation dialog. On confirmation, the callback ignores its argument and
     * cancels the current model through btnCanceledPressed.
     */
    private void showDialogConfirm(String messege) {

        FragmentManager fm = getSupportFragmentManager();
        // Removes any dialog still tagged "dialogConfirm", so repeated long presses do not stack
        // two confirmations.
        Fragment f = fm.findFragmentByTag("dialogConfirm");
        if (f != null) fm.beginTransaction().remove(f).commit();

        DialogConfirmCancelTtrip dlg = new DialogConfirmCancelTtrip(
                messege,
                s -> btnCanceledPressed(model));
        dlg.show(fm, "dialogConfirm");

    }

    /**
     * Timer task that runs sendRequest on the timer's thread.
     */
    class secondTask extends TimerTask {
        @Override
        public void run() {
            sendRequest();
        }
    }

    /**
     * Requests the driver position for the current model. Exceptions thrown while building the
     * call are logged, so they do not escape the timer task.
     */
    private void sendRequest() {
        try {
            getDriverLocation(context, model.getiOfficialTrip());
        } catch (Exception e) {
            Log.e("DriverLocation", "sendRequest: " + e.toString());
        }
    }

    /**
     * Looks up every view used by this activity and sets up the toolbar; it must run before any
     * method that touches these fields.
     */
    private void bindView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        setTitle("جزییات درخواست");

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


        txt11_NPlate_crntDtls = findViewById(R.id.txt11_NPlate_crntDtls);
        txt22_NPlate_crntDtls = findViewById(R.id.txt22_NPlate_crntDtls);
        txt33_NPlate_crntDtls = findViewById(R.id.txt33_NPlate_crntDtls);
        txt44_NPlate_crntDtls = findViewById(R.id.txt44_NPlate_crntDtls);

        invoiceBtn = findViewById(R.id.invoiceBtn);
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

        // The toolbar's back arrow just finishes the activity.
        toolbar.setNavigationOnClickListener(v -> finish());

    }

    /**
     * Shows the relief-condition badges (holiday, mountain road, traffic zone, bad weather,
     * even/odd, special conditions) from G.trip3. If a fixed cost is set, it shows the fixed
     * amount instead of the conditions group.
     */
    public void showEmdadConditions() {
        model = G.trip3;
        bPublicHoliday = model.getReliefServices().getBPublicHoliday();
        bMountainRoad = model.getReliefServices().getBMountainRoad();
        bBadWeather = model.getReliefServices().getBBadWeather();
        bEvenOdd = model.getReliefServices().getBEvenOdd();
        bSpecialConditions = model.getReliefServices().getBSpecialConditions();
        bInTrafficZone = model.getbInTrafficZone();

        // The group is shown if any flag except even/odd is set.
        if (bPublicHoliday || bMountainRoad || bInTrafficZone || bBadWeather || bSpecialConditions) {
            emdad_conditions.setVisibility(View.VISIBLE);
        }

        // a fixed cost replaces the conditions group
        int iFixCost = model.getReliefServices().getiFixCost();
        if (iFixCost == 0 || String.valueOf(iFixCost) == null) {
            tv_emdad_fixed_amount_trip.setVisibility(View.GONE);
            emdad_conditions.setVisibility(View.VISIBLE);
        } else {
            emdad_conditions.setVisibility(View.GONE);
            tv_emdad_fixed_amount_trip.setVisibility(View.VISIBLE);
            tv_emdad_fixed_amount_trip.setText("مبلغ ثابت : " + StringHelper.moneySeperate("" + iFixCost) + " تومان");
        }

        Log.i("bPublicHoliday", String.valueOf(bPublicHoliday));
        Log.i("bMountainRoad", String.valueOf(bMountainRoad));
        Log.i("inTrafficZone", String.valueOf(bInTrafficZone));
        Log.i("bBadWeather", String.valueOf(bBadWeather));
        Log.i("bEvenOdd", String.valueOf(bEvenOdd));
        Log.i("bSpecialConditions", String.valueOf(bSpecialConditions));


        // Each badge follows its own flag, even while the whole group is hidden by a fixed cost.
        if (bPublicHoliday) emdad_holiday.setVisibility(View.VISIBLE);
        else emdad_holiday.setVisibility(View.GONE);

        if (bMountainRoad) emdad_mountain_road.setVisibility(View.VISIBLE);
        else emdad_mountain_road.setVisibility(View.GONE);

        if (bInTrafficZone) emdad_traffic_area.setVisibility(View.VISIBLE);
        else emdad_traffic_area.setVisibility(View.GONE);

        if (bBadWeather) emdad_bad_weather.setVisibility(View.VISIBLE);
        else emdad_bad_weather.setVisibility(View.GONE);

        if (bEvenOdd) emdad_even_odd.setVisibility(View.VISIBLE);
        else emdad_even_odd.setVisibility(View.GONE);

        if (bSpecialConditions) emdad_special_conditions.setVisibility(View.VISIBLE);
        else emdad_special_conditions.setVisibility(View.GONE);

    }

    /**
     * Swaps the cancel button for the spinner while the cancel request runs; hideProgressBar swaps
     * them back.
     */
    public void showProgressBar() {
        pbCancelCurrentTripDetails.setVisibility(View.VISIBLE);
        btnCancelCurrentTripDetails.setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        pbCancelCurrentTripDetails.setVisibility(View.GONE);
        btnCancelCurrentTripDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the trip to CancelTrip4Passenger. A 200 response passes the server's integer body on.
     * Any other status becomes -1 and a network failure -5, so cencelTripResult sees a single
     * code.
     */
    public void cancelTripRequest(Trip iOfficialTrip) {
        Retrofit retrofit = APIClient.getClient(this);
        APIService apiService = retrofit.create(APIService.class);

        Call<Integer> call = apiService.CancelTrip4Passenger(iOfficialTrip);
        call.enqueue(new Callback<Integer>() {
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
     * Builds a tel: URI from the number as given and lets the dialer open it.
     */
    public void btnCallPressed(String driverMobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + driverMobile));
        context.startActivity(intent);
    }

    /**
     * A 200 response with a body is passed to resultOfDriverLocation; any other response shows the
     * server error toast. Only a network failure shows the connection toast here.
     */
    public void getDriverLocation(Context context, int iOfficialTrip) {
        // The request body is a new Trip that carries only the trip id.
        Trip trip = new Trip();
        trip.setiOfficialTrip(iOfficialTrip);
        Retrofit retrofit = APIClient.getClient(this);
        APIService apiService = retrofit.create(APIService.class);
        Call<UserInfo> call = apiService.GetLastPosition(trip);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    resultOfDriverLocation(response.body());

                } else {
                    Toaster.shorter(CurrentTripDetailsPrevieosActivity.this, getString(R.string.serverFaield));
                }

            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Toaster.shorter(CurrentTripDetailsPrevieosActivity.this, "خطا در اتصال اینترنت");
            }
        });

    }

    /**
     * Shows the spinner first, so the button cannot be pressed again while the request is in
     * flight.
     */
    public void btnCanceledPressed(Trip iOfficialTrip) {
        showProgressBar();
        cancelTripRequest(iOfficialTrip);
    }

    /**
     * Maps the cancel code to feedback after restoring the button. 1 shows success and finishes
     * the activity, 0 means the server refused, -1 a server error, -5 a connection error. Any
     * other value only hides the spinner.
     */
    public void cencelTripResult(Integer cancelTripResult) {
        hideProgressBar();
        if (cancelTripResult == 1) {
            Toaster.shorter(this, "سفر با موفقیت لغو شد");
            ((Activity) (context)).finish();
        } else if (cancelTripResult == 0) {
            Toaster.shorter(this, "شما قادر به لغو سفر نیستید");
        } else if (cancelTripResult == -1) {
            Toaster.shorter(this, context.getString(R.string.serverFaield));
        } else if (cancelTripResult == -5) {
            Toaster.shorter(this, context.getString(R.string.connectionFaield));
        }
    }

    /**
     * A result of 1 stores the driver's latitude and longitude in the shared G.driverLocation for
     * other screens. Any other result shows the server's comment as a toast.
     */
    public void resultOfDriverLocation(UserInfo result) {

        if (result.getResult() == 1) {
            LatLng driverLocation = new LatLng(
                    result.getfLat(),
                    result.getfLon());
            G.driverLocation = driverLocation;
        } else {
            Toaster.shorter(this, result.getStrComment());
        }
    }

    /**
     * Opens the plain driver-location screen with no extras.
     */
    public void ShowDriverLocation(Context context) {
        Intent intent = new Intent(context, DriverLocationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the location-and-route screen, passing the trip's unit id under "strUnitID"; this is
     * the handler behind the location button.
     */
    public void ShowDriverLocation1(Context context) {
        Bundle b = new Bundle();
        b.putString("strUnitID", model.getStrUnitID());
        Log.i(TAG, "ShowDriverLocation1: unitiiiiddd" + model.getStrUnitID());
        Intent intent = new Intent(context, DriverLocationAndRoutionActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }


}
