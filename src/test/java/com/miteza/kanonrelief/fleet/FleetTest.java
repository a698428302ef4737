/*
 * Drives the fleet-tracking screens through Robolectric against a backend from Host.backend. It
 * follows the path a user takes: login on ActivityVerfy, then the all-cars map, a car's marker and
 * info window, and the car detail screen, which leads on to reports, maps and forms. The private
 * helpers at the end chain these steps (login, openMap, openCar; report, sheetItem, fragmentView)
 * and read views, fragments and the GoogleMap. The screens hand data to each other through static
 * fields of App. setUp clears them so each test starts logged out, and several assertions read
 * them directly. Dates come from Fleet.persianDate, offset in days from today.
 */
package com.miteza.kanonrelief.fleet;

import static com.miteza.kanonrelief.Host.idle;
import static com.miteza.kanonrelief.Host.started;
import static com.miteza.kanonrelief.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.miteza.kanonrelief.Host;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.activity.ActivityAllCarsMap;
import com.miteza.kanonrelief.activity.ActivityCarDetail;
import com.miteza.kanonrelief.activity.ActivityFuelConsumption;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.activity.ActivityMap;
import com.miteza.kanonrelief.activity.ActivityMapLive;
import com.miteza.kanonrelief.activity.ActivityParkReports;
import com.miteza.kanonrelief.activity.ActivityReportShow;
import com.miteza.kanonrelief.activity.ActivityReportTrack;
import com.miteza.kanonrelief.activity.ActivityServiceAndRepairRecords;
import com.miteza.kanonrelief.activity.ActivitySetting;
import com.miteza.kanonrelief.activity.ActivityShowLocation;
import com.miteza.kanonrelief.activity.ActivityVerfy;
import com.miteza.kanonrelief.activity.SignUpDeviceActivity;
import com.miteza.kanonrelief.activity.reStartCarActivity;
import com.miteza.kanonrelief.model.Car;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;
import stubserver.Fleet;

/**
 * Fleet tracking through its screens against the backend stand-in (seed fleet.json): user "fleet"
 * (id 7) with two cars; car 1 moved yesterday (39.9 km, stops 08:00-08:20 and 08:40-09:30) and today
 * (19.9 km, stop 07:30-07:45, last at 36.06,51.56).
 */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {
    /**
     * Car 1's full name. It is the marker's content description, part of its info window and the
     * title of the screens opened for it.
     */
    private static final String CAR = "وانت نیسان - رضایی";

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts its own backend, and tearDown stops it.
        backend = Host.backend(app);
        // App's static user, list and flag fields survive between tests in one process, so they
        // are reset before any screen runs.
        App.user = null;
        App.userPaysepar = null;
        App.tabid = 1;
        App.FirstFitZoomAllMarker = false;
        App.listCar = new ArrayList<>();
        App.listPerson = new ArrayList<>();
        App.dataMarkers = new ArrayList<>();
        App.repairMaintenanceTypeList = new ArrayList<>();
    }

    @After
    public void tearDown() {
        Host.stop(backend);
    }

    @Test
    public void homeMenuTestsTheTrackingServerAndOpensItsLogin() {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Drains every activity the home screen started while loading. The only one left to check
        // is then the one the menu tap starts.
        idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        RecyclerView menu = home.findViewById(R.id.menu_items);
        // Lays out the menu at full width and up to 4 000 px high so its rows exist as children.
        // The item is then found by its text and clicked.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i).findViewById(R.id.txt_menu)).getText().toString().equals("ردیابی ناوگان"))
                menu.getChildAt(i).performClick();
        started(ActivityVerfy.class);
    }

    @Test
    public void loginOpensTheFleetMap() {
        // Valid credentials start the all-cars map and fill App.user and App.userPaysepar. The
        // server date is today's Persian date.
        Intent next = login("fleet", "1234");
        assertEquals(ActivityAllCarsMap.class.getName(), next.getComponent().getClassName());
        assertEquals(7, App.user.getId());
        assertEquals(Fleet.persianDate(0), App.userPaysepar.getStrDateNow());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // A wrong password starts nothing, shows the error toast and leaves App.userPaysepar null.
        assertNull(login("fleet", "0000"));
        assertEquals("نام کاربری یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertNull(App.userPaysepar);
    }

    @Test
    public void mapShowsTheCarsAndThePersons() {
        ActivityAllCarsMap map = openMap();
        // The count line reports the two seeded cars. The first marker sits at car 1's last
        // latitude, 36.06.
        assertEquals("تعداد وسیله نقلیه تحت مدیریت : 2", text(map, R.id.tv_main_countCar));
        assertEquals(CAR, App.listCar.get(0).getStrFullName());
        assertEquals(36.06, App.dataMarkers.get(0).lat, 1e-9);
        // The info window opened by the marker shows the car's name after its label.
        View window = tapMarker(map, CAR);
        assertEquals("نام: " + CAR, ((TextView) window.findViewById(R.id.strName)).getText().toString());

        // Switches to the persons tab and refreshes. The markers are then replaced by the single
        // seeded person.
        map.findViewById(R.id.menu_item2).performClick();
        map.findViewById(R.id.toolbarRefresh).performClick();
        waitFor(() -> App.dataMarkers.size() == 1);
        assertEquals("تعداد پرسنل تحت مدیریت : 1", text(map, R.id.tv_main_countCar));
        assertEquals("علی محمدی", App.dataMarkers.get(0).title);
    }

    @Test
    public void fleetDistanceReportFromTheMapCoversEveryCar() {
        ActivityAllCarsMap map = openMap();
        map.findViewById(R.id.tv_reportDistance).performClick();
        idle();
        // The distance report asks for its dates in a dialog fragment tagged "dialog_Fragment".
        // The start is set to yesterday.
        View dialog = fragmentView(map, "dialog_Fragment");
        ((EditText) dialog.findViewById(R.id.et_startDate)).setText(Fleet.persianDate(-1));
        dialog.findViewById(R.id.btn_submit).performClick();
        ActivityReportTrack track = Robolectric.buildActivity(ActivityReportTrack.class, started(ActivityReportTrack.class)).setup().get();
        // The fleet report has three rows, more than car 1's two days, and its total is 80.
        assertEquals(3, count(track, R.id.recyclerview));
        assertEquals("80", text(track, R.id.tv_reportTarck_allDistance));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void carHistoryOfItsLastDay() throws Exception {
        ActivityCarDetail car = openCar();
        // Detail lines begin with the plate and a speed of 0 for the parked car.
        assertTrue(text(car, R.id.txt_car_color).startsWith("پلاک: 12 ب 345|67"));
        assertTrue(text(car, R.id.txt_car_color2).startsWith("سرعت: 0"));
        car.findViewById(R.id.btnRuner).performClick();
        idle();
        // The date picker is a platform DialogFragment, so it is looked up through
        // getFragmentManager and not the support manager. Its positive button accepts the
        // preselected date.
        DialogFragment picker = (DialogFragment) car.getFragmentManager().findFragmentByTag("DPS");
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = started(ActivityMap.class);
        // Four positions are loaded for the day. The first starts at 07:30:00 today, the seeded
        // stop.
        assertEquals(4, App.listCarLocation.size());
        assertEquals("07:30:00", App.listCarLocation.get(0).getStrSTime());
        assertEquals(Fleet.persianDate(0), App.listCarLocation.get(0).getStrSDate());

        // the map draws the day's route in order, the camera on its last position
        GoogleMap map = map(Robolectric.buildActivity(ActivityMap.class, next).setup().get());
        // GoogleMap has no getter for the lines it has drawn, so its private polylines list is
        // read by reflection. The first polyline's points, in order, make up the route string.
        Field lines = GoogleMap.class.getDeclaredField("polylines");
        lines.setAccessible(true);
        StringBuilder route = new StringBuilder();
        for (LatLng point : ((List<Polyline>) lines.get(map)).get(0).getPoints())
            route.append(point.latitude).append(",").append(point.longitude).append(" ");
        // The last two points are the same position, 36.06,51.56, where the day ends.
        assertEquals("35.97,51.45 35.97,51.56 36.06,51.56 36.06,51.56 ", route.toString());
        // The camera ends on the route's last position.
        assertEquals(36.06, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(51.56, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void turningWithTheReportSheetOpenOpensTheCarAfresh() {
        tapMarker(openMap(), CAR).performClick();
        ActivityController<ActivityCarDetail> car = Robolectric.buildActivity(ActivityCarDetail.class, started(ActivityCarDetail.class)).setup();
        car.get().findViewById(R.id.btn_Report).performClick();
        idle();
        // The report sheet is shown under the tag "bottomSheetReport".
        assertNotNull(car.get().getSupportFragmentManager().findFragmentByTag("bottomSheetReport"));
        // recreate() rebuilds the activity as a configuration change would, and the sheet must not
        // come back with it.
        car.recreate();
        assertNull(car.get().getSupportFragmentManager().findFragmentByTag("bottomSheetReport"));
    }

    @Test
    public void locationButtonShowsTheCar() {
        ActivityCarDetail car = openCar();
        car.findViewById(R.id.btnlocation).performClick();
        ActivityShowLocation place = Robolectric.buildActivity(ActivityShowLocation.class, started(ActivityShowLocation.class)).setup().get();
        // The location screen is titled with the car's name and centred on its last latitude.
        assertEquals(CAR, place.getTitle().toString());
        GoogleMap map = map(place);
        assertEquals(36.06, map.getCameraPosition().target.latitude, 1e-9);
        ViewGroup mapView = (ViewGroup) place.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map view's last child is the opened marker text: the car's name, a newline, then the
        // plate line.
        assertEquals(CAR + "\nپلاک: 12 ب 345|67", ((TextView) mapView.getChildAt(mapView.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void mapRefreshesOnItsTimer() {
        ActivityVerfy verfy = Robolectric.buildActivity(ActivityVerfy.class).setup().get();
        // The setting screen is reached from the login screen's settings button. Checking auto
        // refresh and saving turns the map's timer on.
        verfy.findViewById(R.id.btnSetting).performClick();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, started(ActivitySetting.class)).setup().get();
        // every 10 seconds, the first choice
        ((CheckBox) setting.findViewById(R.id.chkAutoRefresh)).setChecked(true);
        setting.findViewById(R.id.btnSaveSetting).performClick();

        ActivityController<ActivityAllCarsMap> controller = Robolectric.buildActivity(ActivityAllCarsMap.class, login("fleet", "1234")).setup();
        waitFor(() -> App.dataMarkers.size() == 2);
        // Keeps the list object loaded first. The wait compares identity, so any reload that
        // assigns a new list counts, even with the same cars.
        List<Car> shown = App.listCar;
        // the app's java.util.Timer keeps the real clock
        waitFor(() -> App.listCar != shown);
        // Pauses the map screen once the refresh has been seen.
        controller.pause();
    }

    @Test
    public void distanceAndFuelReportsOverTwoDays() {
        ActivityCarDetail car = openCar();
        report(car, R.id.tv_ReportLengthLRouteTraveled);
        ActivityReportTrack track = Robolectric.buildActivity(ActivityReportTrack.class, started(ActivityReportTrack.class)).setup().get();
        // Car 1's report has one row per day, yesterday and today. 39.9 + 19.9 = 59.8 km is shown
        // as 60.
        assertEquals(2, count(track, R.id.recyclerview));
        assertEquals("60", text(track, R.id.tv_reportTarck_allDistance));

        report(car, R.id.tv_GasPer100);
        ActivityFuelConsumption fuel = Robolectric.buildActivity(ActivityFuelConsumption.class, started(ActivityFuelConsumption.class)).setup().get();
        assertEquals(2, count(fuel, R.id.recyclerview));
        // The fuel report also has one row per day, with a total of 7.
        assertEquals("7", text(fuel, R.id.tv_reportTarck_allDistance));
    }

    @Test
    public void parkReportForATimeWindow() {
        ActivityCarDetail car = openCar();
        car.findViewById(R.id.btn_Report).performClick();
        idle();
        sheetItem(car, R.id.tv_ParkReports).performClick();
        idle();
        // The park report asks for a date and a start time in the dialog fragment tagged
        // "dialog_Fragment_time". Yesterday from 08:30 is asked for.
        View dialog = fragmentView(car, "dialog_Fragment_time");
        ((EditText) dialog.findViewById(R.id.et_date)).setText(Fleet.persianDate(-1));
        ((EditText) dialog.findViewById(R.id.et_startTime)).setText("08:30");
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent next = started(ActivityParkReports.class);
        assertEquals(Fleet.persianDate(-1), next.getStringExtra("date"));
        ActivityParkReports parks = Robolectric.buildActivity(ActivityParkReports.class, next).setup().get();
        RecyclerView list = parks.findViewById(R.id.recyclerview);
        // Of yesterday's stops, 08:00-08:20 ends before 08:30, so only 08:40-09:30 is listed:
        // start 08:40:00, duration 00:50.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("08:40:00", ((TextView) row.findViewById(R.id.tv_adapterReportTrack_name)).getText().toString());
        assertEquals("00:50", ((TextView) row.findViewById(R.id.tv_adapterReportTrack_fuel)).getText().toString());
        // Tapping the stop opens the location screen with its latitude passed as the string extra
        // "sndlat".
        row.performClick();
        Intent place = shadowOf(parks).getNextStartedActivity();
        assertEquals(ActivityShowLocation.class.getName(), place.getComponent().getClassName());
        assertEquals("35.88", place.getStringExtra("sndlat"));
    }

    @Test
    public void eventsAndWorkReportOfToday() {
        ActivityCarDetail car = openCar();
        car.findViewById(R.id.btnEventMonth).performClick();
        // The period button in the dialog asks for today's events. One event is seeded.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_requestReport_layoutDialogPeriodDate).performClick();
        ActivityReportShow events = Robolectric.buildActivity(ActivityReportShow.class, started(ActivityReportShow.class)).setup().get();
        RecyclerView list = events.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ورود به محدوده", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        car.findViewById(R.id.btnReportMonth).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_requestReport_layoutDialogPeriodDate).performClick();
        ActivityReportShow work = Robolectric.buildActivity(ActivityReportShow.class, started(ActivityReportShow.class)).setup().get();
        list = work.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        String description = ((TextView) list.getChildAt(0).findViewById(R.id.description)).getText().toString();
        // Today's work report holds the 07:30-07:45 stop as 00:15 of parking and the day's 19.9
        // km.
        assertTrue(description, description.contains("زمان پارک : 00:15") && description.contains("مسافت : 19.9"));
    }

    @Test
    public void livePositionOnTheMap() {
        ActivityCarDetail car = openCar();
        ((TextView) car.findViewById(R.id.txtView_lastLatLng)).setText("");
        shadowOf(car).clickMenuItem(R.id.mnu_refresh_detail);
        waitFor(() -> text(car, R.id.txtView_lastLatLng).length() > 0);
        assertEquals("آخرین مکان : 36.06,51.56", text(car, R.id.txtView_lastLatLng));

        car.findViewById(R.id.btnNavigation).performClick();
        ActivityMapLive live = Robolectric.buildActivity(ActivityMapLive.class, started(ActivityMapLive.class)).setup().get();
        assertEquals(CAR, text(live, R.id.tv_title));
        // The live map fills in the speed asynchronously, so the test waits for it before checking
        // its unit and the camera.
        waitFor(() -> text(live, R.id.tv_speed).length() > 0);
        assertTrue(text(live, R.id.tv_speed).endsWith("کیلومتر"));
        assertEquals(36.06, map(live).getCameraPosition().target.latitude, 1e-9);
        live.onBackPressed();
    }

    @Test
    public void deviceSettingsResetFromTheRequestDialog() {
        ActivityCarDetail car = openCar();
        // The requests dialog's reset button opens the restart screen. Sending there finishes it
        // and shows the success toast.
        car.findViewById(R.id.btnSendRequests).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCarReset).performClick();
        reStartCarActivity restart = Robolectric.buildActivity(reStartCarActivity.class, started(reStartCarActivity.class)).setup().get();
        restart.findViewById(R.id.sendNewData).performClick();
        waitFor(restart::isFinishing);
        assertEquals("تنظیمات جدید با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairRecordWithGroupedCosts() throws Exception {
        ActivityCarDetail car = openCar();
        car.findViewById(R.id.btn_serviceAndRepair).performClick();
        ActivityServiceAndRepairRecords form = Robolectric.buildActivity(ActivityServiceAndRepairRecords.class, started(ActivityServiceAndRepairRecords.class)).setup().get();
        // The repair screen loads three repair types before the add dialog is used.
        waitFor(() -> App.repairMaintenanceTypeList.size() == 3);

        form.findViewById(R.id.fb_addRepairMaintenance).performClick();
        idle();
        View dialog = fragmentView(form, "dialogRepairMaintenanceNew");
        EditText cost = dialog.findViewById(R.id.et_iCost);
        // Once focus moves on to the comment field, the cost reads with thousands separators:
        // 1200000 becomes 1,200,000.
        type(cost, "1200000", dialog.findViewById(R.id.et_Comment));
        assertEquals("1,200,000", cost.getText().toString());
        dialog.findViewById(R.id.btn_submit).performClick();
        idle();
        // Submitting the dialog adds one cost line to the list on the form.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rc_showList)).getAdapter().getItemCount());

        ((EditText) form.findViewById(R.id.et_kilometr)).setText("85000");
        ((EditText) form.findViewById(R.id.et_Repairman)).setText("حسینی");
        type(form.findViewById(R.id.et_totalCost), "1500000", form.findViewById(R.id.et_description));
        form.findViewById(R.id.btn_submit).performClick();
        // Fleet.repairRecords returns what the backend received. The test waits until the
        // asynchronous send has produced one record.
        waitFor(() -> !Fleet.repairRecords(backend).isEmpty());
        JSONObject record = Fleet.repairRecords(backend).get(0);
        // The record carries car 1's unit id and the total as a plain integer. The cost line is
        // nested under RepairMaintenanceNew with its own 1200000.
        assertEquals("860000000000001", record.getString("strUnitId"));
        assertEquals(1500000, record.getInt("iTotalCost"));
        assertEquals(1200000, record.getJSONArray("RepairMaintenanceNew").getJSONObject(0).getInt("iCost"));
    }

    @Test
    public void deviceRegisteredAndDuplicateImeiRefused() {
        ActivityAllCarsMap map = openMap();
        // The sign-up screen needs the two mobile groups loaded first.
        waitFor(() -> App.mobileGroupList.size() == 2);
        map.findViewById(R.id.tv_signUpDevice).performClick();
        SignUpDeviceActivity signUp = Robolectric.buildActivity(SignUpDeviceActivity.class, started(SignUpDeviceActivity.class)).setup().get();

        fillDevice(signUp, "359000000000009");
        signUp.findViewById(R.id.btn_signUpDevice_signUpLayout).performClick();
        // A new IMEI is accepted, and the success message appears in an AndroidX AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("با موفقیت ثبت گردید", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // This IMEI is car 1's unit id, already registered, so it is refused with the duplicate
        // toast. Its text has a space at each end.
        fillDevice(signUp, "860000000000001");
        signUp.findViewById(R.id.btn_signUpDevice_signUpLayout).performClick();
        waitFor(() -> " IMEI تکراری است ".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the way through the screens ----

    /** Logs in on ActivityVerfy; the screen it then starts, or null when none starts. */
    private Intent login(String user, String password) {
        ActivityVerfy verfy = Robolectric.buildActivity(ActivityVerfy.class).setup().get();
        ((EditText) verfy.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) verfy.findViewById(R.id.txtPassword)).setText(password);
        verfy.findViewById(R.id.btnlogin).performClick();
        // Waits until either an activity was started or a toast was shown. peekNextStartedActivity
        // leaves the intent queued so getNextStartedActivity can return it, or null after a
        // refusal.
        waitFor(() -> shadowOf(verfy).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(verfy).getNextStartedActivity();
    }

    private ActivityAllCarsMap openMap() {
        ActivityAllCarsMap map = Robolectric.buildActivity(ActivityAllCarsMap.class, login("fleet", "1234")).setup().get();
        // Two markers means both seeded cars have arrived.
        waitFor(() -> App.dataMarkers.size() == 2);
        return map;
    }

    /** Taps car 1's marker on the map, then its info window. */
    private ActivityCarDetail openCar() {
        ActivityAllCarsMap map = openMap();
        tapMarker(map, CAR).performClick();
        return Robolectric.buildActivity(ActivityCarDetail.class, started(ActivityCarDetail.class)).setup().get();
    }

    /** Taps the marker with that title; the info window it opens. */
    private static View tapMarker(ActivityAllCarsMap map, String title) {
        // Each marker is a child of the map fragment's view with its title as content description.
        // The last child is taken to be the info window the tap opened.
        ViewGroup mapView = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        for (int i = 0; i < mapView.getChildCount(); i++)
            if (title.equals(mapView.getChildAt(i).getContentDescription()))
                mapView.getChildAt(i).performClick();
        return mapView.getChildAt(mapView.getChildCount() - 1);
    }

    /** Picks a report on the bottom sheet and asks it for yesterday to today. */
    private void report(ActivityCarDetail car, int item) {
        // Opens the report sheet, picks the item and sets yesterday as the start date in the
        // dialog tagged "dialog_Fragment". The end date is left as the dialog shows it.
        car.findViewById(R.id.btn_Report).performClick();
        idle();
        sheetItem(car, item).performClick();
        idle();
        View dialog = fragmentView(car, "dialog_Fragment");
        ((EditText) dialog.findViewById(R.id.et_startDate)).setText(Fleet.persianDate(-1));
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    private View sheetItem(ActivityCarDetail car, int id) {
        // Precondition: the report sheet is open, otherwise fragmentView fails its assertNotNull.
        return fragmentView(car, "bottomSheetReport").findViewById(id);
    }

    /**
     * Fills every field of the sign-up form the same way each time, except the IMEI, so the two
     * attempts differ only there.
     */
    private void fillDevice(SignUpDeviceActivity signUp, String imei) {
        ((EditText) signUp.findViewById(R.id.editText_strImei_signUpLayout)).setText(imei);
        ((EditText) signUp.findViewById(R.id.editText_strDriverName_signUpLayout)).setText("سعید نوری");
        ((EditText) signUp.findViewById(R.id.editText_strMobileNumber_signUpLayout)).setText("09120000099");
        ((EditText) signUp.findViewById(R.id.editText_strVePlateFi_signUpLayout)).setText("22");
        ((EditText) signUp.findViewById(R.id.editText_strVePlateSe_signUpLayout)).setText("د");
        ((EditText) signUp.findViewById(R.id.editText_strVePlateTh_signUpLayout)).setText("456");
        ((EditText) signUp.findViewById(R.id.editText_strVePlateFo_signUpLayout)).setText("33");
        ((EditText) signUp.findViewById(R.id.editText_strCurrentKiloMeter_signUpLayout)).setText("1000");
    }

    /** Types into a field and then moves on to the next one, as a user does. */
    private static void type(EditText field, String text, View next) {
        // Moving focus to the next field is what the field's focus-change handling reacts to.
        field.requestFocus();
        field.setText(text);
        next.requestFocus();
    }

    // ---- looking and waiting ----

    private static GoogleMap map(FragmentActivity activity) {
        // getMapAsync answers through a callback. A one-element array holds the map, and idle()
        // lets the callback run, leaving null if it did not.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static View fragmentView(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as the message when no fragment has it, instead of a
        // NullPointerException on getView.
        assertNotNull(tag, fragment);
        return fragment.getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        // Reads the adapter's item count directly. It throws if no adapter is attached yet, unlike
        // the other file's count helper.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

}
