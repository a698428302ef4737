/*
 * Wraps the app's Retrofit calls to the tracking server behind a set of SendRequest overloads,
 * each picked by its parameter types and, where present, by an exact, case-sensitive request name.
 * Every overload first stores the calling activity in the context field and checks connectivity
 * through isOnline. Most overloads then call MYC.ShowLoading before dispatching to a private
 * method that enqueues one asynchronous call. Most response handlers call HideLoading first, then
 * either store the reply in static fields on App and start an activity that reads them, pass it to
 * a map or detail method, or show a toast. Because every SendRequest overwrites the shared context
 * field, one instance is meant to serve one request from one screen at a time. A name that matches
 * no branch sends nothing.
 */
package com.miteza.kanonrelief.Retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.activity.ActivityAllCarsMap;
import com.miteza.kanonrelief.activity.ActivityCarDetail;
import com.miteza.kanonrelief.activity.ActivityCarList;
import com.miteza.kanonrelief.activity.ActivityFuelConsumption;
import com.miteza.kanonrelief.activity.ActivityMap;
import com.miteza.kanonrelief.activity.ActivityMapLive;
import com.miteza.kanonrelief.activity.ActivityParkReports;
import com.miteza.kanonrelief.activity.ActivityReportShow;
import com.miteza.kanonrelief.activity.ActivityReportTrack;
import com.miteza.kanonrelief.activity.ActivitySetting;
import com.miteza.kanonrelief.activity.ActivitySignupCar;
import com.miteza.kanonrelief.activity.ActivityVerfy;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.BaseData;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.CarLocation;
import com.miteza.kanonrelief.model.DataMarker;
import com.miteza.kanonrelief.model.Journal;
import com.miteza.kanonrelief.model.Person;
import com.miteza.kanonrelief.model.RepairMaintenanceRecordNewAndMaintenance;
import com.miteza.kanonrelief.model.RepairMaintenanceType;
import com.miteza.kanonrelief.model.Reporter;
import com.miteza.kanonrelief.model.User;
import com.miteza.kanonrelief.model.UserPaysepar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Retrofit {
    /**
     * Log tag used by the Log calls below.
     */
    private static final String TAG = "Retrofit";
    /**
     * Set at the start of every SendRequest overload; the ShowLoading and toast calls in the
     * overloads read it, and so do the callbacks of ReportParkDetailByTime and
     * SendRequestGetMobile, so a later SendRequest on the same instance from another activity
     * changes where those callbacks hide the dialog and start screens.
     */
    private Context context;
    /**
     * One helper per instance; every loading, toast, connectivity and bitmap call in this class
     * goes through it.
     */
    private MyClass MYC = new MyClass();
    /**
     * Holds the last GetAllCar reply body; the map overload sets it to null before each call, so
     * it is null until a 200 reply arrives and may stay null if the body is null.
     */
    private List<Car> listCar = new ArrayList<>();
    /**
     * Same pattern as listCar, for GetAllPerson replies.
     */
    private List<Person> listPerson = new ArrayList<>();

    /**
     * Handles only "TestConnection"; showLoading both controls the dialog here and tells
     * RequestTestConnection whether to just toast the result (true) or turn it into navigation
     * (false).
     */
    public void SendRequest(Activity activity, String RequestName, UserPaysepar user, Boolean showLoading) {
        this.context = activity;
        if (isOnline(activity)) {
            if (showLoading) {
                MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            }
            if (RequestName.equals("TestConnection")) {
                RequestTestConnection(context, user, showLoading);
            }
        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }

    /**
     * Handles "login" and "ChangePassword"; both send the same UserPaysepar body and differ only
     * in how the reply is used.
     */
    public void SendRequest(Activity activity, String RequestName, UserPaysepar user) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            // RequestName must not be null, since equals is called on it; the same holds for every
            // named overload.
            if (RequestName.equals("login")) {
                RequestLogin(context, user);
            }

            else if (RequestName.equals("ChangePassword")){
                ChangePassword(context,user);
            }

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }

    /**
     * The only overload that takes no request name: it always posts the maintenance record.
     */
    public void SendRequest(Activity activity, RepairMaintenanceRecordNewAndMaintenance maintenance) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            RequestRepairMaintenanceSubject(context, maintenance);

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }

    /**
     * Requests with no body; both store their reply in App fields instead of opening a screen.
     */
    public void SendRequest(Activity activity, String RequestName) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            if (RequestName.equals("GetBaseData")){
                RequestGetBaseData(activity);
            }
            else if (RequestName.equals("RepairMaintenanceType")){
                GetRepairMaintenanceType(activity);
            }

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }

    /**
     * Map overload: each pair of names hits the same endpoint, and the "List" suffix only changes
     * what the callback does with the reply; showMessage is forwarded and only gates the toast for
     * a non-200 reply.
     */
    public void SendRequest(Activity activity, String RequestName, UserPaysepar user, GoogleMap mMap, Boolean showLoading, Boolean showMessage) {
        this.context = activity;
        // Both lists are reset on every call, not only the one being requested, so the field for
        // the other kind is null until its own request returns.
        listCar = null;
        listPerson = null;

        if (isOnline(activity)) {
            if (showLoading)
                MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);

            if (RequestName.equals("GetAllCar") || RequestName.equals("GetAllCarList"))
                GetAllCar(this.context, user, mMap, RequestName, showMessage);
            else if (RequestName.equals("GetAllPerson") || RequestName.equals("GetAllPersonList"))
                GetAllPerson(this.context, user, mMap, RequestName, showMessage);

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }

    /**
     * The car string goes straight to the endpoint; a null mMap makes the callback send the car to
     * the detail screen instead of the live map.
     */
    public void SendRequest(Activity activity, String RequestName, String car, GoogleMap mMap, Boolean showLoading) {
        this.context = activity;

        if (isOnline(activity)) {
            if (showLoading)
                MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);


            if (RequestName.equals("GetCarLive"))
                GetCarLive(this.context, car, mMap, RequestName);

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * Handles only "GetShowLocation"; strUnitID is passed unchanged to GetLastMobilePosition.
     */
    public void SendRequest(Activity activity, String RequestName, String strUnitID, Boolean showLoading) {
        this.context = activity;

        if (isOnline(activity)) {
            if (showLoading)
                MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);


            if (RequestName.equals("GetShowLocation"))
                GetLastMobilePosition(this.context, strUnitID, RequestName);

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }

    /**
     * Both names call RequestReport, which always posts to GetAllJournal; the callback opens a
     * screen only for "GetAllJournal", while "GetAllReport" still clears App's journal and report
     * lists.
     */
    public void SendRequest(final Activity activity, String RequestName, Journal journal) {
        this.context = activity;

        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            if (RequestName.equals("GetAllJournal")) {
                RequestReport(context, RequestName, journal);
            }else if (RequestName.equals("GetAllReport")) {
                RequestReport(context, RequestName, journal);
            }

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }


    /**
     * Both dispatched names call RequestReporter, which always posts to GetAllReport; only
     * "GetAllReport" leads to a screen.
     */
    public void SendRequest(final Activity activity, String RequestName, Reporter reporter) {
        this.context = activity;

        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            if (RequestName.equals("GetAllJournal")) {
                RequestReporter(context, RequestName, reporter);
            }else if (RequestName.equals("GetAllReport")) {
                RequestReporter(context, RequestName, reporter);
            }else  if(RequestName.equals("ReportLengthLRouteTraveled")) {
                // no request is sent for this name here
            }

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * Chosen by shape (one String then three Strings and an int): daily-distance report for a unit
     * and date range.
     */
    public void SendRequest(Activity activity, String vstrUnitID ,String vstrSDate     ,String vstrEDat   ,
                            int iSystemUser  ) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            ReportLengthLRouteTraveled(activity,vstrUnitID,vstrSDate,vstrEDat,iSystemUser);
        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * Chosen by shape with four Strings after the activity: park report for a unit and date range.
     */
    public void SendRequest(Activity activity, String vstrUnitID ,String vstrSDate     ,String vstrEDat) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            ReportPark(activity,vstrUnitID,vstrSDate,vstrEDat);///توقفات
        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * Has the same parameter types as the distance overload above, so Java cannot overload it
     * under the name SendRequest; the separate name selects the fuel report.
     */
    public void SendRequestFuel(Activity activity, String vstrUnitID ,String vstrSDate     ,String vstrEDat,int iSystemUser) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            ReportFuelConsumption(activity,vstrUnitID,vstrSDate,vstrEDat,iSystemUser);///مصرف سوخت
        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * Six Strings select the park report bounded by date and time, with the times sent as separate
     * values.
     */
    public void SendRequest(Activity activity, String vstrUnitID
                            , String vstrSDate, String strSTime
                            , String vstrEDate, String strETime) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            ReportParkDetailByTime(activity, vstrUnitID, vstrSDate, strSTime, vstrEDate, strETime);
        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * Handles only "GetAllMobileHistory"; the CarLocation is the request body.
     */
    public void SendRequest(Activity activity, String RequestName, CarLocation carLocation) {
        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            if (RequestName.equals("GetAllMobileHistory")) {
                RequestcarLocation(context, RequestName, carLocation);
            }

        } else
            MYC.toast(this.context, "دستگاه به اینترنت متصل نمی باشد");

    }
    /**
     * On a non-empty reply the route points go into App.listCarLocation and ActivityMap is opened
     * with "route" to draw them.
     */
    private void RequestcarLocation(final Context context, final String RequestName
            , CarLocation carLocation){
        // A fresh service proxy is created per call with Retrofit's create, using the client
        // APIClient returns for this context.
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<List<CarLocation>> call = APIS.GetAllMobileHistory(carLocation);
        // enqueue runs the call off the main thread; with Retrofit on Android the callbacks are
        // delivered on the main thread, so they can touch the UI directly.
        call.enqueue(new Callback<List<CarLocation>>() {
            @Override
            public void onResponse(Call<List<CarLocation>> call, Response<List<CarLocation>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    List<CarLocation> list = response.body();
                    // Cleared before the empty check, so a 200 reply with no points also empties
                    // the route left by an earlier request.
                    App.listCarLocation.clear();
                    if (list == null || list.size() < 1){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    if(RequestName.equals("GetAllMobileHistory")) {
                        // The field now refers to the reply list itself; the screen gets the
                        // points only through App, as the intent carries just the flag.
                        App.listCarLocation = list;
                        Intent intent = new Intent(context, ActivityMap.class).putExtra("route", true);
                        context.startActivity(intent);
                    }

                } else {
                    MYC.toast(context, "خطا در برقراری ارتباط");

                }
            }

            @Override
            public void onFailure(Call<List<CarLocation>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }

    ////مسافت پیموده///////////////////////////////////////////
    private void ReportLengthLRouteTraveled(Context context, String vstrUnitID
            , String vstrSDate     , String vstrEDate, int iSystemUser){
        // On a 200 reply with rows, the list goes into App.listReporter and ActivityReportTrack is
        // started; a null body shows the connection-error toast, an empty list the "no items"
        // toast, and any other code the connection-error toast.
        APIService apiService = APIClient.getClient(context).create(APIService.class);
        Call<List<Reporter>> call = apiService.ReportDailyDistance(vstrUnitID
                ,vstrSDate ,vstrEDate  ,iSystemUser );
        call.enqueue(new Callback<List<Reporter>>() {
            @Override
            public void onResponse(Call<List<Reporter>> call, Response<List<Reporter>> response) {
                Log.i(TAG, "onResponse: vstrUnitID "+vstrUnitID);
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    // A 200 with no body counts as a connection error, while an empty list means
                    // the range had no rows.
                    if (response.body() == null){
                        MYC.toast(context, "خطا در برقراری ارتباط");
                        return;
                    }
                    if (response.body().size() == 0){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    // The rows reach the screen only through App.listReporter; the intent carries
                    // no extras.
                    App.listReporter = response.body();
                    Intent intent = new Intent(context, ActivityReportTrack.class);
                    context.startActivity(intent);

                } else { MYC.toast(context, "خطا در برقراری ارتباط"); }
            }

            @Override
            public void onFailure(Call<List<Reporter>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }
    ////پارک یک روزه///////////////////////////////////////////
    private void ReportParkDetailByTime(Activity activity, String vstrUnitID
            , String vstrSDate     , String strSTime ,
                    String vstrEDate, String strETime){
        // The client is built from the activity parameter, but the callback hides the dialog and
        // starts the screen through the context field, which SendRequest set to the same activity
        // just before this call.
        APIService apiService = APIClient.getClient(activity).create(APIService.class);
        Call<List<Reporter>> call = apiService.ReportParkDetailByTime(vstrUnitID ,vstrSDate
                ,strSTime, vstrEDate     , strETime);
        call.enqueue(new Callback<List<Reporter>>() {
            @Override
            public void onResponse(Call<List<Reporter>> call, Response<List<Reporter>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    if (response.body() == null){
                        MYC.toast(context, "خطا در برقراری ارتباط");
                        return;
                    }
                    if (response.body().size() == 0){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    App.listReporter = response.body();
                    Intent intent = new Intent(context, ActivityParkReports.class);
                    // Only the start date is passed on as "date"; the end date and the two times
                    // are not given to the screen.
                    intent.putExtra("date" ,vstrSDate);
                    context.startActivity(intent);

                } else { MYC.toast(context, "خطا در برقراری ارتباط"); }
            }

            @Override
            public void onFailure(Call<List<Reporter>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }
    ////پارک///////////////////////////////////////////
    private void ReportPark(Context context, String vstrUnitID
            , String vstrSDate     , String vstrEDate){
        // Same null, empty and error handling as the timed park report, without times; both park
        // reports fill App.listReporter and open ActivityParkReports with the start date as
        // "date".
        APIService apiService = APIClient.getClient(context).create(APIService.class);
        Call<List<Reporter>> call = apiService.ReportParkDetail(vstrUnitID ,vstrSDate,vstrEDate);
        call.enqueue(new Callback<List<Reporter>>() {
            @Override
            public void onResponse(Call<List<Reporter>> call, Response<List<Reporter>> response) {
                MYC.HideLoading(context);
                Log.i(TAG, "onResponse: "+response.code());
                if (response.code() == 200) {
                    if (response.body() == null){
                        MYC.toast(context, "خطا در برقراری ارتباط");
                        return;
                    }
                    if (response.body().size() == 0){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    App.listReporter = response.body();
                    Intent intent = new Intent(context, ActivityParkReports.class);
                    intent.putExtra("date" ,vstrSDate);
                    context.startActivity(intent);

                } else { MYC.toast(context, "خطا در برقراری ارتباط"); }
            }

            @Override
            public void onFailure(Call<List<Reporter>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }
    ////مصرف سوخت///////////////////////////////////////////
    private void ReportFuelConsumption(Context context, String vstrUnitID
            , String vstrSDate     , String vstrEDate, int iSystemUser){
        // Fuel report with the same 200, null-body and empty-list handling as the distance report;
        // rows go into App.listReporter before ActivityFuelConsumption is started.
        APIService apiService = APIClient.getClient(context).create(APIService.class);
        Call<List<Reporter>> call = apiService.ReportFuel(vstrUnitID ,vstrSDate     ,vstrEDate  ,iSystemUser );
        call.enqueue(new Callback<List<Reporter>>() {
            @Override
            public void onResponse(Call<List<Reporter>> call, Response<List<Reporter>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    if (response.body() == null){
                        MYC.toast(context, "خطا در برقراری ارتباط");
                        return;
                    }
                    if (response.body().size() == 0){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    App.listReporter = response.body();
                    Intent intent = new Intent(context, ActivityFuelConsumption.class);
                    context.startActivity(intent);

                } else { MYC.toast(context, "خطا در برقراری ارتباط"); }
            }

            @Override
            public void onFailure(Call<List<Reporter>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }

    /**
     * Posts the Journal filter to GetAllJournal; RequestName decides whether the reply is shown,
     * and only "GetAllJournal" leads to ActivityReportShow.
     */
    private void RequestReport(final Context context, final String RequestName
            , Journal journal){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<List<Journal>> call = APIS.GetAllJournal(journal);
        call.enqueue(new Callback<List<Journal>>() {
            @Override
            public void onResponse(Call<List<Journal>> call, Response<List<Journal>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    List<Journal> list = response.body();
                    // Both report lists are cleared on every 200 reply, before the empty check, so
                    // neither a previous journal list nor a previous report list survives a new
                    // reply.
                    App.listJournal.clear();
                    App.listReporter.clear();
                    if (list == null || list.size() < 1){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    if(RequestName.equals("GetAllJournal")) {
                        // The journal list replaces App.listJournal while App.listReporter stays
                        // empty, so ActivityReportShow is started with just the journal data set.
                        App.listJournal = list;
                        Intent intent = new Intent(context, ActivityReportShow.class);
                        context.startActivity(intent);
                    }

                } else {
                    MYC.toast(context, "خطا در برقراری ارتباط");

                }
            }

            @Override
            public void onFailure(Call<List<Journal>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });
    }


    private void RequestReporter(final Context context, final String RequestName
            , Reporter reporter){
        // Mirror of RequestReport for Reporter rows: posts to GetAllReport, clears both App lists
        // on a 200 reply, and opens ActivityReportShow only for "GetAllReport".
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<List<Reporter>> call = APIS.GetAllReport(reporter);
        call.enqueue(new Callback<List<Reporter>>() {
            @Override
            public void onResponse(Call<List<Reporter>> call, Response<List<Reporter>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    List<Reporter> list = response.body();
                    App.listJournal.clear();
                    App.listReporter.clear();
                    if (list == null || list.size() < 1){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    if(RequestName.equals("GetAllReport")) {
                        // Here App.listReporter is filled and App.listJournal is left cleared, the
                        // reverse of RequestReport.
                        App.listReporter = list;
                        Intent intent = new Intent(context, ActivityReportShow.class);
                        context.startActivity(intent);
                    }

                } else {
                    MYC.toast(context, "خطا در برقراری ارتباط");

                }
            }

            @Override
            public void onFailure(Call<List<Reporter>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });
    }
    /**
     * Two modes chosen by showLoading: true only toasts whether the server answered; false drives
     * navigation through loadPage. For example, with false, a body of "TestConnection" opens
     * ActivityVerfy, a null body, non-200 code or failure opens ActivitySetting, and any other
     * body such as "ok" opens nothing.
     */
    private void RequestTestConnection(final Context context,final UserPaysepar user,final Boolean showLoading){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<String> call = APIS.TestConnectionRadyab();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    String s = response.body();
                    // The same flag that showed the dialog selects the mode, because both come
                    // from one SendRequest argument.
                    if (showLoading) {
                        if (s == null) {
                            MYC.toast(context, "ارتباط برقرار نشد");
                        } else {
                            MYC.toast(context, "سرور در دسترس می باشد");
                        }
                    }else {
                        loadPage(s);
                    }
                } else {
                    MYC.toast(context, "ارتباط برقرار نشد");
                    // In navigation mode a non-200 code still opens the settings screen, after the
                    // toast.
                    if (!showLoading) {
                        loadPage(null);
                    }
                }
            }

            // Declared inside the anonymous callback so onResponse and onFailure share it and it
            // can use the captured context.
            private void loadPage(String connection) {
                if (connection == null) {
                        Intent intent = new Intent(context, ActivitySetting.class);
                        context.startActivity(intent);

                } else {
                    // Only an exact, case-sensitive match with "TestConnection" moves on to
                    // verification.
                    if(connection.equals("TestConnection")){
                            Intent intent = new Intent(context, ActivityVerfy.class);
                            context.startActivity(intent);

                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike most other failure handlers here, this one hides the dialog before the
                // toast.
                MYC.HideLoading(context);
                MYC.toast(context, "ارتباط برقرار نشد");
                if (!showLoading) {
                    loadPage(null);
                }

            }
        });
    }

    /**
     * Posts the credentials; on a 200 reply the result string picks the branch: "1" logs the user
     * in and opens ActivityAllCarsMap, "0" and "-1" show the server's message, and anything else
     * shows a generic data-error toast.
     */
    private void RequestLogin(final Context context, final UserPaysepar user){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<UserPaysepar> call = APIS.Login4Radyab(user);
        call.enqueue(new Callback<UserPaysepar>() {
            @Override
            public void onResponse(Call<UserPaysepar> call, Response<UserPaysepar> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    UserPaysepar item = response.body();

                    // A 200 reply with no body returns with no toast and no navigation.
                    if (item == null) {
                        return;
                    }
                    // A null result string is read as "null" here, so it matches no case.
                    switch (String.valueOf(item.getResult())) {
                        case "1":
                            // The logged-in user is kept in App.userPaysepar (its id also in
                            // App.user) and the user name is kept in preferences for the next launch.
                            App.userPaysepar = item;
                            App.user = new User();
                            App.user.setId(item.getId());
                            // The map screen is started before the user name is saved; both happen
                            // in this one callback on the main thread.
                            Intent intent = new Intent(context, ActivityAllCarsMap.class);
                            context.startActivity(intent);
                            MYC.toast(context, item.getMessage());
                            SharedPrefrencesHelper.setStringPref(context,"UserName",item.getStrUserName());
                            break;
                        // "0" and "-1" both just show the server's own message; neither changes
                        // App state.
                        case "0":
                            MYC.toast(context, item.getMessage());
                            break;
                        case "-1":
                            MYC.toast(context, item.getMessage());
                            break;
                        // Reached for any other result, including a null result, which
                        // String.valueOf turned into "null".
                        default:
                            MYC.toast(context, "خطا در اطلاعات دریافتی از سرور");
                            break;
                    }

                } else {
                    MYC.toast(context, "خطا در درخواست ، سعی مجدد");
                }
            }

            @Override
            public void onFailure(Call<UserPaysepar> call, Throwable t) {
                MYC.HideLoading(context);
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });
    }

    /**
     * Only problems are reported: a 200 reply's Integer body is not read and no success toast is
     * shown.
     */
    private void RequestRepairMaintenanceSubject(final Context context, final RepairMaintenanceRecordNewAndMaintenance maintenance){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<Integer> call = APIS.RepairMaintenanceSubject(maintenance);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                MYC.HideLoading(context);
                if (response.code() != 200) {
                    MYC.toast(context, "خطا در درخواست ، سعی مجدد");
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                MYC.HideLoading(context);
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });
    }


    /**
     * Any 200 reply, even one with a null body, replaces App.repairMaintenanceTypeList; error
     * messages here go through Toast directly rather than MYC.toast.
     */
    private void GetRepairMaintenanceType(final Context context){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<List<RepairMaintenanceType>> call = APIS.RepairMaintenanceType();
        call.enqueue(new Callback<List<RepairMaintenanceType>>() {
            @Override
            public void onResponse(Call<List<RepairMaintenanceType>> call, Response<List<RepairMaintenanceType>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {

                    // With a null body this sets the App list to null.
                    App.repairMaintenanceTypeList = response.body();

                } else {
                    Toast.makeText(context, "خطا در درخواست ، سعی مجدد", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<RepairMaintenanceType>> call, Throwable t) {
                MYC.HideLoading(context);
                Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills five App lookup lists from one BaseData reply; a non-200 reply leaves them as they
     * were and shows nothing.
     */
    private void RequestGetBaseData(final Context context) {
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<BaseData> call = APIS.GetBaseData();
        call.enqueue(new Callback<BaseData>() {
            @Override
            public void onResponse(Call<BaseData> call, Response<BaseData> response) {
                Log.i(TAG, "onResponse: GetBaseData runn "+String.valueOf(response.body()));
                if (response.code() == 200) {
                    BaseData data = response.body();
                    // data is used without a null check, so this line needs a non-null body on a
                    // 200 reply.
                    App.mobileTypeList = data.getMobileTypelst();
                    App.mobileNameList = data.getGPSNameList();
                    App.mobileGroupList = data.getMobileGroupList();
                    App.journalTypeList = data.getJournalTypeList();
                    App.repairMaintenanceList = data.getRepairMaintenanceSubjectList();

                }
            }

            @Override
            public void onFailure(Call<BaseData> call, Throwable t) {
                MYC.toast(context, "خطا در ارتباط با سرور");
            }
        });

    }

    /**
     * Same request shape as login, but a null body or null result gets a toast, and a "1" only
     * replaces App.userPaysepar, leaving App.user and the saved user name unchanged.
     */
    private void ChangePassword(final Context context, final UserPaysepar user){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        retrofit2.Call<UserPaysepar> call = APIS.ChangePassword(user);
        call.enqueue(new Callback<UserPaysepar>() {
            @Override
            public void onResponse(Call<UserPaysepar> call, Response<UserPaysepar> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    UserPaysepar item = response.body();

                    // The null check on the result is needed because a switch on a null String
                    // throws NullPointerException.
                    if (item == null || item.getResult() == null) {
                        MYC.toast(context, "خطا در سرور - سعی مجدد");
                        return;
                    }
                    switch (item.getResult()) {
                        case "1":
                            // The reply object replaces the stored user, so any field the server
                            // leaves out is missing from App.userPaysepar from here on.
                            App.userPaysepar = item;

                            MYC.toast(context, item.getMessage());
                            break;
                        case "0":
                            MYC.toast(context, item.getMessage());
                            break;
                        case "-1":
                            MYC.toast(context, item.getMessage());
                            break;
                        default:
                            MYC.toast(context, "خطا در اطلاعات دریافتی از سرور");
                            break;
                    }

                } else {
                    MYC.toast(context, "خطا در درخواست ، سعی مجدد");
                }
            }

            @Override
            public void onFailure(Call<UserPaysepar> call, Throwable t) {
                MYC.HideLoading(context);
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });
    }

    /**
     * The reply is stored in the listCar field; for "GetAllCar" the map draws it. An empty or null
     * reply shows "no items" and stops there.
     */
    private void GetAllCar(final Context context, final UserPaysepar user, final GoogleMap mMap , final String RequestName, final Boolean showMessage){

        // Posts the user and stores the reply in listCar; RequestName decides the follow-up and
        // showMessage only gates the toast for a non-200 reply, while a failure always toasts.
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<List<Car>> call = APIS.GetAllCar(user);
        call.enqueue(new Callback<List<Car>>() {
            @Override
            public void onResponse(Call<List<Car>> call, Response<List<Car>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    // The field is overwritten with the body, which may be null; the first unit id
                    // is logged only when the list has an element.
                    listCar = response.body();
                    if (listCar != null && !listCar.isEmpty()) {
                        Log.i(TAG, "onResponse: UnitId "+listCar.get(0).getStrUnitId());
                    }
                    if (listCar == null || listCar.size() < 1){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }

                    // The cast requires the caller of a "GetAllCar" request to be
                    // ActivityAllCarsMap; any other activity would throw ClassCastException here.
                    if(RequestName.equals("GetAllCar")) {
                        ((ActivityAllCarsMap) context).GetMarkerCar(listCar, mMap);
                    }else if (RequestName.equals("GetAllCarList")) {
                        new ActivityCarList();
                    }

                } else {
                    if (showMessage){
                        MYC.toast(context, "خطا در برقراری ارتباط");
                    }

                }
            }

            // Failures toast whatever showMessage was and do not call HideLoading.
            @Override
            public void onFailure(Call<List<Car>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }


    /**
     * Publishes the list to App.listCar and builds one DataMarker per car, using the car's index
     * in the list as the marker id; a null list leaves App.listCar and the marker list untouched.
     */
    public void GetMarkerCar(List<Car> listCar,GoogleMap mMap) {
        List<DataMarker> dataList = new ArrayList<>();
        if (listCar != null) {

            App.listCar = listCar;

            for (int i = 0; i < listCar.size(); i++) {
                // Each car's icon string is converted to a bitmap; cars that are not active get it
                // passed through BitmapToGray before it goes into the marker.
                Bitmap bitmap = MYC.ConvertStringToBitmap(listCar.get(i).getStrMobileIcon());
                if (!listCar.get(i).isbActive()) {
                    bitmap = MYC.BitmapToGray(bitmap);
                }


                // The online flag is copied into the marker alongside position, full name and
                // angle.
                boolean b = listCar.get(i).getbOnline();

                // Marker i is built from listCar.get(i), so the id maps straight back to the list;
                // the "." and 0 arguments are the same for every car.
                DataMarker data = new DataMarker(i, listCar.get(i).getfLat(), listCar.get(i).getfLon(),
                        listCar.get(i).getStrFullName(), ".", listCar.get(i).getSiAngle(), 0, bitmap, b);
                dataList.add(data);

            }
        }
    }

    /**
     * Fetches one car; for "GetCarLive" with a non-null map it goes to ActivityMapLive.GetCarLive,
     * and otherwise to ActivityCarDetail.getDetailsUpdate with the context, both static methods.
     */
    private void GetCarLive(final Context context, final String car, final GoogleMap mMap , final String RequestName){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<Car> call = APIS.GetCarLive(car);
        call.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    Car item = response.body();

                    if (item == null) {
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }

                    if (RequestName.equals("GetCarLive") && mMap != null) {
                        ActivityMapLive.GetCarLive(item,mMap);
                    }else {

                        ActivityCarDetail.getDetailsUpdate(context,item);
                    }
                } else {
                    MYC.toast(context, "خطا در برقراری ارتباط");

                }
            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                MYC.HideLoading(context);
                // Failures here use ToastM rather than toast, and the dialog is hidden first.
                MYC.ToastM(context, "خطا در برقراری ارتباط");
            }
        });

    }
    /**
     * Fetches the last position for strUnitID; only a missing body, an error code or a failure
     * produces visible output.
     */
    private void GetLastMobilePosition(final Context context, String   strUnitID, final String RequestName){
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<Car> call = APIS.GetLastMobilePosition(strUnitID);
        call.enqueue(new Callback<Car>() {
            @Override
            public void onResponse(Call<Car> call, Response<Car> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    Car item = response.body();

                    if (item == null) {
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                } else {
                    MYC.toast(context, "خطا در برقراری ارتباط");

                }
            }

            @Override
            public void onFailure(Call<Car> call, Throwable t) {
                MYC.ToastM(context, "خطا در برقراری ارتباط");
                MYC.HideLoading(context);
            }
        });

    }

    /**
     * The reply is stored in listPerson; for "GetAllPerson" the map draws it. An empty or null reply
     * shows "no items". showMessage governs only non-200 toasts.
     */
    private void GetAllPerson(final Context context, final UserPaysepar user, final GoogleMap mMap , final String RequestName,final Boolean showMessage){

        // Posts the user and stores the reply in listPerson; only "GetAllPerson" is drawn, while
        // "GetAllPersonList" stops after the empty check.
        APIService APIS = APIClient.getClient(context).create(APIService.class);
        Call<List<Person>> call = APIS.GetAllPerson(user);
        call.enqueue(new Callback<List<Person>>() {
            @Override
            public void onResponse(Call<List<Person>> call, Response<List<Person>> response) {
                MYC.HideLoading(context);
                if (response.code() == 200) {
                    listPerson = response.body();

                    if (listPerson == null || listPerson.size() < 1){
                        MYC.toast(context, "موردی یافت نشد");
                        return;
                    }
                    // The cast requires the caller to be ActivityAllCarsMap for "GetAllPerson", as
                    // in GetAllCar.
                    if (RequestName.equals("GetAllPerson"))
                        ((ActivityAllCarsMap) context).GetMarkerPerson(listPerson, mMap);
                } else {
                    if (showMessage){
                        MYC.toast(context, "خطا در برقراری ارتباط");
                    }

                }
            }

            // As in GetAllCar, failures always toast regardless of showMessage.
            @Override
            public void onFailure(Call<List<Person>> call, Throwable t) {
                MYC.toast(context, "خطا در برقراری ارتباط");
            }
        });

    }

    /**
     * Wraps MYC.isOnline and adds its own toast and a log entry when offline; every SendRequest
     * overload calls it first, and their offline branches then show their own message too.
     */
    private Boolean isOnline(Activity activity){
        boolean bool = MYC.isOnline(activity);
        if (bool){
            return true;
        }else {
            MYC.toast(activity, "دستگاه شما به اینترنت متصل نمی باشد");
            Log.i(TAG, "isOnline: ");
            return false;
        }

    }


    /**
     * Callback used only by SendRequestGetMobile to report the lookup outcome as a situation code:
     * 0 for a non-200 reply or a failure, 1 for a 200 reply with no body, and 2, through
     * getMobileListenerEdit with the found Car, for a 200 reply with a body.
     */
    public interface onClick {

        void getMobileListener(int situation);

        void getMobileListenerEdit(int situation , Car car);


    }


    /**
     * Looks up a device by system user and IMEI and reports back through onClick rather than App
     * fields; the callback reads Retrofit.this.context, the field set below, for its dialog and
     * toasts.
     */
    public void SendRequestGetMobile(Activity activity, int iSystemUser, String strIMEI, onClick onClick) {

        this.context = activity;
        if (isOnline(activity)) {
            MYC.ShowLoading(context, "", "لطفا صبر نمایید ...", 15000);
            // The service is created and the call enqueued in one chain; onClick is captured by
            // the anonymous callback and must be non-null when the reply arrives.
            APIClient.getClient(context).create(APIService.class).GetMobile(iSystemUser, strIMEI).enqueue(new Callback<Car>() {
                @Override
                public void onResponse(Call<Car> call, Response<Car> response) {
                    MYC.HideLoading(Retrofit.this.context);
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            // A found device is handed to the caller with code 2 before the IMEI
                            // is passed on.
                            onClick.getMobileListenerEdit(2, response.body());
                            Log.d("Retrofit", "onResponse: موفقیت  آمیز ");
                            new ActivitySignupCar().newImei = strIMEI;
                        } else {
                            onClick.getMobileListener(1);
                            Log.d("mtag", "onResponse: ppppppppppppppppppppppppppppppppppooooop0");

                        }
                    } else {
                        // A non-200 reply tells the caller 0 and shows a connection-error toast.
                        onClick.getMobileListener(0);
                        MYC.ToastM(Retrofit.this.context, "خطا در برقراری ارتباط");
                    }
                }

                @Override
                public void onFailure(Call<Car> call, Throwable t) {
                    // A failure reports 0 like a non-200 reply, but does not call HideLoading.
                    MYC.ToastM(Retrofit.this.context, "خطا در برقراری ارتباط");
                    onClick.getMobileListener(0);
                }
            });
            // Returning here keeps the offline toast below from running once a request has been
            // enqueued.
            return;
        }
        MYC.ToastM(this.context, "دستگاه به اینترنت متصل نمی باشد");
    }
}
