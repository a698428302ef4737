/*
 * Collects a roadside relief request for a point picked on a map, checks it, and posts it to a
 * server from a full-height bottom-sheet dialog. onCreateView inflates the layout and opens the
 * local database. onViewCreated loads the stored UserCar rows into a plate spinner, wires three
 * choice spinners whose selections store numeric codes in fields, and links the four plate fields
 * so focus moves between them. The submit button runs sendData, which validates the form, asks for
 * confirmation, fetches a Firebase instance-ID token and then calls requestAddTrip. The Retrofit
 * callback there reduces the reply to a result code for tripInsertResult, which either shows an
 * error toast or calls the listener's onSubmit and dismisses. A broadcast receiver, registered in
 * onActivityCreated and unregistered in onDestroyView, rewrites the address field when a map
 * result arrives.
 */
package com.miteza.kanonrelief.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.miteza.kanonrelief.Dialog.DialogPelak;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.customs.Time;
import com.miteza.kanonrelief.adapter.CarListAdapter;
import com.miteza.kanonrelief.database.AppDatabase;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.GPSType;
import com.miteza.kanonrelief.model.Reason4Request;
import com.miteza.kanonrelief.model.ReliefRequestType;
import com.miteza.kanonrelief.model.ReliefServices;
import com.miteza.kanonrelief.model.TripInsert;
import com.miteza.kanonrelief.model.UserCar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, so a single onClick switch handles the submit button, the close
 * button and the middle plate field. The caller supplies the map point, the initial address text
 * and the OnClickSheet listener through the constructor.
 */
public class BottomSheetEmdad extends BottomSheetDialogFragment implements View.OnClickListener {

    private EditText et_address, et_description, strColor, strEshterak, strInsuranceCode, strChassis, striBuildYear, etCarColor, et_phone_number;
    private Button bt_submit, fab_close;
    private ProgressBar pb_bottomsheet;
    private LinearLayout ly_buttom, my_car, input_spinner_pelak;
    private Spinner spnCarType, spnApplyType, spnProblemType;

    private View view;
    /**
     * Both stay at -1 because nothing in this class assigns them again; sendData passes them
     * through to requestAddTrip and on to the server call.
     */
    private int iTripS_Sad = -1;
    private int iTripD_Sad = -1;

    AppDatabase appDatabase;
    MyClass MYC = new MyClass();
    /**
     * Holds the number of stored cars counted in onViewCreated; a count of zero hides the my_car
     * section and leaves the plate spinner without an adapter.
     */
    int count ;
    private static final String TAG = "BottomSheetEmdad";
    private String origin;
    private int id;
    private String Plak;
    List<UserCar> algorithmItems;
    public Activity m_activity;
    private EditText strPlak;
    public ArrayList<UserCar> CustomListViewValuesArr = new ArrayList<>();

    private Context context;
    private Marker originSelectLocation;
    /**
     * These are used as both the source and the destination of the trip. When both are exactly 0,
     * sendData treats the point as never chosen.
     */
    private float originLat, originLon;
    /**
     * Receives onClose when the close button is pressed and onSubmit after the server reports a
     * successful insert.
     */
    public OnClickSheet onClickSheet;

    /**
     * The four plate parts are joined with commas in the order 1, 2, 3, 4 for the request. Part 2
     * is a TextView, and its text comes only from the DialogPelak picker or from a stored plate.
     */
    private EditText txt1_NPlate_crntDtls;
    private TextView txt2_NPlate_crntDtls;
    private EditText txt3_NPlate_crntDtls;
    private EditText txt4_NPlate_crntDtls;

    /**
     * The context stored here is replaced by getContext() in onViewCreated, so the receiver
     * registration and the toasts use the fragment's attached context.
     */
    public BottomSheetEmdad(Context context, Marker originSelectLocation, float originLat, float originLon, OnClickSheet onClickSheet, String origin) {
        this.context = context;
        this.originSelectLocation = originSelectLocation;
        this.originLat = originLat;
        this.originLon = originLon;
        this.onClickSheet = onClickSheet;
        this.origin = origin;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottomsheet_emdad1, null);
        // The database must be ready before onViewCreated, because that method reads the car list
        // straight away.
        appDatabase = AppDatabase.getInstance(getActivity().getApplicationContext());
        // Sets the hosting activity's whole window to left-to-right, not just this sheet, and the
        // setting stays after the sheet is dismissed.
        forceLTRIfSupported();
        return view;
    }
    private RadioButton radio_forMe, radio_forOther;
    private LinearLayout pelak_input;
    private SharedPreferences prefs;
    CarListAdapter spinnerPelakAdapter ;
    private Spinner sp_pelak;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // With cancelling off, back and outside touches do nothing; only the close button or a
        // successful submit dismiss the sheet.
        this.setCancelable(false);

         listCar = appDatabase.userCarDAO().getAllUserCars();

        // setViews has to run before the count check, because my_car and sp_pelak are bound inside
        // it.
        setViews();
        count = listCar.size();
        if (count > 0) {
            setSpnPelakType();
        }else {

            my_car.setVisibility(View.GONE);
        }

        textWatcher();

        radio_forOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // checked is only ever set to true. Once the "other person" option has been
                    // chosen, unchecking it does not clear the flag, so requestAddTrip stops
                    // saving the plate to preferences for the rest of this sheet's life.
                    checked = true;
                    et_phone_number.setVisibility(View.VISIBLE);
                } else
                {
                    et_phone_number.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override

    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // Make the bottom sheet full height
        if (dialog != null) {
            // bottom_sheet is the container id used by the Material bottom-sheet dialog; forcing
            // MATCH_PARENT lets the sheet take the full screen height.
            View bottomSheet = dialog.findViewById(R.id.bottom_sheet);
            bottomSheet.getLayoutParams().height =  ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Set the peek height to the measured height of the view
        final View view = getView();
        // Posting delays the work until after layout, so getMeasuredHeight returns a real height
        // rather than 0. Using the full height as the peek height makes the sheet open fully
        // expanded instead of half-way.
        view.post(() -> {
            View parent = (View) view.getParent();
            // The casts assume the sheet sits in a CoordinatorLayout whose behavior is a
            // BottomSheetBehavior, which is the layout that BottomSheetDialog provides.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());

        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filters = new IntentFilter();
        // The success and failure actions are handled identically by receivedBroadcast.
        filters.addAction("android.intent.action.map_result_ok");
        filters.addAction("android.intent.action.map_result_fail");
        try {
            // An IllegalArgumentException from registration is swallowed, so the fragment keeps
            // opening even if registration fails.
            context.registerReceiver(mBroadcastReceiver, filters);
        } catch (IllegalArgumentException e) {
        }
    }
    @Override
    public void onDestroyView() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered; catching it lets view teardown continue to super.
            context.unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroyView();
    }
    private void setViews() {
        et_address = (EditText) view.findViewById(R.id.et_address);
        spnCarType =  view.findViewById(R.id.spnCarType);
        et_description =  (EditText) view.findViewById(R.id.et_description);
        bt_submit =  (Button) view.findViewById(R.id.bt_submit);
        fab_close =  (Button) view.findViewById(R.id.fab_close);
        pb_bottomsheet =  (ProgressBar) view.findViewById(R.id.pb_bottomsheet);
        ly_buttom =  (LinearLayout) view.findViewById(R.id.ly_buttom);
        spnApplyType =  view.findViewById(R.id.ReliefRequestType);
        spnProblemType =  view.findViewById(R.id.spnProblemType);
        strColor =  (EditText) view.findViewById(R.id.strColor);
        strEshterak =  (EditText) view.findViewById(R.id.strEshterak);
        strInsuranceCode = (EditText) view.findViewById(R.id.strInsuranceCode);
        strChassis =  (EditText) view.findViewById(R.id.strChassis);
        striBuildYear =  (EditText) view.findViewById(R.id.iBuildYear);
        etCarColor =  (EditText) view.findViewById(R.id.etCarColor);
        pelak_input = view.findViewById(R.id.pelak_input);

        txt1_NPlate_crntDtls = view.findViewById(R.id.txt1_NPlate_crntDtls);
        txt2_NPlate_crntDtls = view.findViewById(R.id.txt2_NPlate_crntDtls);
        txt3_NPlate_crntDtls = view.findViewById(R.id.txt3_NPlate_crntDtls);
        txt4_NPlate_crntDtls = view.findViewById(R.id.txt4_NPlate_crntDtls);
        radio_forMe =  view.findViewById(R.id.radio_forMe);
        sp_pelak = view.findViewById(R.id.sp_pelak);
        radio_forOther = view.findViewById(R.id.radio_forOther);
        et_phone_number =  (EditText) view.findViewById(R.id.et_phone_number);
        my_car =  view.findViewById(R.id.my_car);
        input_spinner_pelak =  view.findViewById(R.id.input_spinner_pelak);

        // Each spinner shows labels built from a list, and its selection index is later looked up
        // in that same list. The label order and the source order must therefore stay the same.
        setSpnCarType(getSpnTypeCar(G.gpsTypes));
        setSpnApplyType(getSpnTypeApply(G.ReliefRequestType));
        setSpnProblemType(getSpnTypeProblem(G.Reason4Request));

        et_address.setText(origin);
        bt_submit.setOnClickListener(this);
        fab_close.setOnClickListener(this);
        // The middle plate part is chosen from DialogPelak rather than typed, so a click on it
        // opens that picker.
        txt2_NPlate_crntDtls.setOnClickListener(this);
    }
    private void textWatcher() {

        txt1_NPlate_crntDtls.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Moves focus to part 3 once part 1 reaches two characters, but only while part 3
                // is empty. For example, typing "12" jumps to part 3, skipping part 2, which is
                // picked from the dialog.
                if (txt1_NPlate_crntDtls.getText().toString().length() == 2) {
                    if (txt3_NPlate_crntDtls.getText().toString().length() == 0) {
                        txt3_NPlate_crntDtls.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txt3_NPlate_crntDtls.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Once part 3 reaches three characters, focus goes back to part 1 if that is still
                // empty; otherwise it moves on to part 4.
                if (txt3_NPlate_crntDtls.getText().toString().length() == 3) {
                    if (txt1_NPlate_crntDtls.getText().toString().length() == 0) {
                        txt1_NPlate_crntDtls.requestFocus();
                    }else {
                        txt4_NPlate_crntDtls.requestFocus();
                    }


                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txt4_NPlate_crntDtls.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When part 4 reaches two characters, focus returns to part 3 only if part 3 is
                // empty; otherwise focus stays where it is.
                if (txt4_NPlate_crntDtls.getText().toString().length() == 2) {
                    if (txt3_NPlate_crntDtls.getText().toString().length() == 0) {
                        txt3_NPlate_crntDtls.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public void setSpnCarType(List<String> listTypeCar) {
        ArrayAdapter lynxTypeAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_text_color, listTypeCar);
        lynxTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCarType.setAdapter(lynxTypeAdapter);
        spnCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes G.gpsTypes directly, which works because getSpnTypeCar
                // built the labels from that list in the same order.
                tiGPSType = G.gpsTypes.get(position).getTiGPSType();
                Log.i("TAG", "onItemSelected: " + tiGPSType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Maps each GPSType to its comment text, keeping the order. An empty input gives an empty
     * spinner, and tiGPSType then keeps its default of 0.
     */
    public List<String> getSpnTypeCar(List<GPSType> mobileTypes) {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < mobileTypes.size(); i++) {

            list.add(mobileTypes.get(i).getStrComment());
        }

        return list;
    }
    /**
     * Collects each car's plate string in list order, one label per UserCar.
     */
    public List<String> getSpnPelak(List<UserCar> pelakTypes) {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < pelakTypes.size(); i++) {

            list.add(pelakTypes.get(i).getCarPelak());
        }

        return list;
    }
    public void setSpnPelakType() {

        // Queries the database again instead of reusing listCar. The cast on the next line
        // requires the DAO to return an ArrayList.
        List<UserCar> listTypeCar = AppDatabase.getInstance(context).userCarDAO().getAllUserCars();

        spinnerPelakAdapter = new CarListAdapter(context,(ArrayList<UserCar>) listTypeCar );
        sp_pelak.setAdapter(spinnerPelakAdapter);

        spinnerPelakAdapter.notifyDataSetChanged();

        sp_pelak.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                   // A stored plate is the comma-joined four-part string that requestAddTrip
                   // builds, and it needs at least four parts, for example "12,A,345,67". Each
                   // setText fires the watchers: part 1 "12" sends focus to the still-empty part
                   // 3, then "345" with part 1 filled sends focus to part 4, and "67" leaves it
                   // there.
                   String   strCarPelak = listTypeCar.get( sp_pelak.getSelectedItemPosition()).getCarPelak();
                Log.d(TAG, "onItemSelectedss:  " + strCarPelak);
                String[] ss = strCarPelak.split(",");

                txt1_NPlate_crntDtls.setText(ss[0]);
                txt2_NPlate_crntDtls.setText(ss[1]);
                txt3_NPlate_crntDtls.setText(ss[2]);
                txt4_NPlate_crntDtls.setText(ss[3]);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
public void setSpnApplyType(List<String> spnReliefRequestTypeList) {
    ArrayAdapter lynxReliefRequestTypeAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_text_color, spnReliefRequestTypeList);
     lynxReliefRequestTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
     spnApplyType.setAdapter(lynxReliefRequestTypeAdapter);
     spnApplyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index maps into G.ReliefRequestType in the same order getSpnTypeApply used
                // to build the labels.
                tiReliefRequestType= G.ReliefRequestType.get(position).getTiReliefRequestType();
                Log.i("TAG", "onItemSelected:tiReliefRequestType: " + tiReliefRequestType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Builds the relief request type labels from each item's comment text, in list order.
     */
    public List<String> getSpnTypeApply(List<ReliefRequestType> spnApplyType) {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < spnApplyType.size(); i++) {

            list.add(spnApplyType.get(i).getStrComment());
        }

        return list;
    }
    public void setSpnProblemType(List<String> spnReason4Request) {
        ArrayAdapter lynxReason4RequestAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_text_color, spnReason4Request);
        lynxReason4RequestAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProblemType.setAdapter(lynxReason4RequestAdapter);
        spnProblemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index maps into G.Reason4Request in the same order getSpnTypeProblem used to
                // build the labels.
                tiReason4Request= G.Reason4Request.get(position).getTiReason4Request();
                 Log.i("TAG", "onItemSelected: Reasooooon" + tiReason4Request);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the problem reason labels from each item's comment text, in list order.
     */
    public List<String> getSpnTypeProblem(List<Reason4Request> spnProblemType) {

        List<String> list = new ArrayList<>();

        for (int i = 0; i < spnProblemType.size(); i++) {

            list.add(spnProblemType.get(i).getStrComment());
        }

        return list;
    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            receivedBroadcast(intent);
        }
    };
    private void receivedBroadcast(Intent intent) {
        // matches treats the action names as regular expressions, so each dot matches any
        // character. Both accepted actions go down the same path.
        if (intent.getAction().matches("android.intent.action.map_result_ok") || intent.getAction().matches("android.intent.action.map_result_fail")) {
            String start_address = intent.getStringExtra("start_address");
            String end_address = intent.getStringExtra("end_address");
            getExtras(start_address, end_address);
        }
    }
    private void getExtras(String start_address, String end_address) {
        try {
            String textOrigin = "";

            // The address text is built only when both extras are non-empty; otherwise textOrigin
            // stays empty and the address field is cleared. A missing extra throws here, the catch
            // below absorbs it, and the field is left unchanged.
            if (!start_address.isEmpty() && !end_address.isEmpty()) {
                textOrigin = "<font color='" + ContextCompat.getColor(context, R.color.colorNavy) + "'>" + start_address + "</font>";
            }
            Log.i(TAG, "getExtras: textOrigin " + textOrigin);
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY needs API 24; older devices
            // fall back to the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showOriginText(Html.fromHtml(textOrigin, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                showOriginText(Html.fromHtml(textOrigin), TextView.BufferType.SPANNABLE);
            }
        } catch (Exception ignored) {
        }
    }

    public void showOriginText(Spanned fromHtml, TextView.BufferType spannable) {
        et_address.setText(fromHtml, spannable);
    }


    /**
     * Builds a TripInsert whose source and destination are both the picked point and address. It
     * attaches a ReliefServices object carrying the three spinner codes, the plate, the colour and
     * the build year, then posts the trip asynchronously. The outcome always reaches
     * tripInsertResult as a code.
     */
    public void requestAddTrip(int tripType, String edtDate, String strOriginAddress, String strComment, String strColor,
                               String strEshterak, String strInsuranceCode, String strChassis, String striBuildYear, String strOtherMobile, int iTripD_Sad, int iTripS_Sad, String token) {

        TripInsert tripInsert = new TripInsert();
        tripInsert.setbSAndDBaseCurrentLoc(true);
        tripInsert.setStrApplicantName(SharedPrefrencesHelper.getStringPref(context, "strName"));
        tripInsert.setStrApplicantFamily(SharedPrefrencesHelper.getStringPref(context, "strFamily"));

        tripInsert.setFsLat(originLat);
        tripInsert.setFsLon(originLon);

        tripInsert.setfDLat(originLat);
        tripInsert.setfDLon(originLon);

        tripInsert.setStrSourceAddress(strOriginAddress);
        tripInsert.setStrDestinationAddress(strOriginAddress);

        ReliefServices reliefServices = new ReliefServices();
        reliefServices.setTiReliefRequestType(tiReliefRequestType);
        reliefServices.setTiReason4Request(tiReason4Request);
        reliefServices.setTiGPSType(tiGPSType);
        Log.d(TAG, "requestAddTrip: "+checked);
        // Joins the trimmed plate parts with commas, so parts "12", "A", "345" and "67" become
        // "12,A,345,67". This is the same format that setSpnPelakType splits.
        String s = txt1_NPlate_crntDtls.getText().toString().trim()+","+txt2_NPlate_crntDtls.getText().toString().trim()+","+txt3_NPlate_crntDtls.getText().toString().trim()+","+txt4_NPlate_crntDtls.getText().toString().trim() ;
        // The plate is saved under "pelak_number" only while checked is false, that is, for a
        // request the user makes for themselves.
        if (!checked) {
            SharedPrefrencesHelper.setPelakNumber(context,"pelak_number",s);
        }

        reliefServices.setStrPlak(s );
        reliefServices.setStrColor(strColor);
        reliefServices.setStrEshterak(strEshterak);
        reliefServices.setStrInsuranceCode(strInsuranceCode);
        reliefServices.setStrChassis(strChassis);
        // An empty year becomes 0, and a non-numeric one throws NumberFormatException. sendData
        // always passes "", so the year it sends is 0.
        int realStriBuildYear;
        if (striBuildYear.isEmpty())
            realStriBuildYear = 0;
        else
            realStriBuildYear = Integer.parseInt(striBuildYear);

        reliefServices.setiBuildYear(realStriBuildYear);
        tripInsert.setReliefServices(reliefServices);
        tripInsert.setStrComment(strComment);

        tripInsert.setStrTripDate(edtDate);
        tripInsert.setStrApplicantMobile(G.strMobile);

        String strOtherMob = "";

        // The other person's mobile is sent only while radio_forOther is checked; otherwise an
        // empty string is sent even if the field holds text.
        if (radio_forOther.isChecked()) {
            strOtherMob = strOtherMobile;
            tripInsert.setStrOtherMobile(strOtherMob);
        } else {
            strOtherMob = "";
            tripInsert.setStrOtherMobile(strOtherMob);
        }
        Log.e("phone number", G.strMobile);
        APIService service = APIClient.getClient(context).create(APIService.class);

        // Retrofit's enqueue runs the call off the main thread and delivers the callbacks on the
        // Android main thread, so tripInsertResult can update views directly.
        Call<Integer> call = service.InsertTrip4Passenger(tripType, tripInsert, iTripS_Sad, iTripD_Sad, token, MYC.getDeviceIMEI(context));

        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A 200 reply with a body passes the body value on and stores it in G.pursuitCode.
                // A 200 reply with no body, or any other status, becomes -4, and a transport
                // failure becomes -1.
                if (response.code() == 200) {
                    if(response.body() != null) {
                        tripInsertResult((Integer) response.body());
                        G.pursuitCode = response.body();
                    }else
                        tripInsertResult(-4);
                } else {
                    tripInsertResult(-4);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                tripInsertResult(-1);
            }
        });
    }
    List<UserCar> listCar;

    /**
     * Maps result codes as follows: -4 is a server error, -1 a connection error, 0 a trip already
     * recorded, -2 an expired time window, and -5 a token fetch failure. Any other value, positive
     * or an unlisted negative, counts as success; the listener is told and the sheet is dismissed.
     */
    public void tripInsertResult(Integer iOpRes) {
        hidePreogressBar();

        if (iOpRes == -4) {
            Toaster.shorter(context, context.getString(R.string.serverFaield));
        } else if (iOpRes == -1) {
            Toaster.shorter(context, context.getString(R.string.connectionFaield));
        } else if (iOpRes == 0) {
            Toaster.shorter(context,"سفر شما قبلا ثبت شده است");
        } else if (iOpRes == -2) {
            Toaster.longer(context,"بازه ی زمانی درخواست شما به پایان رسیده است، لطفا در بازه مجاز اقدام به ثبت درخواست نمایید");
        } else if (iOpRes == -5) {
            Toaster.shorter(context,"خطایی رخ داد : کد");
        } else {
            this.onClickSheet.onSubmit();
            dismiss();
        }
    }
    /**
     * Lets the caller react when the sheet closes, either from the close button or after a
     * successful submit.
     */
    public interface OnClickSheet {

        void onClose();
        void onSubmit();
    }
    /**
     * These codes stay at 0 until the matching spinner reports a selection. Setting an adapter
     * normally triggers onItemSelected for position 0 after layout.
     */
    int tiGPSType = 0, tiReliefRequestType = 0, tiReason4Request = 0;
    String tiPelakType = "";
    private boolean checked = false;

    /**
     * Checks run in a fixed order and only the first failure is reported: address, map point, all
     * four plate parts, colour, then the other person's mobile. The mobile must be 11 characters
     * and start with "09", so a 10-character entry fails even with the right prefix.
     */
    private void sendData() {

        if (et_address.getText().toString().isEmpty()) {
            et_address.setError("آدرس محل درخواست امداد را وارد کنید");
            Toaster.shorter(context, "آدرس محل درخواست امداد را وارد کنید");
        } else if (originLat == 0 && originLon == 0) {
            Toaster.shorter(context, "مکان مورد نظر را روی نقشه انتخاب کنید ");
        }else if (txt1_NPlate_crntDtls.getText().toString().isEmpty() || txt2_NPlate_crntDtls.getText().toString().isEmpty() || txt3_NPlate_crntDtls.getText().toString().isEmpty() || txt4_NPlate_crntDtls.getText().toString().isEmpty() ) {
            txt1_NPlate_crntDtls.setError("لطفا پلاک خود را وارد کنید");
            Toaster.shorter(context, "لطفا پلاک خود را وارد کنید");
         }else if (etCarColor.getText().toString().isEmpty()) {
            etCarColor.setError("لطفا رنگ خود را وارد کنید");
            Toaster.shorter(context, "لطفا رنگ خود را وارد کنید");
        } else   if (radio_forOther.isChecked() && (et_phone_number.getText().toString().isEmpty() || et_phone_number.getText().toString().length() != 11 || !et_phone_number.getText().toString().startsWith("09"))) {
            et_phone_number.setError("شماره را وارد کنید");
            Toaster.shorter(context, "شماره را وارد کنید");
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage("از صحت اطلاعات وارد شده اطمینان دارید؟");
            // The request is sent only after the token arrives, inside this completion listener; a
            // failed token task is reported as -5.
            builder1.setPositiveButton("بله", (di, i) -> FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    tripInsertResult(-5);
                } else {
                    String Token = task.getResult().getToken();
                    // Sends trip type 6 with the current Persian date. The subscription,
                    // insurance, chassis and build-year arguments are passed as empty strings.
                    requestAddTrip(6, Time.getNowPersianDate(), et_address.getText().toString().trim(), et_description.getText().toString().trim(), etCarColor.getText().toString().trim(), "", "", "", "", et_phone_number.getText().toString().trim(), iTripS_Sad, iTripD_Sad, Token);
                }
            }));
            builder1.setNegativeButton("خیر", (di, i) -> {
                di.dismiss();
            });

            AlertDialog alertDialog = builder1.create();
            alertDialog.show();

        }
    }

    public void forceLTRIfSupported() {
        requireActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Shows the button row and hides the progress bar; tripInsertResult calls it first for every
     * outcome.
     */
    public void hidePreogressBar() {
        pb_bottomsheet.setVisibility(View.GONE);
        ly_buttom.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
        // The last case has no break, which has no effect because nothing follows it.
        switch (view.getId()) {
            case R.id.bt_submit:
                sendData();
                break;
            case R.id.fab_close:
                onClickSheet.onClose();
                dismiss();
                break;
            case R.id.sp_pelak:
                setSpnPelakType();
                break;
            case R.id.txt2_NPlate_crntDtls:
                showDialogConfirm();
            }
        }
    private void showDialogConfirm() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        // Any earlier picker under the same tag is removed before a new one is shown, so repeated
        // clicks do not stack dialogs.
        Fragment prev = fm.findFragmentByTag("dialogPelak");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
        }
        // The picker's callback writes the chosen text into plate part 2, which sendData then
        // requires to be non-empty.
        DialogPelak dialogPelak = new DialogPelak(pelakText -> {
            txt2_NPlate_crntDtls.setText(pelakText);
            Log.i(TAG, "showDialogConfirm: " + pelakText);

        });
        dialogPelak.show(fm, "dialogPelak");
    }

}
